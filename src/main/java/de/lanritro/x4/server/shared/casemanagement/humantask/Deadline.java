/*
 * Base of task deadlines. Subclasses set the protected field, and NoDeadline leaves it null.
 */
package de.lanritro.x4.server.shared.casemanagement.humantask;

import java.util.UUID;

/**
 * When a human task runs out; the case then continues with the given case state.
 */
public abstract class Deadline {
	protected UUID continueWithCaseState;

	public UUID getContinueWithCaseState() {
		return continueWithCaseState;
	}
}
