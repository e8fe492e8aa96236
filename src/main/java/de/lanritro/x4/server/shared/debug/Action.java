/*
 * Identifies one action of a process definition by the definition plus a string ID. The int
 * constructor only turns the number into its decimal string, so new Action(pd, 7) equals new
 * Action(pd, "7").
 */
package de.lanritro.x4.server.shared.debug;

import java.io.Serializable;

public class Action implements Serializable {

	private static final long serialVersionUID = 2498213213626451738L;

	private ProcessDefinition processDefinition;
	private String stringifiedActionID;

	/**
	 * Leaves both fields null, so hashCode, equals and toString need the setters called first.
	 */
	public Action() {}

	public Action(ProcessDefinition processDefinition, int actionID) {
		this(processDefinition, String.valueOf(actionID));
	}

	public Action(ProcessDefinition processDefinition, String actionID) {
		if (processDefinition == null) {
			throw new NullPointerException("Process definition can't be null");
		}
		if (actionID == null) {
			throw new NullPointerException("ActionId can't be null");
		}
		this.processDefinition = processDefinition;
		this.stringifiedActionID = actionID;
	}

	public ProcessDefinition getProcessDefinition() {
		return processDefinition;
	}

	public String getActionID() {
		return stringifiedActionID;
	}

	@Override
	public String toString() {
		return getClass() + "[" + processDefinition.toString() + ", " + stringifiedActionID + "]";
	}

	/**
	 * Hashes the ID alone while equals also compares the definition, so actions with one ID in
	 * different definitions share a hash but are unequal.
	 */
	@Override
	public int hashCode() {
		return stringifiedActionID.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Action) {
			Action action = (Action) obj;
			return action.stringifiedActionID.equals(this.stringifiedActionID) && action.processDefinition.equals(this.processDefinition);
		}
		return false;
	}

	public void setProcessDefinition(ProcessDefinition processDefinition) {
		this.processDefinition = processDefinition;
	}

	public void setActionID(String actionID) {
		this.stringifiedActionID = actionID;
	}


}
