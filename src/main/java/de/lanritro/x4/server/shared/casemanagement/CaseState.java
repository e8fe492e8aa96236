/*
 * A case state; it carries only the UUID from CaseData.
 */
package de.lanritro.x4.server.shared.casemanagement;

public class CaseState extends CaseData {
}
