/*
 * Holds the UUID that the cloner replaces and that references elsewhere in the model point to.
 */
package de.lanritro.x4.server.shared.casemanagement;

import java.util.UUID;

/**
 * Common base of the case model elements that carry a UUID.
 */
public abstract class CaseData {
	private UUID uuid;

	public UUID getUuid() {
		return uuid;
	}

	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}
}
