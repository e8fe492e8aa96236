/*
 * Produces a deep copy of a case model in which the case, its states and its category trees get
 * fresh random UUIDs, and references held by the copy's human tasks are rewritten to those new
 * IDs. cloneWithNewUUIDs deep-clones first, so the input graph is not touched, then renumbers the
 * copy in place. States and categories must be renumbered before human tasks, because the
 * old-to-new map they build is what task actions, task business data and deadlines are looked up
 * against.
 */
package de.lanritro.x4.server.shared.casemanagement;

import com.rits.cloning.Cloner;

import de.lanritro.x4.server.shared.casemanagement.businessdata.CaseBusinessData;
import de.lanritro.x4.server.shared.casemanagement.humantask.Action;
import de.lanritro.x4.server.shared.casemanagement.humantask.Deadline;
import de.lanritro.x4.server.shared.casemanagement.humantask.DurationDeadline;
import de.lanritro.x4.server.shared.casemanagement.humantask.HumanTask;
import de.lanritro.x4.server.shared.casemanagement.humantask.NoDeadline;
import de.lanritro.x4.server.shared.casemanagement.humantask.TaskBusinessData;
import de.lanritro.x4.server.shared.casemanagement.humantask.UntilDeadline;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CaseModelCloner {
	/**
	 * One shared Cloner serves every call; deepClone copies the object graph reachable from the
	 * case.
	 */
	private static final Cloner CLONER = Cloner.standard();

	public Case cloneWithNewUUIDs(Case caze) {
		Case clone = CLONER.deepClone(caze);
		
		clone.setUuid(UUID.randomUUID());
		generateNewUUIDs(clone);
		
		return clone;
	}
	
	/**
	 * Gives one node a new UUID and returns a one-entry map from its old to its new UUID, which
	 * the callers merge into the overall map.
	 */
	private Map<UUID, UUID> generateNewUUID(CaseData caseData) {
		Map<UUID, UUID> uuidMapping = new HashMap<UUID, UUID>();
		UUID newUuid = UUID.randomUUID();
		uuidMapping.put(caseData.getUuid(), newUuid);
		caseData.setUuid(newUuid);
		return uuidMapping;
		
	}

	/**
	 * Depth-first over the category tree: the category itself, then each child subtree, all merged
	 * into one map; a category with no children yields just its own entry.
	 */
	private Map<UUID, UUID> generateNewUUIDs(CaseBusinessData category) {
		Map<UUID, UUID> uuidMapping = generateNewUUID(category);
		category.getChildren().stream().map(this::generateNewUUIDs)
				.forEach(uuidMapping::putAll);
		
		return uuidMapping;
	}

	private void generateNewUUIDs(Case clone) {
		Map<UUID, UUID> uuidMapping = new HashMap<UUID, UUID>();
		
		clone.getCaseStates().stream().map(this::generateNewUUID).forEach(uuidMapping::putAll);
		clone.getCaseCategories().stream().map(this::generateNewUUIDs).forEach(uuidMapping::putAll);
		
		// Each task gets a fresh UUID that is not added to the map; only the task's references are
		// looked up in it.
		clone.getHumanTasks().forEach(e -> mapNewUUIDs(e, uuidMapping));

	}
	
	private void mapNewUUIDs(HumanTask humanTask, Map<UUID, UUID> uuidMapping) {
		humanTask.setUuid(UUID.randomUUID());
		humanTask.getActions().forEach(e -> mapNewUUID(e, uuidMapping));
		humanTask.getBusinessData().getCategories().forEach(e -> mapNewUUIDs(e, uuidMapping));
		mapNewUUID(humanTask.getDeadline(), uuidMapping);
	}

	private void mapNewUUID(Deadline deadline, Map<UUID, UUID> uuidMapping) {
		if(deadline != null) {
			UUID caseStateUuid = deadline.getContinueWithCaseState();
			if(!(deadline instanceof NoDeadline)) {
				// Both deadline types that name a target state get the mapped value, which is null
				// when the old state UUID has no entry; any other subtype besides NoDeadline is
				// rejected with an IllegalArgumentException.
				if(deadline instanceof DurationDeadline) {
					((DurationDeadline)deadline).setContinueWithCaseState(uuidMapping.get(caseStateUuid));
				} else if(deadline instanceof UntilDeadline) {
					((UntilDeadline)deadline).setContinueWithCaseState(uuidMapping.get(caseStateUuid));
				} else {
					throw new IllegalArgumentException("Deadline type " + deadline.getClass().getCanonicalName() + " is not supported.");
				}
			}  
		}
	}

	private void mapNewUUID(Action action, Map<UUID, UUID> uuidMapping) {
		// The refId is held as text, so it is parsed first and text that is not a UUID makes
		// fromString throw; an ID with no entry in the map is left unchanged.
		UUID newUuid = uuidMapping.get(UUID.fromString(action.getRefId()));
		if(newUuid != null) {
			action.setRefId(newUuid.toString());
		}
	}
	
	private void mapNewUUIDs(TaskBusinessData taskBusinessData, Map<UUID, UUID> uuidMapping) {
		UUID newUuid = uuidMapping.get(UUID.fromString(taskBusinessData.getRefId()));
		if(newUuid != null) {
			taskBusinessData.setRefId(newUuid.toString());
		}
		taskBusinessData.getChildren().forEach(e -> mapNewUUIDs(e, uuidMapping));
	}

	
}
