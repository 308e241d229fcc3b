/*
 * Variable types, each carrying the text SCRVariable.toString prints after the colon.
 */
package brineLio;

public enum SCRVariableType {
	// Basic types
	BOOLEAN("BOOLEAN"),
	INTEGER("INTEGER"),
	FLOAT("FLOAT"),
	ENUM("ENUM"),
	DEFAULT("DEFAULT"),
	UNDEFINED("UNDEFINED"),
	ERROR("ERROR");

	private String type;

	private SCRVariableType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
