/*
 * Runs LanneVan.generateSCR end to end on small requirement frames and checks the SCR text it
 * returns. The checks cover the declarations, one function per controlled variable with an if/fi
 * or ev/ve table, exact row text, and the file written into a temporary folder. cond, or, act and
 * req build frames, and withGroup appends further OR groups. function cuts one function's text out
 * of the spec, and assertRow looks for a row with its exact indentation.
 */
package lanneVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import miveVik.LanneVanException;
import rfModel.ActionCaseFrame;
import rfModel.ConditionCaseFrame;
import rfModel.OrCondition;
import rfModel.RequirementFrame;

public class LanneVanTest {
	/**
	 * JUnit creates and deletes this folder around each test, so each test writes into its own
	 * empty work directory.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void conditionRequirementsGiveConditionTableAndFile() throws Exception {
		String spec = generate("door spec",
				req(or(cond("door", "is", "-", "-", "open")), act("controller", "assign", "light", "on")),
				req(or(cond("door", "is", "-", "-", "closed")), act("alarm system", "assign", "light", "off")));

		// The spec name joins the two agents with a double underscore, and the space inside an
		// agent becomes a single underscore.
		assertTrue(spec.contains("spec controller__alarm_system\n"));
		assertTrue(spec.contains("-- Variable \"m__door\" expected values = [open, closed]\n"));
		assertTrue(spec.contains("-- Variable \"c__light\" expected values = [on, off]\n"));
		assertTrue(spec.contains("   monitored variables\n      m__door : INTEGER;\n"));
		assertTrue(spec.contains("   controlled variables\n      c__light : INTEGER;\n"));
		String light = function(spec, "c__light");
		assertTrue(light.contains("         if\n"));
		assertTrue(light.endsWith("         fi\n"));
		// Enumerated values become their index in the expected-values list: open and on are first,
		// so door open -> light on reads (m__door = 0) -> 0.
		assertRow(light, "(m__door = 0) -> 0");
		assertRow(light, "(m__door = 1) -> 1");
		// The returned text is also written to SCR/<name>.scr in the work directory, with the
		// space in the name turned into an underscore.
		File file = new File(folder.getRoot(), "SCR" + File.separator + "door_spec.scr");
		assertEquals(spec, Files.readString(file.toPath()));
	}

	@Test
	public void eventRequirementGivesEventTable() throws Exception {
		String spec = generate("events", withGroup(
				req(or(cond("temperature", "becomes", "-", "20", "30")), act("controller", "assign", "fan", "1")),
				or(cond("door", "is", "-", "-", "open"))));

		String fan = function(spec, "c__fan");
		assertTrue(fan.contains("         ev\n"));
		assertTrue(fan.endsWith("         ve\n"));
		// A becomes condition with a from value gives @T on the new value, ANDed with the old
		// value unprimed. The extra plain group is read primed, and door has only open, so it
		// compares to true.
		assertRow(fan, "((@T(m__temperature = 30)) AND (m__temperature = 20)) AND (m__door' = true) -> 1");
	}

	@Test
	public void controlledVariableOfBothKindsIsSplit() throws Exception {
		String spec = generate("mixed",
				req(or(cond("door", "is", "-", "-", "open")), act("controller", "assign", "alarm", "on")),
				req(or(cond("temperature", "becomes", "-", "-", "30")), act("controller", "assign", "alarm", "off")));

		// alarm is set by both a condition requirement and an event requirement, so it is declared
		// twice, and each table holds only rows of its own kind.
		assertTrue(spec.contains("      c_cond__alarm : INTEGER;\n"));
		assertTrue(spec.contains("      c_event__alarm : INTEGER;\n"));
		String cond = function(spec, "c_cond__alarm");
		assertTrue(cond.contains("         if\n"));
		assertRow(cond, "(m__door = true) -> 0");
		assertFalse(cond.contains("@T"));
		String event = function(spec, "c_event__alarm");
		assertTrue(event.contains("         ev\n"));
		assertRow(event, "(@T(m__temperature = 30)) -> 1");
		assertFalse(event.contains("m__door"));
		// c__alarm then takes whichever split variable just changed, through @C events.
		assertEquals("var c__alarm := \n         ev\n"
				+ "           [] @C(c_cond__alarm) -> c_cond__alarm'\n"
				+ "           [] @C(c_event__alarm) -> c_event__alarm'\n"
				+ "         ve\n", function(spec, "c__alarm"));
	}

	@Test
	public void timersUseTheClock() throws Exception {
		String spec = generate("timers",
				req(or(cond("door", "becomes", "-", "-", "open")), act("controller", "reset", "door timer", "-")),
				req(or(cond("door timer", "is", "greater than", "-", "5")), act("controller", "assign", "alarm", "on")));

		// Resetting a timer adds the m__TIME clock and stores its new value; a timer compared
		// later reads as the elapsed time, m__TIME minus the stored value.
		assertTrue(spec.contains("      m__TIME : INTEGER, initially 0;\n"));
		assertTrue(spec.contains("      m__door_timer : INTEGER, initially 0;\n"));
		assertTrue(spec.contains("      c__door_timer : INTEGER;\n"));
		assertRow(function(spec, "c__door_timer"), "(@T(m__door = true)) -> m__TIME'");
		assertRow(function(spec, "c__alarm"), "((m__TIME - m__door_timer) > 5) -> 0");

		// Timers compared to 5 and to 2.5 would differ in type, and generateSCR refuses that with
		// this message.
		try {
			generate("timers",
					req(or(cond("a timer", "is", "-", "-", "5")), act("controller", "assign", "alarm", "on")),
					req(or(cond("b timer", "is", "-", "-", "2.5")), act("controller", "assign", "alarm", "off")));
			fail("timers of two types");
		} catch (LanneVanException e) {
			assertEquals("All timers must have the same type!", e.getMessage());
		}
	}

	@Test
	public void refusedInput() throws Exception {
		String dir = folder.getRoot().getPath();
		// A null list and an empty list are refused with the same message.
		for (List<RequirementFrame> frames : Arrays.asList(null, new ArrayList<RequirementFrame>())) {
			try {
				LanneVan.getInstance().generateSCR(frames, dir, "none");
				fail("no frames");
			} catch (LanneVanException e) {
				assertEquals("There are not requirement frames.", e.getMessage());
			}
		}
		RequirementFrame frame = req(or(cond("door", "is", "-", "-", "open")),
				act("controller", "assign", "light", "on"));
		try {
			// newFile makes a regular file, so the work directory path names a file; only the
			// exception type is checked.
			LanneVan.getInstance().generateSCR(Arrays.asList(frame), folder.newFile().getPath(), "x");
			fail("work directory is a file");
		} catch (LanneVanException e) {
			// expected
		}
	}

	@Test
	public void operatorsOrsAndAnds() throws Exception {
		String spec = generate("ops", withGroup(withGroup(withGroup(
				req(or(cond("a", "is", "lower than or equal to", "-", "1"),
						cond("b", "is", "greater than or equal to", "-", "2")),
						act("controller", "assign", "out", "1")),
				or(cond("c", "is", "lower than", "-", "3"), cond("d", "is", "not greater than", "-", "4"))),
				or(cond("e", "is", "equal to", "-", "5"))),
				or(cond("g", "changes", "not", "-", "7"))));

		// The event group comes first in the row, and each condition group is parenthesized and
		// read primed. The modifiers map to <=, >=, < and =, "not greater than" becomes NOT(... >
		// ...), and "not" on a change becomes NOT inside @T.
		assertRow(function(spec, "c__out"), "(@T(NOT(m__g = 7))) AND (m__a' <= 1 OR m__b' >= 2)"
				+ " AND (m__c' < 3 OR NOT(m__d' > 4)) AND (m__e' = 5) -> 1");
	}

	@Test
	public void rightHandSides() throws Exception {
		RequirementFrame first = req(or(cond("x", "is", "-", "-", "1")),
				act("controller", "assign", "level", "3"), act("controller", "assign", "mode", "high"),
				act("controller", "add", "count", "1"), act("controller", "reset", "total", "-"));
		String spec = generate("rhs", first,
				req(or(cond("x", "is", "-", "-", "2")), act("controller", "assign", "mode", "low")),
				req(or(cond("mode", "is", "-", "-", "high")), act("controller", "assign", "mode", "off")),
				req(or(cond("y", "becomes", "-", "-", "1")), act("controller", "subtract", "stock", "2")));

		assertRow(function(spec, "c__level"), "(m__x = 1) -> 3");
		// mode takes high, low and off, which gives 0, 1 and 2; as a monitored variable it has
		// only high, so it compares to true.
		assertRow(function(spec, "c__mode"), "(m__x = 1) -> 0");
		assertRow(function(spec, "c__mode"), "(m__x = 2) -> 1");
		assertRow(function(spec, "c__mode"), "(m__mode = true) -> 2");
		// add and subtract build on the variable's monitored copy, unprimed in the condition table
		// but primed in the event table, and reset gives 0.
		assertRow(function(spec, "c__count"), "(m__x = 1) -> m__count + 1");
		assertRow(function(spec, "c__total"), "(m__x = 1) -> 0");
		assertRow(function(spec, "c__stock"), "(@T(m__y = 1)) -> m__stock' - 2");
	}

	private String generate(String fileName, RequirementFrame... frames) throws LanneVanException {
		return LanneVan.getInstance()
				.generateSCR(Arrays.asList(frames), folder.getRoot().getPath(), fileName).toString();
	}

	/** The text of one function, from "var <name> :=" to the next function. */
	private static String function(String spec, String name) {
		int start = spec.indexOf("var " + name + " := ");
		assertTrue(name + " in\n" + spec, start >= 0);
		// Each following function starts with six spaces and var, so the cut ends there or at the
		// end of the spec.
		int end = spec.indexOf("      var ", start);
		return end < 0 ? spec.substring(start) : spec.substring(start, end);
	}

