/*
 * Holds the result of one step: a status code, the action executed and the one to follow, the
 * process instance, an output document reference, error and trace text and a breakpoint flag. A
 * result may nest a further StepResult as its child, so results can form a chain.
 */
package de.lanritro.x4.server.shared.debug;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * With FIELD access JAXB reads and writes the private fields themselves, so docRef is bound even
 * though its only accessor is getOutputDocument and it has no setter.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class StepResult implements Serializable {

	private static final long serialVersionUID = -2369425498914510594L;

	private int status;
	private Action executedAction;
	private DebugDocumentReference docRef;
	private ProcessInstance processInstance;
	private Action nextAction;
	private String errorMessage;
	private String traceMessage;
	private boolean breakpoint;
	/**
	 * Each level holds at most one child, so nested results form a singly linked chain.
	 */
	private StepResult child;

	public StepResult() {
	}

	public boolean isBreakpoint() {
		return breakpoint;
	}

	public void setBreakpoint(boolean breakpoint) {
		this.breakpoint = breakpoint;
	}

	public void setNextAction(Action nextAction) {
		this.nextAction = nextAction;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Accepts nulls and leaves errorMessage, traceMessage and child unset; those come only through
	 * their setters.
	 */
	public StepResult(int status, Action executedAction, DebugDocumentReference docRef, ProcessInstance processInstance, Action nextAction, boolean breakpoint) {
		this.status = status;
		this.executedAction = executedAction;
		this.docRef = docRef;
		this.processInstance = processInstance;
		this.nextAction = nextAction;
		this.breakpoint = breakpoint;
	}

	public int getStatus() {
		return status;
	}

	public Action getExecutedAction() {
		return executedAction;
	}


	public ProcessInstance getProcessInstance() {
		return processInstance;
	}

	public Action getNextAction() {
		return nextAction;
	}

	/**
	 * Hashes executedAction only; equals compares executedAction, processInstance, nextAction and
	 * status but ignores docRef, the messages, breakpoint and child, and needs all three compared
	 * objects non-null.
	 */
	@Override
	public int hashCode() {
		return executedAction.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof StepResult) {
			StepResult sr = (StepResult) obj;
			return sr.executedAction.equals(this.executedAction) && sr.processInstance.equals(this.processInstance) && sr.nextAction.equals(this.nextAction) && sr.status == this.status;
		}
		return false;
	}

	@Override
	public String toString() {
		return getClass() + "[" + executedAction + ", " + processInstance + ", " + nextAction + ", " + status + "]";
	}

	public DebugDocumentReference getOutputDocument() {
		return docRef;
	}

	public void setProcessInstance(ProcessInstance processInstance) {
		this.processInstance = processInstance;
	}

	public void setExecutedAction(Action executedAction) {
		this.executedAction = executedAction;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getTraceMessage() {
		return traceMessage;
	}

	public void setTraceMessage(String traceMessage) {
		this.traceMessage = traceMessage;
	}

	public StepResult getChild() {
		return child;
	}

	public void setChild(StepResult child) {
		this.child = child;
	}




}
