/*
 * Tests the debug beans. They must survive a JAXB write and read, their constructors must reject
 * null or invalid arguments, and equality must compare the values that identify them.
 */
package de.lanritro.x4.server.shared.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.lanritro.x4.server.shared.debug.rest.beans.StartDebugSessionResponse;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.UUID;

import javax.xml.bind.JAXB;

import org.junit.jupiter.api.Test;

class DebugBeansTest {
	private final ProcessDefinition definition = new ProcessDefinition("u1", "/p/a.xml");
	private final ProcessInstance instance = new ProcessInstance(definition, 42);

	/**
	 * Writes the bean to an XML string with JAXB and reads it back as the given type, so equality
	 * afterwards shows that nothing was lost.
	 */
	private static <T> T roundTrip(T bean, Class<T> type) {
		StringWriter xml = new StringWriter();
		JAXB.marshal(bean, xml);
		return JAXB.unmarshal(new StringReader(xml.toString()), type);
	}

	@Test
	void debugStateSurvivesXmlRoundTrip() {
		StartDebugSessionResponse response = new StartDebugSessionResponse(UUID.randomUUID(), new InitResult(instance, new Action(definition, 7)));
		StartDebugSessionResponse readBack = roundTrip(response, StartDebugSessionResponse.class);
		assertEquals(response.getSessionId(), readBack.getSessionId());
		// Compares the debug state as a whole, so this relies on InitResult and its parts having
		// value equality.
		assertEquals(response.getDebugState(), readBack.getDebugState());

		StepResult step = new StepResult(1, new Action(definition, 7), new DebugDocumentReference(), instance, new Action(definition, 8), true);
		assertEquals(step, roundTrip(step, StepResult.class));
	}

	@Test
	void constructorsRejectMissingValues() {
		assertThrows(NullPointerException.class, () -> new ProcessDefinition(null, "/p"));
		assertThrows(NullPointerException.class, () -> new ProcessDefinition("u1", null));
		assertThrows(NullPointerException.class, () -> new ProcessInstance(null, 1));
		// 0 is refused with IllegalArgumentException, unlike the null checks, which throw
		// NullPointerException.
		assertThrows(IllegalArgumentException.class, () -> new ProcessInstance(definition, 0));
		assertThrows(NullPointerException.class, () -> new Action(null, "7"));
		assertThrows(NullPointerException.class, () -> new Action(definition, null));
		assertThrows(NullPointerException.class, () -> new InitResult(null, new Action(definition, 7)));
		assertThrows(NullPointerException.class, () -> new InitResult(instance, null));
		assertThrows(NullPointerException.class, () -> new ActionResult(null, new Action(definition, 7)));
		assertThrows(NullPointerException.class, () -> new ActionResult(instance, null));
	}

	@Test
	void equalityRules() {
		// A step given as the number 7 equals one given as the text 7, so the step is compared in
		// its text form.
		assertEquals(new Action(definition, 7), new Action(definition, "7"));
		// Changing only the first argument of the definition makes both the definition and the
		// action unequal.
		assertNotEquals(new Action(definition, 7), new Action(new ProcessDefinition("u2", "/p/a.xml"), 7));
		assertNotEquals(definition, new ProcessDefinition("u2", "/p/a.xml"));
		assertNotEquals(instance, new ProcessInstance(definition, 43));
	}
}
