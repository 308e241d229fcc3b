/*
 * Role tag for a variable; SCRVariable.toString tests only MONITORED.
 */
package brineLio;

public enum SCRVariableCategory {
	MONITORED,
	CONTROLLED,
	INPUT,
	OUTPUT,
	TERM,
	MODECLASS,
	DEFAULT;
}
