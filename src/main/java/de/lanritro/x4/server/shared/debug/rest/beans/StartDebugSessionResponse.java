/*
 * Data holder returned when a debug session starts, pairing the session's UUID with its
 * InitResult; JAXB maps both fields directly because of the FIELD access type.
 */
package de.lanritro.x4.server.shared.debug.rest.beans;

import de.lanritro.x4.server.shared.debug.InitResult;

import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class StartDebugSessionResponse {
	private UUID sessionId;

	private InitResult debugState;

	/**
	 * JAXB needs this no-argument constructor to create the object while unmarshalling.
	 */
	public StartDebugSessionResponse() {
	}

	public StartDebugSessionResponse(UUID sessionId, InitResult debugState) {
		super();
		this.sessionId = sessionId;
		this.debugState = debugState;
	}

	public UUID getSessionId() {
		return sessionId;
	}

	public void setSessionId(UUID sessionId) {
		this.sessionId = sessionId;
	}

	public InitResult getDebugState() {
		return debugState;
	}

	public void setDebugState(InitResult debugState) {
		this.debugState = debugState;
	}

}
