/*
 * A human task of a case: its actions, its business data categories and an optional deadline.
 */
package de.lanritro.x4.server.shared.casemanagement.humantask;

import de.lanritro.x4.server.shared.casemanagement.CaseData;

import java.util.ArrayList;
import java.util.List;

public class HumanTask extends CaseData {
	private List<Action> actions = new ArrayList<>();
	private HumanTaskBusinessData businessData = new HumanTaskBusinessData();
	/**
	 * Null when no deadline was set; the cloner test expects a null deadline to stay null in the
	 * clone.
	 */
	private Deadline deadline;

	public List<Action> getActions() {
		return actions;
	}

	public HumanTaskBusinessData getBusinessData() {
		return businessData;
	}

	public Deadline getDeadline() {
		return deadline;
	}

	public void setDeadline(Deadline deadline) {
		this.deadline = deadline;
	}
}
