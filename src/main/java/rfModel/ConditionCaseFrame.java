/*
 * Plain holder for one condition; every field has an unchecked getter and setter, so null or "-"
 * values pass through unchanged to whatever reads them.
 */
package rfModel;

/**
 * One condition: the patient, the verb (is/are/was/were/become(s)/change(s)), the modifier and
 * the values. "-" marks an absent value.
 */
public final class ConditionCaseFrame {
	private String patient;
	private String action;
	private String modifier;
	/**
	 * In LanneVanTest a becomes condition sets this to the old value, such as 20 before 30, and
	 * other conditions leave it "-".
	 */
	private String fromValue;
	private String toValue;

	public String getPatient() {
		return patient;
	}

	public void setPatient(String patient) {
		this.patient = patient;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getModifier() {
		return modifier;
	}

	public void setModifier(String modifier) {
		this.modifier = modifier;
	}

	public String getFromValue() {
		return fromValue;
	}

	public void setFromValue(String fromValue) {
		this.fromValue = fromValue;
	}

	public String getToValue() {
		return toValue;
	}

	public void setToValue(String toValue) {
		this.toValue = toValue;
	}

}
