/*
 * Plain holder of an action's refId, which is kept as text rather than as a UUID.
 */
package de.lanritro.x4.server.shared.casemanagement.humantask;

/**
 * An action of a human task; refId is the UUID, in text form, of the element it leads to.
 */
public class Action {
	private String refId;

	public String getRefId() {
		return refId;
	}

	public void setRefId(String refId) {
		this.refId = refId;
	}
}
