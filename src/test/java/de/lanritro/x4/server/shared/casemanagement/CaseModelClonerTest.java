/*
 * Tests cloneWithNewUUIDs on a case built by caseWithTask. The clone must give every CaseData
 * element a fresh UUID and rewrite each reference to an old UUID so it points at the new one. It
 * must keep references it cannot map and leave the original untouched. Deadlines are handled by
 * subclass: Duration and Until deadlines are remapped, NoDeadline stays null, a null deadline
 * stays null, and any other subclass is rejected.
 */
package de.lanritro.x4.server.shared.casemanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.lanritro.x4.server.shared.casemanagement.businessdata.CaseBusinessData;
import de.lanritro.x4.server.shared.casemanagement.humantask.Action;
import de.lanritro.x4.server.shared.casemanagement.humantask.Deadline;
import de.lanritro.x4.server.shared.casemanagement.humantask.DurationDeadline;
import de.lanritro.x4.server.shared.casemanagement.humantask.HumanTask;
import de.lanritro.x4.server.shared.casemanagement.humantask.NoDeadline;
import de.lanritro.x4.server.shared.casemanagement.humantask.TaskBusinessData;
import de.lanritro.x4.server.shared.casemanagement.humantask.UntilDeadline;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class CaseModelClonerTest {
	private final CaseModelCloner cloner = new CaseModelCloner();

	/**
	 * Assigns a random UUID and returns the same object, so an element can be built and added in
	 * one expression.
	 */
	private static <T extends CaseData> T withUuid(T data) {
		data.setUuid(UUID.randomUUID());
		return data;
	}

	/**
	 * Two states, a category with a child, and a task whose action refers to the first state and
	 * whose business data refer to the categories.
	 */
	private static Case caseWithTask(Deadline deadline) {
		Case caze = withUuid(new Case());
		caze.getCaseStates().add(withUuid(new CaseState()));
		caze.getCaseStates().add(withUuid(new CaseState()));
		CaseBusinessData category = withUuid(new CaseBusinessData());
		category.getChildren().add(withUuid(new CaseBusinessData()));
		caze.getCaseCategories().add(category);

		HumanTask task = withUuid(new HumanTask());
		Action action = new Action();
		// The action points at the first state by its UUID text, which gives the clone a reference
		// to remap.
		action.setRefId(caze.getCaseStates().get(0).getUuid().toString());
		task.getActions().add(action);
		TaskBusinessData data = new TaskBusinessData();
		data.setRefId(category.getUuid().toString());
		TaskBusinessData childData = new TaskBusinessData();
		// A child reference, so the test also sees nested task data remapped, not just the top
		// level.
		childData.setRefId(category.getChildren().get(0).getUuid().toString());
		data.getChildren().add(childData);
		task.getBusinessData().getCategories().add(data);
		// Set last and passed in, so each test picks the kind of deadline and can set its case
		// state afterwards.
		task.setDeadline(deadline);
		caze.getHumanTasks().add(task);
		return caze;
	}

	@Test
	void cloneGetsNewUuidsAndRemappedReferences() {
		DurationDeadline deadline = new DurationDeadline();
		Case original = caseWithTask(deadline);
		UUID secondState = original.getCaseStates().get(1).getUuid();
		// The deadline object is the one held by the original task, so setting it after building
		// still affects the case that gets cloned.
		deadline.setContinueWithCaseState(secondState);
		UUID caseUuid = original.getUuid();
		UUID taskUuid = original.getHumanTasks().get(0).getUuid();
		CaseBusinessData category = original.getCaseCategories().get(0);
		UUID categoryUuid = category.getUuid();
		UUID childUuid = category.getChildren().get(0).getUuid();
		String actionRef = original.getHumanTasks().get(0).getActions().get(0).getRefId();

		Case clone = cloner.cloneWithNewUUIDs(original);

		assertNotEquals(caseUuid, clone.getUuid());
		CaseState firstState = clone.getCaseStates().get(0);
		assertNotEquals(original.getCaseStates().get(0).getUuid(), firstState.getUuid());
		assertNotEquals(secondState, clone.getCaseStates().get(1).getUuid());
		CaseBusinessData clonedCategory = clone.getCaseCategories().get(0);
		assertNotEquals(categoryUuid, clonedCategory.getUuid());
		assertNotEquals(childUuid, clonedCategory.getChildren().get(0).getUuid());
		HumanTask task = clone.getHumanTasks().get(0);
		assertNotEquals(taskUuid, task.getUuid());

		// Worked case: if the first state had UUID A and the clone gives it B, the action's refId
		// changes from the text of A to the text of B.
		assertEquals(firstState.getUuid().toString(), task.getActions().get(0).getRefId());
		TaskBusinessData data = task.getBusinessData().getCategories().get(0);
		assertEquals(clonedCategory.getUuid().toString(), data.getRefId());
		assertEquals(clonedCategory.getChildren().get(0).getUuid().toString(), data.getChildren().get(0).getRefId());
		// The deadline target follows the second state to its new UUID, while the original
		// deadline still holds the old one.
		assertEquals(clone.getCaseStates().get(1).getUuid(), task.getDeadline().getContinueWithCaseState());

		assertEquals(caseUuid, original.getUuid());
		assertEquals(taskUuid, original.getHumanTasks().get(0).getUuid());
		assertEquals(categoryUuid, category.getUuid());
		assertEquals(childUuid, category.getChildren().get(0).getUuid());
		assertEquals(actionRef, original.getHumanTasks().get(0).getActions().get(0).getRefId());
		assertEquals(categoryUuid.toString(), original.getHumanTasks().get(0).getBusinessData().getCategories().get(0).getRefId());
		assertEquals(secondState, deadline.getContinueWithCaseState());
	}

	@Test
	void deadlinesAndUnmappedReferences() {
		UntilDeadline until = new UntilDeadline();
		Case original = caseWithTask(until);
		until.setContinueWithCaseState(original.getCaseStates().get(0).getUuid());
		String unmapped = UUID.randomUUID().toString();
		// A random UUID that matches no element of the case.
		original.getHumanTasks().get(0).getActions().get(0).setRefId(unmapped);

		Case clone = cloner.cloneWithNewUUIDs(original);
		HumanTask task = clone.getHumanTasks().get(0);
		assertEquals(clone.getCaseStates().get(0).getUuid(), task.getDeadline().getContinueWithCaseState());
		// A reference with no mapping is copied unchanged, not dropped or replaced.
		assertEquals(unmapped, task.getActions().get(0).getRefId());

		// NoDeadline has no target, so the cloned deadline reports null.
		assertNull(cloner.cloneWithNewUUIDs(caseWithTask(new NoDeadline())).getHumanTasks().get(0).getDeadline().getContinueWithCaseState());
		assertNull(cloner.cloneWithNewUUIDs(caseWithTask(null)).getHumanTasks().get(0).getDeadline());
		Case unknown = caseWithTask(new Deadline() {
		});
		// An anonymous Deadline subclass is none of the known kinds, and the cloner rejects it
		// with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> cloner.cloneWithNewUUIDs(unknown));
	}
}
