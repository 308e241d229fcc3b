package lanneVan;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rfModel.ActionCaseFrame;
import rfModel.ConditionCaseFrame;
import rfModel.OrCondition;
import rfModel.RequirementFrame;

import miveVik.LanneVanException;
import miveVik.SCRUtil;

import brineLio.SCR;
import brineLio.SCRFunction;
import brineLio.SCRTable;
import brineLio.SCRTableLine;
import brineLio.SCRTableType;
import brineLio.SCRVariable;
import brineLio.SCRVariableCategory;
import brineLio.SCRVariableType;

/**
 * Only one instance exists. Each generateSCR call replaces the frames and the SCR held in its
 * fields, and the private helpers read those fields.
 */
public final class LanneVan implements ISCRGenerator {
	private SCR scr = null;
	private static ISCRGenerator instance = null;
	private List<RequirementFrame> requirementFrames = null;

	/**
	 * Appended straight to the work directory, so the file lands at
	 * workDirectory/SCR/<fileName>.scr.
	 */
	public static final String OUTPUT_FOLDER = File.separator + "SCR"
			+ File.separator;

	private LanneVan() {
	}

	public static ISCRGenerator getInstance() {
		if (instance == null) {
			instance = new LanneVan();
		}
		return instance;
	}

	public SCR generateSCR(List<RequirementFrame> requirementFrames,
			String workDirectory, String fileName) throws LanneVanException {
		// A null or empty list is rejected before any field changes.
		if (requirementFrames == null || requirementFrames.size() == 0) {
			throw new LanneVanException("There are not requirement frames.");
		}
		GregorianCalendar start = new GregorianCalendar();
		this.requirementFrames = requirementFrames;
		this.scr = new SCR();

		// identificar nome e inserir
		String specName = identifySpecificationName();
		this.scr.setSpecName(specName);
		// identificar variaveis e inserir
		List<SCRVariable> variables = identifyVariables();

		// manter a ordem
		variables = orderExpectedValues(variables);

		List<SCRVariable> monitored = new ArrayList<SCRVariable>();
		List<SCRVariable> controlled = new ArrayList<SCRVariable>();
		for (SCRVariable variable : variables) {
			if (variable.getCategory() == SCRVariableCategory.MONITORED) {
				monitored.add(variable);
			} else if (variable.getCategory() == SCRVariableCategory.CONTROLLED) {
				controlled.add(variable);
			}
		}
		this.scr.setMonitoredVariables(monitored);
		this.scr.setControlledVariables(controlled);
		// Both variable lists must be in the SCR before identifyFunctions runs, because it looks
		// variables up by name on the SCR.
		this.scr.defineTypeOfTimers();
		
		// identificar funcoes e inserir
		identifyFunctions();

		// gerar saida
		try {
			String folder = workDirectory + OUTPUT_FOLDER;
			File directory = new File(folder);
			// If the folder cannot be created, the FileWriter below throws, and that IOException
			// is rethrown as LanneVanException.
			directory.mkdirs();

			fileName = SCRUtil.removeSpaces(fileName);
			File destFile = new File(folder + fileName + ".scr");
			try (FileWriter fileWriter = new FileWriter(destFile)) {
				fileWriter.write(this.scr.toString());
			}
		} catch (IOException e) {
			throw new LanneVanException(e.getMessage());
		}

		GregorianCalendar end = new GregorianCalendar();
		// Fields are not zero-padded, so 09:05:03.007 prints as 9:5:3:7. This is only printed to
		// stdout.
		String strStart = start.get(Calendar.HOUR_OF_DAY) + ":"
				+ start.get(Calendar.MINUTE) + ":"
				+ start.get(Calendar.SECOND) + ":"
				+ start.get(Calendar.MILLISECOND);
		String strEnd = end.get(Calendar.HOUR_OF_DAY) + ":"
				+ end.get(Calendar.MINUTE) + ":" + end.get(Calendar.SECOND)
				+ ":" + end.get(Calendar.MILLISECOND);
		System.out.println("TIME: " + strStart + " x " + strEnd);

		return this.scr;
	}

	/**
	 * For each pair, the variable whose name equals the first one's with every "m__" changed to
	 * "c__" takes a copy of the first one's values, followed by its own values that the copy lacks.
	 * For example, c__door receives the values of m__door in their order. A name without "m__"
	 * matches itself, so every variable is also handed its own values.
	 */
	private List<SCRVariable> orderExpectedValues(List<SCRVariable> variables) {
		for (SCRVariable variable : variables) {
			for (SCRVariable variable2 : variables) {
				String name = variable.getName();
				name = name.replace("m__", "c__");
				if (name.equals(variable2.getName())) {					
					List<String> ownValues = variable2.getValues();
					variable2.setValues(new ArrayList<String>(variable.getValues()));
					for (String value : ownValues) {
						variable2.addValue(value);
					}
				}
			}
		}

		return variables;
	}

