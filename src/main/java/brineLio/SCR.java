/*
 * Holds a specification as lists of monitored variables, controlled variables and function
 * definitions, and renders it as text through toString, which asks each SCRVariable and
 * SCRFunction to print itself. Callers fill it with the add methods, then call defineTypeOfTimers
 * once every variable is added and typed, because it reads the monitored timer types and appends
 * the m__TIME clock. Name lookups search the monitored list first, then the controlled one.
 */
package brineLio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import miveVik.LanneVanException;

public final class SCR {
	private String specName;
	private List<SCRVariable> monitoredVariables = new ArrayList<SCRVariable>();
	private List<SCRVariable> controlledVariables = new ArrayList<SCRVariable>();
	private List<SCRFunction> functions = new ArrayList<SCRFunction>();

	@Override
	public String toString() {
		StringBuffer string = new StringBuffer();
		
		// Expected values of each variable, as comment lines
		for(SCRVariable variable : monitoredVariables){
			// Values print through List.toString, e.g. -- Variable "m__x" expected values = [1,
			// 2].
			string.append("-- Variable \"" + variable.getName() + "\" "
					+ "expected values = " + variable.getValues() + "\n");
		}

		for(SCRVariable variable : controlledVariables){
			
			string.append("-- Variable \"" + variable.getName() + "\" "
					+ "expected values = " + variable.getValues() + "\n");
		}
		
		
		// Every section header is printed even when empty; only the variable and function sections
		// ever get entries.
		string.append("spec " + specName + "\n");
		string.append("   type definitions\n");
		string.append("   constants definitions\n");
		string.append("   monitored variables\n");
		for (SCRVariable variable : monitoredVariables) {
			string.append("      " + variable.toString() + "\n");
		}

		string.append("   controlled variables\n");
		for (SCRVariable variable : controlledVariables) {
			string.append("      " + variable.toString() + "\n");
		}

		string.append("   term variables\n");
		string.append("   mode classes\n");

		string.append("   assumptions\n");

		string.append("   assertions\n");

		string.append("   function definitions\n");
		for (SCRFunction function : functions) {
			// No separator is added here because SCRFunction.toString supplies its own indentation
			// and trailing newlines.
			string.append(function.toString());
		}
		return string.toString();
	}

	/**
	 * Compares stored names with every "m__" removed, so asking for "speed" matches a stored
	 * "m__speed"; the argument itself is not stripped.
	 */
	public boolean isMonitoredVariable(String name) {
		for (SCRVariable variable : monitoredVariables) {
			String temp = variable.getName().replace("m__", "");
			if (temp.equals(name)) {
				return true;
			}
		}
		return false;
	}

	public boolean isControlledVariable(String name) {
		for (SCRVariable variable : controlledVariables) {
			String temp = variable.getName().replace("c__", "");
			if (temp.equals(name)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Matches the full stored name, prefix included, unlike the two is-checks; a name present in
	 * both lists returns the monitored entry, and null means no match.
	 */
	public SCRVariable getVariable(String name) {
		for (SCRVariable variable : monitoredVariables) {
			if (variable.getName().equals(name)) {
				return variable;
			}
		}

		for (SCRVariable controlledVariable : controlledVariables) {
			if (controlledVariable.getName().equals(name)) {
				return controlledVariable;
			}
		}
		return null;
	}

	public void add(SCRFunction function) {
		functions.add(function);
	}

	public void addMonitoredVariable(SCRVariable variable) {
		monitoredVariables.add(variable);
	}

	public void addControlledVariable(SCRVariable variable) {
		controlledVariables.add(variable);
	}

	public String getSpecName() {
		return specName;
	}

	public void setSpecName(String specName) {
		this.specName = specName;
	}

	public List<SCRVariable> getMonitoredVariables() {
		return monitoredVariables;
	}

	public void setMonitoredVariables(List<SCRVariable> monitoredVariables) {
		this.monitoredVariables = monitoredVariables;
	}

	public List<SCRVariable> getControlledVariables() {
		return controlledVariables;
	}

	public void setControlledVariables(List<SCRVariable> controlledVariables) {
		this.controlledVariables = controlledVariables;
	}

	public List<SCRFunction> getFunctions() {
		return functions;
	}

	public void setFunctions(List<SCRFunction> functions) {
		this.functions = functions;
	}

	/**
	 * Monitored variables whose names end in "timer" must all share one type, else
	 * LanneVanException; controlled timers then take that type, or FLOAT when no monitored timer
	 * exists. If any timer was seen, an m__TIME monitored clock is appended, so each call adds
	 * another one and it should run once.
	 */
	public void defineTypeOfTimers() throws LanneVanException {
		boolean foundTimer = false;
		SCRVariableType timerType = null;
		for (SCRVariable variable : monitoredVariables) {
			if (variable.getName().endsWith("timer")) {
				foundTimer = true;
				// The first monitored timer fixes the type that the remaining ones are compared
				// against.
				if(timerType==null){
					timerType=variable.getVariableType();
				}else if(timerType!=variable.getVariableType()){
					throw new LanneVanException("All timers must have the same type!");
				}
			}
		}
		for (SCRVariable variable : controlledVariables) {
			if (variable.getName().endsWith("timer")) {
				foundTimer = true;
				if(timerType==null){
					variable.setVariableType(SCRVariableType.FLOAT);
				}else{
					variable.setVariableType(timerType);
				}
			}
		}
		if(foundTimer){
			// add clock
			SCRVariable time = new SCRVariable();
			time.setCategory(SCRVariableCategory.MONITORED);
			time.setName("m__TIME");
			// Example: a monitored timer typed INTEGER gives an INTEGER clock, while only a
			// controlled timer gives FLOAT.
			if(timerType==SCRVariableType.FLOAT || timerType==null){
				time.setVariableType(SCRVariableType.FLOAT);
			}else{
				time.setVariableType(SCRVariableType.INTEGER);
			}
			monitoredVariables.add(time);
		}
	}
}
