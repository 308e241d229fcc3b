/*
 * Selects the table keywords: CONDITION gives if/fi, others ev/ve.
 */
package brineLio;

public enum SCRTableType {
	CONDITION,
	EVENT,
	MIXED
}
