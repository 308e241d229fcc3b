import java.util.ArrayList;
import java.util.List;

import lanneVan.LanneVan;
import rfModel.ActionCaseFrame;
import rfModel.ConditionCaseFrame;
import rfModel.OrCondition;
import rfModel.RequirementFrame;

/**
 * Builds two requirement frames, generates their SCR into the work directory given as the first
 * argument, and prints it.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		List<RequirementFrame> frames = new ArrayList<RequirementFrame>();
		// When the door is open, the controller shall assign on to the light.
		frames.add(requirement("door", "is", "-", "-", "open", "assign", "light", "on"));
		// When the temperature becomes greater than 30, the controller shall assign 1 to the fan.
		frames.add(requirement("temperature", "becomes", "greater than", "-", "30", "assign",
				"fan", "1"));
		System.out.println(LanneVan.getInstance().generateSCR(frames, args[0], "example"));
	}

	private static RequirementFrame requirement(String patient, String verb, String modifier,
			String fromValue, String toValue, String actionVerb, String actionPatient,
			String actionValue) {
		ConditionCaseFrame condition = new ConditionCaseFrame();
		condition.setPatient(patient);
		condition.setAction(verb);
		condition.setModifier(modifier);
		condition.setFromValue(fromValue);
		condition.setToValue(toValue);
		OrCondition orCondition = new OrCondition();
		orCondition.getConditionsCaseFrame().add(condition);

		ActionCaseFrame action = new ActionCaseFrame();
		action.setAgent("controller");
		action.setAction(actionVerb);
		action.setPatient(actionPatient);
		action.setToValue(actionValue);

		RequirementFrame frame = new RequirementFrame();
		frame.getConditions().add(orCondition);
		frame.getActions().add(action);
		return frame;
	}
}
