/*
 * Holds the top-level TaskBusinessData entries of a human task.
 */
package de.lanritro.x4.server.shared.casemanagement.humantask;

import java.util.ArrayList;
import java.util.List;

public class HumanTaskBusinessData {
	private List<TaskBusinessData> categories = new ArrayList<>();

	public List<TaskBusinessData> getCategories() {
		return categories;
	}
}
