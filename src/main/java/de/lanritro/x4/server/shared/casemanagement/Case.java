/*
 * Root of the case model: its states, its nested business data categories and its human tasks,
 * each carrying a UUID through CaseData.
 */
package de.lanritro.x4.server.shared.casemanagement;

import de.lanritro.x4.server.shared.casemanagement.businessdata.CaseBusinessData;
import de.lanritro.x4.server.shared.casemanagement.humantask.HumanTask;

import java.util.ArrayList;
import java.util.List;

public class Case extends CaseData {
	/**
	 * The lists are created here and exposed only through getters, so callers add to them in
	 * place.
	 */
	private List<CaseState> caseStates = new ArrayList<>();
	private List<CaseBusinessData> caseCategories = new ArrayList<>();
	private List<HumanTask> humanTasks = new ArrayList<>();

	public List<CaseState> getCaseStates() {
		return caseStates;
	}

	public List<CaseBusinessData> getCaseCategories() {
		return caseCategories;
	}

	public List<HumanTask> getHumanTasks() {
		return humanTasks;
	}
}
