/*
 * Contract for validators. handlesFileType says which project files apply, and validate checks an
 * already parsed DOM document.
 */
package de.lanritro.x4.server.shared.problem.validators.interfaces;

import de.lanritro.x4.server.shared.problem.rest.beans.ProblemDescription;
import de.lanritro.x4.server.shared.project.beans.FileType;

import java.util.Set;

import org.w3c.dom.Document;

/**
 * A validator that checks the XML document of a project file of the types it handles.
 */
public interface XmlDocumentBasedValidator {

    boolean handlesFileType(FileType fileType);

    /**
     * Returns the problems found; the scheduler validator's test expects an empty set when nothing
     * applies.
     */
    Set<ProblemDescription> validate(Document objectToValidate);
}
