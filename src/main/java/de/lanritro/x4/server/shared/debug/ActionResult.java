/*
 * Pairs a process instance with the next action; the full constructor rejects nulls, while the
 * no-arg constructor and setters leave filling the fields to the caller.
 */
package de.lanritro.x4.server.shared.debug;

import java.io.Serializable;

public class ActionResult implements Serializable {

	private static final long serialVersionUID = -2614242960032158010L;

	private ProcessInstance processInstance;
	private Action nextAction;

	public ActionResult() {
	}
	
	public void setNextAction(Action nextAction) {
		this.nextAction = nextAction;
	}
	
	public void setProcessInstance(ProcessInstance processInstance) {
		this.processInstance = processInstance;
	}

	public ActionResult(ProcessInstance processInstance, Action nextAction) {
		if (processInstance == null) {
			throw new NullPointerException("Process instance can't be null");
		}
		if (nextAction == null) {
			throw new NullPointerException("NextAction can't be null");
		}
		this.processInstance = processInstance;
		this.nextAction = nextAction;
	}

	public ProcessInstance getProcessInstance() {
		return processInstance;
	}

	public Action getNextAction() {
		return nextAction;
	}

	@Override
	public String toString() {
		return getClass() + "[" + processInstance.toString() + ", " + nextAction.toString() + "]";
	}

	/**
	 * The hash uses the instance only, while equality needs both fields to match; both fields must
	 * be non-null here, in equals and in toString, which calls toString on them directly.
	 */
	@Override
	public int hashCode() {
		return processInstance.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof ActionResult) {
			ActionResult ar = (ActionResult) obj;
			return ar.processInstance.equals(this.processInstance) && ar.nextAction.equals(this.nextAction);
		}
		return false;
	}



}
