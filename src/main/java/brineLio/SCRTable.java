/*
 * Holds a table's kind and its ordered lines, and prints them as a block opened and closed by
 * keywords chosen from the kind.
 */
package brineLio;

import java.util.ArrayList;
import java.util.List;

public final class SCRTable {
	private SCRTableType type;
	private List<SCRTableLine> lines = new ArrayList<SCRTableLine>();

	@Override
	public String toString() {
		StringBuffer string = new StringBuffer();
		// Only CONDITION gives if/fi; EVENT, MIXED and an unset type all print ev/ve.
		if (type == SCRTableType.CONDITION) {
			string.append("         if\n");
		} else {
			string.append("         ev\n");
		}
		for (SCRTableLine line : lines) {
			// Each line prints as one row prefixed "[] ", in insertion order.
			string.append("           [] ");
			string.append(line.toString());
			string.append("\n");
		}
		
		if (type == SCRTableType.CONDITION) {
			string.append("         fi\n");
		} else {
			string.append("         ve\n");
		}
		return string.toString();
	}

	public void add(SCRTableLine line) {
		lines.add(line);
	}

	public SCRTableType getType() {
		return type;
	}

	public void setType(SCRTableType type) {
		this.type = type;
	}

	public List<SCRTableLine> getLines() {
		return lines;
	}

	public void setLines(ArrayList<SCRTableLine> lines) {
		this.lines = lines;
	}

}
