/*
 * Same pairing of process instance and next action as ActionResult, but marked as a JAXB root
 * element so it can be marshalled as a standalone XML document.
 */
package de.lanritro.x4.server.shared.debug;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class InitResult implements Serializable {

	private static final long serialVersionUID = -3731984629322672546L;

	private ProcessInstance processInstance;
	private Action nextAction;

	public InitResult() {
	}

	public InitResult(ProcessInstance instance, Action action) {
		if (instance == null) {
			throw new NullPointerException("instance can't be null");
		}
		if (action == null) {
			throw new NullPointerException("action can't be null");
		}
		this.processInstance = instance;
		this.nextAction = action;
	}

	public ProcessInstance getProcessInstance() {
		return processInstance;
	}

	public Action getNextAction() {
		return nextAction;
	}

	/**
	 * Plain concatenation prints "null" for an unset field instead of throwing.
	 */
	@Override
	public String toString() {
		return getClass() + "[" + processInstance + ", " + nextAction + "]";
	}

	@Override
	public int hashCode() {
		return processInstance.hashCode();
	}

	/**
	 * Equal only when both instance and next action are equal; hashCode takes the instance alone,
	 * and both methods need processInstance set, equals also this object's nextAction.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof InitResult) {
			InitResult res = (InitResult) obj;
			return res.processInstance.equals(this.processInstance) && this.nextAction.equals(res.nextAction);
		}
		return false;
	}

	public void setNextAction(Action nextAction) {
		this.nextAction = nextAction;
	}

	public void setProcessInstance(ProcessInstance processInstance) {
		this.processInstance = processInstance;
	}


}