	/**
	 * Identifica o nome da especificacao.
	 * 
	 * @return Retorna o nome da especificacao.
	 */
	private String identifySpecificationName() {
		// With no actions in any frame, specName stays null and the toString below throws
		// NullPointerException.
		StringBuffer specName = null;
		List<String> agents = new ArrayList<String>();

		for (RequirementFrame requirement : this.requirementFrames) {
			for (ActionCaseFrame action : requirement.getActions()) {
				String agent = action.getAgent();
				agent = SCRUtil.generateName(agent);
				if (!agents.contains(agent)) {
					agents.add(agent);
				}
			}
		}

		// Agents are joined with "__" in first-seen order after generateName, so agents A and B
		// give "A__B".
		for (String agent : agents) {
			if (specName == null) {
				specName = new StringBuffer();
				specName.append(agent);
			} else {
				specName.append("__" + agent);
			}
		}

		return specName.toString();
	}

	/**
	 * Identifica as informacoes acerca das funcoes e controi a estrutura de
	 * tebela da MCS.
	 */
	private void identifyFunctions() {
		// Keyed by the generated "c__" name, so actions on the same patient in different frames
		// share one function and one table.
		Map<String, SCRFunction> functions = new HashMap<String, SCRFunction>();

		for (RequirementFrame requirement : this.requirementFrames) {
			boolean isEventExp = isEventExp(requirement);
			String lhs = generateLHS(requirement.getConditions(), isEventExp);

			for (ActionCaseFrame action : requirement.getActions()) {
				String functionName = action.getPatient();
				functionName = SCRUtil.generateName("c__" + functionName);
				SCRFunction function = null;
				if (functions.containsKey(functionName)) {
					function = functions.get(functionName);
				} else {
					function = new SCRFunction();
					SCRVariable var = this.scr.getVariable(functionName);
					function.setVariable(var);
					functions.put(functionName, function);
				}
				SCRTable table = function.getTable();
				if (function.getTable() == null) {
					table = new SCRTable();
					if (isEventExp) {
						table.setType(SCRTableType.EVENT);
					} else {
						table.setType(SCRTableType.CONDITION);
					}
					function.setTable(table);
				} else {
					// A table starts with the kind of its first line. It becomes MIXED once both
					// event and condition lines appear, and never reverts.
					if (isEventExp
							&& table.getType() == SCRTableType.CONDITION) {
						table.setType(SCRTableType.MIXED);
					}

					if (!isEventExp && table.getType() == SCRTableType.EVENT) {
						table.setType(SCRTableType.MIXED);
					}
				}
				SCRTableLine line = new SCRTableLine();
				if (isEventExp) {
					line.setType(SCRTableType.EVENT);
				} else {
					line.setType(SCRTableType.CONDITION);
				}
				line.setLhs(lhs);
				line.setRhs(generateRHS(function, action, isEventExp));
				table.add(line);
			}
		}

		List<SCRFunction> newFunctions = new ArrayList<SCRFunction>();

		// testar se ajustes sao necessarios
		for (SCRFunction function : functions.values()) {
			// A MIXED function is split in two. Its condition lines go to c_cond__x with a
			// CONDITION table, and its event lines go to c_event__x with an EVENT table. For
			// example, c__alarm yields c_cond__alarm and c_event__alarm.
			if (function.getTable().getType() == SCRTableType.MIXED) {
				String functionName = null;
				SCRVariable variable = null;
				SCRTable newTable = null;

				// funcao regida por eventos, quando ha misto
				SCRTable updatedTable = new SCRTable();
				updatedTable.setType(SCRTableType.EVENT);

				// guardar tabela de condicao delimitada como condicao
				SCRTableLine newLine = null;
				SCRFunction newFunction = null;

				functionName = function.getVariable().getName();
				functionName = functionName.replace("c__", "c_cond__");

				variable = new SCRVariable();
				variable.setCategory(SCRVariableCategory.CONTROLLED);
				variable.setName(functionName);
				// Both split variables copy the original's values and type, so any value the
				// original can take stays encodable.
				variable.setValues(function.getVariable().getValues());
				variable.setVariableType(function.getVariable()
						.getVariableType());
				this.scr.addControlledVariable(variable);
				// match the table

				newLine = new SCRTableLine();
				// The original keeps only these @C lines. When either split variable changes, the
				// original takes its new value.
				newLine.setLhs("@C(" + functionName + ")");
				newLine.setRhs(functionName + "'");
				updatedTable.add(newLine);

				newFunction = new SCRFunction();
				newFunction.setVariable(variable);

				newTable = new SCRTable();
				newTable.setType(SCRTableType.CONDITION);

				for (SCRTableLine line : function.getTable().getLines()) {
					if (line.getType() == SCRTableType.CONDITION) {
						newTable.add(line);
					}
				}
				newFunction.setTable(newTable);
				newFunctions.add(newFunction);

				// guardar tabela de evento delimitada como evento
				functionName = function.getVariable().getName();
				functionName = functionName.replace("c__", "c_event__");

				variable = new SCRVariable();
				variable.setCategory(SCRVariableCategory.CONTROLLED);
				variable.setName(functionName);
				variable.setValues(function.getVariable().getValues());
				variable.setVariableType(function.getVariable()
						.getVariableType());
				this.scr.addControlledVariable(variable);
				// match the table

				newLine = new SCRTableLine();
				newLine.setLhs("@C(" + functionName + ")");
				newLine.setRhs(functionName + "'");
				updatedTable.add(newLine);

				newFunction = new SCRFunction();
				newFunction.setVariable(variable);

				newTable = new SCRTable();
				newTable.setType(SCRTableType.EVENT);

				for (SCRTableLine line : function.getTable().getLines()) {
					if (line.getType() == SCRTableType.EVENT) {
						newTable.add(line);
					}
				}
				newFunction.setTable(newTable);
				newFunctions.add(newFunction);

				// The original table is swapped only after both loops have read its lines, so each
				// line ends up in exactly one table.
				function.setTable(updatedTable);
			}
		}

		// Originals come before the split functions, and within each group the order follows
		// HashMap iteration order.
		for (SCRFunction function : functions.values()) {
			this.scr.add(function);
		}

		for (SCRFunction function : newFunctions) {
			this.scr.add(function);
		}
	}

