/*
 * Checks how SCRVariable infers a type from the values added to it, and the identifier
 * SCRUtil.generateName makes from free text.
 */
package brineLio;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import miveVik.SCRUtil;

public class SCRVariableTest {

	@Test
	public void inferType() {
		assertEquals(SCRVariableType.INTEGER, typeOf("1", "2"));
		assertEquals(SCRVariableType.FLOAT, typeOf("1", "2.5"));
		assertEquals(SCRVariableType.BOOLEAN, typeOf("true", "FALSE"));
		// A single non-numeric value gives BOOLEAN, but two of them give INTEGER.
		assertEquals(SCRVariableType.BOOLEAN, typeOf("on"));
		assertEquals(SCRVariableType.INTEGER, typeOf("on", "off"));
		assertEquals(SCRVariableType.UNDEFINED, typeOf());
	}

	@Test
	public void generateName() {
		// The two spaces collapse into one underscore, and the hyphen becomes one too.
		assertEquals("Door_open_state", SCRUtil.generateName("Door  open-state"));
	}

	private static SCRVariableType typeOf(String... values) {
		SCRVariable variable = new SCRVariable();
		for (String value : values) {
			variable.addValue(value);
		}
		variable.inferType();
		return variable.getVariableType();
	}
}
