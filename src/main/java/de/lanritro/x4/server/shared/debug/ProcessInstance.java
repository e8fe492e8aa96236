/*
 * Identifies one instance of a process definition by that definition and a numeric instance ID.
 */
package de.lanritro.x4.server.shared.debug;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

public class ProcessInstance implements Serializable {

	private static final long serialVersionUID = 4071181437312546985L;

	private ProcessDefinition processDefinition;
	private long instanceID;

	public ProcessInstance(){}

	public ProcessInstance(ProcessDefinition processDefinition, long instanceID) {
		if (processDefinition == null) {
			throw new NullPointerException("definition can't be null");
		}
		// Zero is rejected here only; the setter, which JAXB uses when unmarshalling, takes any value.
		if (instanceID == 0) {
			throw new IllegalArgumentException("instanceId can't be zero");
		}
		this.processDefinition = processDefinition;
		this.instanceID = instanceID;
	}

	public ProcessDefinition getProcessDefinition() {
		return processDefinition;
	}

	@XmlElement
	public long getInstanceID() {
		return instanceID;
	}

	@Override
	public String toString() {
		return getClass() + "[" + processDefinition + ", " + instanceID + "]";
	}

	/**
	 * All instances of one definition hash alike because only the definition is hashed; equals
	 * tells them apart by instanceID, e.g. IDs 1 and 2 under the same definition are unequal.
	 */
	@Override
	public int hashCode() {
		return processDefinition.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof ProcessInstance) {
			ProcessInstance pi = (ProcessInstance) obj;
			return pi.processDefinition.equals(this.processDefinition) && this.instanceID == pi.instanceID;
		}
		return false;
	}

	public void setProcessDefinition(ProcessDefinition processDefinition) {
		this.processDefinition = processDefinition;
	}

	public void setInstanceID(long instanceID) {
		this.instanceID = instanceID;
	}


}