	/**
	 * Identifica se a condicao do requisito eh uma expressao de evento.
	 * 
	 * @param requirement
	 *            requisito em análise.
	 * 
	 * @return Retorna verdadeiro caso seja expressao de evento e falso,
	 *         caso contrario.
	 */
	private boolean isEventExp(RequirementFrame requirement) {
		// One event verb anywhere in any OrCondition makes the whole requirement an event
		// expression.
		for (OrCondition orCondition : requirement.getConditions()) {
			for (ConditionCaseFrame condition : orCondition
					.getConditionsCaseFrame()) {
				String verb = condition.getAction();
				if (verb.equals("was") || verb.equals("were")
						|| verb.equals("become") || verb.equals("becomes")
						|| verb.equals("change") || verb.equals("changes")) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Gera o lado esquerdo da MCS para determinada instancia de condicao.
	 * 
	 * @param conditions
	 *            Cada OrCondition das condicoes do requisito.
	 * @param isEventExp
	 *            Identificador de expressao evento ou nao.
	 * 
	 * @return Retorna a string equivalente a condicao.
	 */
	private String generateLHS(List<OrCondition> conditions, boolean isEventExp) {
		// OrConditions are ANDed, and any group starting with "(@" moves to the front. For
		// example, "(x = 1)" followed by "(@T(y = 2))" gives "(@T(y = 2)) AND (x = 1)". An empty
		// list leaves lhs null, and toString throws.
		StringBuilder lhs = null;
		for (OrCondition orCondition : conditions) {
			String temp = generateLHS_OrCondition(orCondition, isEventExp);
			if (lhs == null) {
				lhs = new StringBuilder();
				lhs.append(temp);
			} else {
				if (temp.startsWith("(@")) {
					lhs.insert(0, temp + " AND ");
				} else {
					lhs.append(" AND " + temp);
				}
			}
		}
		return lhs.toString();
	}

	/**
	 * Gera o lado esquerdo da MCS para determinada instancia de condicao.
	 * 
	 * @param orCondition
	 *            OrCondition em analise.
	 * @param isEventExp
	 *            Indicador de condicao ou evento.
	 * 
	 * @return Retorna a string equivalente a condicao de um orCondition.
	 */
	private String generateLHS_OrCondition(OrCondition orCondition,
			boolean isEventExp) {
		// Conditions in one group are ORed inside a single pair of parentheses, such as "(a OR
		// b)". An empty group leaves lhs null, and the append below throws.
		StringBuilder lhs = null;
		for (ConditionCaseFrame condition : orCondition
				.getConditionsCaseFrame()) {
			String temp = generateLHS_Condition(condition, isEventExp);
			if (lhs == null) {
				lhs = new StringBuilder();
				lhs.append("(" + temp);
			} else {
				lhs.append(" OR ");
				lhs.append(temp);
			}
		}
		lhs.append(")");
		return lhs.toString();
	}

	/**
	 * Converte uma string em uma string numerica ou boolean, se for enumeracao.
	 * 
	 * @param string
	 *            String para converter
	 * @param variableName
	 *            Nome de variavel de analise.
	 * 
	 * @return Retorna o valor correspondente a string.
	 */
	private String string2Value(String string, String variableName) {
		// Numeric and boolean literals pass through unchanged. A boolean variable turns any other
		// text into "true", and other variables use the enumeration code of the text.
		if (SCRUtil.isValidType(int.class, string)
				|| SCRUtil.isValidType(float.class, string)
				|| SCRUtil.isValidType(boolean.class, string)) {
			return string;
		} else {
			SCRVariable variable = this.scr.getVariable(variableName);
			if (variable.getVariableType() == SCRVariableType.BOOLEAN) {
				return "true";
			} else {
				return Integer.toString(variable.getEnumerationCode(string));
			}
		}
	}

	/**
	 * Gera o lado esquerdo da MCS para determinada instancia de condicao.
	 * 
	 * @param condition
	 *            ConditionCaseFrame do requisito.
	 * @param isEventExp
	 *            Identificador de se eh evento ou condicao.
	 * @return Retorna a expressao equivalente a condicao.
	 */
	private String generateLHS_Condition(ConditionCaseFrame condition,
			boolean isEventExp) {
		String lhs = "";
		String var = SCRUtil.generateName(condition.getPatient());
		String varName = null;

		// The monitored list is checked first, so a patient in both lists gets the "m__" prefix.
		if (this.scr.isMonitoredVariable(var)) {
			varName = "m__" + var;
		} else if (this.scr.isControlledVariable(var)) {
			varName = "c__" + var;
		}

		String toValue = string2Value(condition.getToValue(), varName);
		String modifier = condition.getModifier();
		boolean negation = false;
		if (modifier.contains("not")) {
			negation = true;
		}

		String operator = null;
		// The "or equal to" phrases must be tested before "lower than" and "greater than", since
		// contains would match the shorter phrase. Any other modifier means "=".
		if (modifier.contains("lower than or equal to")) {
			operator = "<=";
		} else if (modifier.contains("greater than or equal to")) {
			operator = ">=";
		} else if (modifier.contains("lower than")) {
			operator = "<";
		} else if (modifier.contains("greater than")) {
			operator = ">";
		} else if (modifier.contains("equal to")) {
			operator = "=";
		} else {
			operator = "=";
		}

		String verb = condition.getAction();

		// condition
		if (verb.equals("is") || verb.equals("are") || verb.equals("was")
				|| verb.equals("were")) {
			// In an event expression, is/are refer to the new state and so are primed, while
			// was/were keep the unprimed old state. A timer is compared as elapsed time, for
			// example "(m__TIME' - m__t_timer') > 5".
			if (isEventExp && (verb.equals("is") || verb.equals("are"))) {
				if (varName.endsWith("timer")) {
					varName = "(m__TIME' - " + varName + "')";
				} else {
					varName = varName + "'";
				}
			} else {
				if (varName.endsWith("timer")) {
					varName = "(m__TIME - " + varName + ")";
				}
			}
			lhs = varName + " " + operator + " " + toValue;
			if (negation) {
				lhs = "NOT(" + lhs + ")";
			}
		} else// event
		if (verb.equals("become") || verb.equals("becomes")
				|| verb.equals("change") || verb.equals("changes")) {
			if (varName.endsWith("timer")) {
				lhs = "((m__TIME - " + varName + ")" + operator + " " + toValue
						+ ")";
			} else {
				lhs = varName + " " + operator + " " + toValue;
			}

			if (negation) {
				lhs = "NOT(" + lhs + ")";
			}
			// A from-value adds the old state with the same operator. For example, m__x becoming 2
			// from 1 gives "(@T(m__x = 2)) AND (m__x = 1)". "-" means no from-value.
			lhs = "@T(" + lhs + ")";
			if (condition.getFromValue() != null
					&& !condition.getFromValue().equals("-")) {
				String lhs1 = null;
				String fromValue = string2Value(condition.getFromValue(),
						varName);

				if (varName.endsWith("timer")) {
					lhs1 = "((m__TIME - " + varName + ")" + operator + " "
							+ fromValue + ")";
				} else {
					lhs1 = varName + " " + operator + " " + fromValue;
				}
				lhs = "(" + lhs + ") AND (" + lhs1 + ")";
			}
		}

		return lhs;
	}

	/**
	 * Gera o lado direito da equacao da MCS para a funcao recebida como
	 * parametro com base na acao solicitada.
	 * 
	 * @param function
	 *            Funcao da qual se deseja gerar o lado direito.
	 * @param action
	 *            ActionCaseFrame correspondente.
	 * @param isEventExp
	 *            Identificador de condicao ou evento.
	 * 
	 * @return Retorna o lado direito da equacao da MCS.
	 */
	private String generateRHS(SCRFunction function, ActionCaseFrame action,
			boolean isEventExp) {
		String rhs = null;
		String functionName = function.getVariable().getName();
		// Event tables refer to the primed name. Assign ignores it, but it reaches the timer check
		// and the add/subtract expressions.
		if (isEventExp) {
			functionName += "'";
		}
		String verb = action.getAction();
		if (verb.equals("assign")) {
			String toValue = action.getToValue();
			if (SCRUtil.isValidType(int.class, toValue)
					|| SCRUtil.isValidType(float.class, toValue)
					|| SCRUtil.isValidType(boolean.class, toValue)) {
				rhs = toValue;
			} else {
				rhs = Integer.toString(function.getVariable().getEnumerationCode(
						toValue));
			}
		} else if (verb.equals("reset")) {
			// A timer reset stores the current time, and any other variable resets to 0.
			if (functionName.endsWith("timer")
					|| functionName.endsWith("timer'")) {
				rhs = "m__TIME";
				if (isEventExp) {
					rhs += "'";
				}
			} else {
				rhs = "0";
			}
		} else if (verb.equals("add")) {
			// Reads the "m__" counterpart, so c__count' adding 1 gives "m__count' + 1".
			// Unrecognised verbs return null.
			rhs = functionName.replace("c__", "m__") + " + "
					+ action.getToValue();
		} else if (verb.equals("subtract")) {
			rhs = functionName.replace("c__", "m__") + " - "
					+ action.getToValue();
		}

		return rhs;
	}

	/**
	 * Identifica as variaveis que estarao presentes na especificacao.
	 * 
	 * @return Retorna a lista de variaveis na especificacao.
	 */
	private List<SCRVariable> identifyVariables() {
		// Keys carry the prefix, so the same patient used in a condition and an action yields
		// separate m__ and c__ variables. "-" marks an absent value.
		Map<String, SCRVariable> variables = new HashMap<String, SCRVariable>();
		for (RequirementFrame req : this.requirementFrames) {
			for (OrCondition orCondition : req.getConditions()) {
				List<ConditionCaseFrame> conditions = orCondition
						.getConditionsCaseFrame();
				for (ConditionCaseFrame condition : conditions) {
					String name = condition.getPatient();
					name = SCRUtil.generateName("m__" + name);
					SCRVariable variable = null;
					if (!variables.containsKey(name)) {
						variable = new SCRVariable();
						variable.setCategory(SCRVariableCategory.MONITORED);
						variable.setName(name);
						variables.put(name, variable);
					} else {
						variable = variables.get(name);
					}

					if (condition.getFromValue() != null
							&& !condition.getFromValue().equals("-")) {
						variable.addValue(condition.getFromValue());
					}
					if (condition.getToValue() != null
							&& !condition.getToValue().equals("-")) {
						variable.addValue(condition.getToValue());
					}
				}
			}

			for (ActionCaseFrame action : req.getActions()) {
				String name = action.getPatient();
				name = SCRUtil.generateName("c__" + name);
				SCRVariable variable = null;
				if (!variables.containsKey(name)) {
					variable = new SCRVariable();
					variable.setCategory(SCRVariableCategory.CONTROLLED);
					variable.setName(name);
					variables.put(name, variable);
				} else {
					variable = variables.get(name);
				}

				if (action.getToValue() != null
						&& !action.getToValue().equals("-")) {
					variable.addValue(action.getToValue());
				}
			}
		}

		List<SCRVariable> listOfVariables = new ArrayList<SCRVariable>();
		for (SCRVariable scrVariable : variables.values()) {
			// Types are inferred only after every frame has added its values.
			scrVariable.inferType();

			listOfVariables.add(scrVariable);
		}

		return listOfVariables;
	}

}
