package rfModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One requirement: its OrConditions, ANDed together, and the actions they trigger.
 */
public final class RequirementFrame {
	private List<OrCondition> conditions = new ArrayList<OrCondition>();
	private List<ActionCaseFrame> actions = new ArrayList<ActionCaseFrame>();

	public List<OrCondition> getConditions() {
		return conditions;
	}

	public List<ActionCaseFrame> getActions() {
		return actions;
	}

}
