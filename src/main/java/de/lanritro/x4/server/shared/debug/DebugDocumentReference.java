/*
 * Serializable type holding no data. The fixed serialVersionUID keeps its serialized form stable.
 */
package de.lanritro.x4.server.shared.debug;

import java.io.Serializable;

/**
 * Reference to the output document of a debug step, carried in a StepResult.
 */
public class DebugDocumentReference implements Serializable {

	private static final long serialVersionUID = 1L;

}