	private static void assertRow(String table, String row) {
		// Matching the full prefix and the trailing newline keeps a row such as -> 3 from matching
		// -> 30.
		assertTrue(row + " in\n" + table, table.contains("           [] " + row + "\n"));
	}

	private static ConditionCaseFrame cond(String patient, String verb, String modifier, String fromValue,
			String toValue) {
		ConditionCaseFrame condition = new ConditionCaseFrame();
		condition.setPatient(patient);
		condition.setAction(verb);
		condition.setModifier(modifier);
		condition.setFromValue(fromValue);
		condition.setToValue(toValue);
		return condition;
	}

	private static OrCondition or(ConditionCaseFrame... conditions) {
		OrCondition group = new OrCondition();
		group.getConditionsCaseFrame().addAll(Arrays.asList(conditions));
		return group;
	}

	private static ActionCaseFrame act(String agent, String verb, String patient, String toValue) {
		ActionCaseFrame action = new ActionCaseFrame();
		action.setAgent(agent);
		action.setAction(verb);
		action.setPatient(patient);
		action.setToValue(toValue);
		return action;
	}

	private static RequirementFrame req(OrCondition group, ActionCaseFrame... actions) {
		RequirementFrame frame = new RequirementFrame();
		frame.getConditions().add(group);
		frame.getActions().addAll(Arrays.asList(actions));
		return frame;
	}

	/**
	 * Mutates and returns the same frame, so calls nest to AND several groups into one
	 * requirement.
	 */
	private static RequirementFrame withGroup(RequirementFrame frame, OrCondition group) {
		frame.getConditions().add(group);
		return frame;
	}
}
