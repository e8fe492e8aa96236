/*
 * Deadline subclass that adds a setter for the case state to continue with.
 */
package de.lanritro.x4.server.shared.casemanagement.humantask;

import java.util.UUID;

public class UntilDeadline extends Deadline {
	public void setContinueWithCaseState(UUID continueWithCaseState) {
		this.continueWithCaseState = continueWithCaseState;
	}
}
