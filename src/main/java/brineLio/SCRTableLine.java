/*
 * Holds one row of an SCR table: its table type and its left- and right-hand strings, printed as
 * "lhs -> rhs".
 */
package brineLio;

public final class SCRTableLine {
	private SCRTableType type;
	private String lhs;
	private String rhs;

	@Override
	public String toString() {
		return lhs + " -> " + rhs;
	}

	public SCRTableType getType() {
		return type;
	}

	public void setType(SCRTableType type) {
		this.type = type;
	}

	public void setLhs(String lhs) {
		this.lhs = lhs;
	}

	public void setRhs(String rhs) {
		this.rhs = rhs;
	}

}
