package rfModel;

/**
 * One action: the agent, the verb (assign/reset/add/subtract), the patient and the value. "-"
 * marks an absent value.
 */
public final class ActionCaseFrame {
	private String agent;
	private String action;
	private String patient;
	private String toValue;

	public String getAgent() {
		return agent;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getPatient() {
		return patient;
	}

	public void setPatient(String patient) {
		this.patient = patient;
	}

	public String getToValue() {
		return toValue;
	}

	public void setToValue(String toValue) {
		this.toValue = toValue;
	}

}
