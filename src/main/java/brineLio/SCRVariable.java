/*
 * Holds one variable's name, the distinct values seen for it, its category and its type, and
 * prints it as a declaration such as "m__x : INTEGER;". inferType derives the type from the
 * collected values, so addValue calls come first; toString needs a type set because it calls
 * getType on it.
 */
package brineLio;

import java.util.ArrayList;
import java.util.List;

import miveVik.SCRUtil;

public final class SCRVariable {
	private String name;
	private List<String> values = new ArrayList<String>();
	private SCRVariableCategory category;
	private SCRVariableType variableType;

	@Override
	public String toString() {
		StringBuffer string = new StringBuffer();
		string.append(name + " : " + variableType.getType());
		// Monitored clocks start at 0
		if ((name.endsWith("timer") || name.equals("m__TIME")) && category == SCRVariableCategory.MONITORED) {
			string.append(", initially 0");
		}
		string.append(";");
		return string.toString();
	}

	/**
	 * Tries integer, then float, then boolean across all values; e.g. ["1","2.5"] fails the
	 * integer check at "2.5" and becomes FLOAT. A single value passing none gives BOOLEAN, several
	 * give INTEGER, and no values give UNDEFINED.
	 */
	public void inferType() {

		if (values.size() != 0) {

			boolean isInt = true;
			for (String value : values) {
				if (!SCRUtil.isValidType(int.class, value)) {
					isInt = false;
					break;
				}
			}
			if (isInt) {
				variableType = SCRVariableType.INTEGER;
				return;
			}

			boolean isFloat = true;
			for (String value : values) {
				if (!SCRUtil.isValidType(float.class, value)) {
					isFloat = false;
					break;
				}
			}
			if (isFloat) {
				variableType = SCRVariableType.FLOAT;
				return;
			}

			boolean isBool = true;
			for (String value : values) {
				if (!SCRUtil.isValidType(boolean.class, value)) {
					isBool = false;
					break;
				}
			}
			if (isBool) {
				variableType = SCRVariableType.BOOLEAN;
				return;
			}
			if (values.size() == 1) {
				variableType = SCRVariableType.BOOLEAN;
				return;
			}

			variableType = SCRVariableType.INTEGER;

		} else {
			variableType = SCRVariableType.UNDEFINED;

		}
	}

	public void addValue(String value) {
		// Keeps first-seen order without duplicates, so each value's index stays fixed.
		if (!values.contains(value)) {
			values.add(value);
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getValues() {
		return values;
	}

	public void setValues(List<String> values) {
		this.values = values;
	}

	public SCRVariableCategory getCategory() {
		return category;
	}

	public void setCategory(SCRVariableCategory category) {
		this.category = category;
	}

	public SCRVariableType getVariableType() {
		return variableType;
	}

	public void setVariableType(SCRVariableType variableType) {
		this.variableType = variableType;
	}

	/**
	 * Position of the value in the list, or -1 when it was never added.
	 */
	public int getEnumerationCode(String toValue) {
		return values.indexOf(toValue);
	}
}
