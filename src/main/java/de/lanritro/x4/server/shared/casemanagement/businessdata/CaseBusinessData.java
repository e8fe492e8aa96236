/*
 * Node of the category tree of a case, each node with its own UUID.
 */
package de.lanritro.x4.server.shared.casemanagement.businessdata;

import de.lanritro.x4.server.shared.casemanagement.CaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * A category of a case; categories nest through their children.
 */
public class CaseBusinessData extends CaseData {
	/**
	 * Child categories; the cloner test expects each of them to get a new UUID too.
	 */
	private List<CaseBusinessData> children = new ArrayList<>();

	public List<CaseBusinessData> getChildren() {
		return children;
	}
}
