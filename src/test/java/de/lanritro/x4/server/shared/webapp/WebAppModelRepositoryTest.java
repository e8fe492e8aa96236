/*
 * Tests WebAppModelRepository. withDefaults must return a proxy that fills null properties from
 * default annotations. marshal and unmarshal must round-trip a layout through XML, with optional
 * schema validation. Marshalling to a stream writer must drop empty wrapper elements, clone must
 * give an independent copy, and getFieldsToRefactor must find the fields marked for refactoring.
 * Model has one field for each kind of default annotation, plus fields without one that must pass
 * through unchanged.
 */
package de.lanritro.x4.server.shared.webapp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lanritro.x4.server.shared.reflection.TypeProperty;
import de.lanritro.x4.server.shared.webapp.beans.forms.layout.Layout;
import de.lanritro.x4.server.shared.webapp.beans.forms.layout.Unit;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javassist.util.proxy.Proxy;

import javax.xml.XMLConstants;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.junit.jupiter.api.Test;

class WebAppModelRepositoryTest {
	/**
	 * The shared singleton, so the tests use the same instance as every other caller.
	 */
	private final WebAppModelRepository repository = WebAppModelRepository.INSTANCE;

	public enum Color {
		red, blue
	}

	public static class Nested {
		@WithDefaultString("inner")
		private String label;

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}
	}

	@XmlRootElement
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Model {
		@WithDefaultString("untitled")
		private String title;
		@WithDefaultBoolean(true)
		private Boolean visible;
		@WithDefaultInteger(3)
		private Integer size;
		@WithDefaultEnum(value = "blue", type = Color.class)
		private Color color;
		/**
		 * No value is given here, yet the test expects a Nested instance whose label reads inner
		 * even though the field is null.
		 */
		@WithDefault
		private Nested nested;
		/**
		 * Starts as an empty list; the stream-writer test expects no items element at all for it.
		 */
		@XmlElementWrapper
		private List<String> items = new ArrayList<>();
		@RequiresRefactoring
		private String script;
		/**
		 * count and due have no default annotation, so the proxy must return exactly what was set.
		 */
		private Long count;
		private Date due;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public Boolean getVisible() {
			return visible;
		}

		public void setVisible(Boolean visible) {
			this.visible = visible;
		}

		public Integer getSize() {
			return size;
		}

		public void setSize(Integer size) {
			this.size = size;
		}

		public Color getColor() {
			return color;
		}

		public void setColor(Color color) {
			this.color = color;
		}

		public Nested getNested() {
			return nested;
		}

		public void setNested(Nested nested) {
			this.nested = nested;
		}

		public List<String> getItems() {
			return items;
		}

		public void setItems(List<String> items) {
			this.items = items;
		}

		public String getScript() {
			return script;
		}

		public void setScript(String script) {
			this.script = script;
		}

		public Long getCount() {
			return count;
		}

		public void setCount(Long count) {
			this.count = count;
		}

		public Date getDue() {
			return due;
		}

		public void setDue(Date due) {
			this.due = due;
		}
	}

	/**
	 * Layout with pixel padding and percent margin, so the XML holds the % enum value. Only margin
	 * left changes between calls.
	 */
	private static Layout layout(String marginLeft) {
		Layout layout = new Layout();
		layout.setPaddingUnits(Unit.px);
		layout.setPaddingTop("4");
		layout.setMarginUnits(Unit.percent);
		layout.setMarginLeft(marginLeft);
		return layout;
	}

	@Test
	void withDefaultsFillsNullPropertiesFromAnnotations() {
		Model model = new Model();
		model.setSize(8);
		model.setCount(5L);
		model.setDue(new Date(1000L));
		// Only size, count and due are set; every other property is null and must come from its
		// annotation.
		Model proxy = WebAppModelRepository.withDefaults(model);

		assertEquals("untitled", proxy.getTitle());
		assertEquals(Boolean.TRUE, proxy.getVisible());
		// A value that was set wins over the annotated default of 3.
		assertEquals(8, proxy.getSize());
		assertEquals(Color.blue, proxy.getColor());
		assertEquals("inner", proxy.getNested().getLabel());
		assertEquals(5L, proxy.getCount());
		assertEquals(new Date(1000L), proxy.getDue());
	}

	@Test
	void layoutSurvivesMarshalAndUnmarshal() throws Exception {
		StringWriter xml = new StringWriter();
		repository.marshal(layout("5"), xml);
		// The percent unit is written under its XML value %, not under its constant name.
		assertTrue(xml.toString().contains("marginUnits=\"%\""), xml.toString());

		Layout readBack = repository.unmarshal(new ByteArrayInputStream(xml.toString().getBytes(StandardCharsets.UTF_8)), Layout.class, null);
		// unmarshal gives back a javassist proxy of Layout rather than a plain Layout.
		assertInstanceOf(Proxy.class, readBack);
		assertEquals(Unit.px, readBack.getPaddingUnits());
		assertEquals("4", readBack.getPaddingTop());
		assertEquals(Unit.percent, readBack.getMarginUnits());
		assertEquals("5", readBack.getMarginLeft());
	}

	@Test
	void streamWriterDropsEmptyElementWrappers() throws Exception {
		StringWriter xml = new StringWriter();
		XMLStreamWriter writer = XMLOutputFactory.newInstance().createXMLStreamWriter(xml);
		// Marshals to an XMLStreamWriter; flush is needed before the StringWriter holds the whole
		// output.
		repository.marshal(new Model(), writer);
		writer.flush();
		assertTrue(xml.toString().contains("<model>"), xml.toString());
		assertFalse(xml.toString().contains("items"), xml.toString());
	}

	@Test
	void unmarshalValidatesAgainstSchema() throws Exception {
		// Inline schema with one attribute, paddingTop, of type xs:integer.
		Schema schema = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(new StreamSource(new StringReader(
				"<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"><xs:element name=\"layout\"><xs:complexType>"
						+ "<xs:attribute name=\"paddingTop\" type=\"xs:integer\"/></xs:complexType></xs:element></xs:schema>")));

		assertEquals("4", repository.unmarshal(new ByteArrayInputStream("<layout paddingTop=\"4\"/>".getBytes(StandardCharsets.UTF_8)), Layout.class, schema).getPaddingTop());
		// A paddingTop that is not an integer breaks the schema, and the failure reaches the
		// caller as a RuntimeException.
		assertThrows(RuntimeException.class, () -> repository.unmarshal(new ByteArrayInputStream("<layout paddingTop=\"wide\"/>".getBytes(StandardCharsets.UTF_8)), Layout.class, schema));
	}

	@Test
	void cloneGivesIndependentCopy() {
		Layout original = layout("5");
		Layout copy = repository.clone(original);
		assertEquals("4", copy.getPaddingTop());
		assertEquals(Unit.percent, copy.getMarginUnits());
		assertEquals("5", copy.getMarginLeft());

		// Changing the copy leaves the original at 5, so clone shares no state between the two.
		copy.setMarginLeft("6");
		assertEquals("5", original.getMarginLeft());
	}

	@Test
	void getFieldsToRefactorFindsMarkedFields() {
		// Only script carries @RequiresRefactoring, so the list holds just its name.
		assertEquals(List.of("script"), repository.getFieldsToRefactor(Model.class).stream().map(TypeProperty::getField).map(e -> e.getName()).collect(Collectors.toList()));
	}

	@Test
	void paddingAndMarginElementsCompareByValue() {
		// Two layouts built the same way are equal and hash alike, while a different margin left
		// makes them unequal. So padding and margin elements use value equality instead of the
		// base class rule.
		assertEquals(layout("5"), layout("5"));
		assertEquals(layout("5").hashCode(), layout("5").hashCode());
		assertNotEquals(layout("5"), layout("6"));
	}
}
