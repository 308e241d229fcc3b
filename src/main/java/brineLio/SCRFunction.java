/*
 * Pairs a variable with the table that defines it and prints them as "var name := " followed by
 * the table text; both must be set before toString.
 */
package brineLio;

public final class SCRFunction {
	private SCRVariable variable;
	private SCRTable table;

	@Override
	public String toString() {
		StringBuffer string = new StringBuffer();
		string.append("      var " + variable.getName() + " := \n");
		string.append(table.toString());
		return string.toString();
	}

	public SCRVariable getVariable() {
		return variable;
	}

	public void setVariable(SCRVariable variable) {
		this.variable = variable;
	}

	public SCRTable getTable() {
		return table;
	}

	public void setTable(SCRTable table) {
		this.table = table;
	}

}
