package rfModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of condition case frames that are ORed together.
 */
public final class OrCondition {
	private List<ConditionCaseFrame> conditionsCaseFrame = new ArrayList<ConditionCaseFrame>();

	public List<ConditionCaseFrame> getConditionsCaseFrame() {
		return conditionsCaseFrame;
	}

}
