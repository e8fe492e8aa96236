/*
 * Tree of references into the case categories, mirroring how CaseBusinessData nests.
 */
package de.lanritro.x4.server.shared.casemanagement.humantask;

import java.util.ArrayList;
import java.util.List;

/**
 * Business data of a human task; refId is the UUID, in text form, of the case category it refers to.
 */
public class TaskBusinessData {
	private String refId;
	/**
	 * Child entries, each with its own refId; the cloner test expects these to be remapped too.
	 */
	private List<TaskBusinessData> children = new ArrayList<>();

	public String getRefId() {
		return refId;
	}

	public void setRefId(String refId) {
		this.refId = refId;
	}

	public List<TaskBusinessData> getChildren() {
		return children;
	}
}
