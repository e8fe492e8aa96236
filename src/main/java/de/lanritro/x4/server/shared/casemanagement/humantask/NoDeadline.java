package de.lanritro.x4.server.shared.casemanagement.humantask;

/**
 * The deadline of a task that never runs out; it continues with no case state.
 */
public class NoDeadline extends Deadline {
}
