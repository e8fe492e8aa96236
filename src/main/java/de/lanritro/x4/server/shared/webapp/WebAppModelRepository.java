/*
 * Reads and writes model objects as XML with JAXB, and wraps each unmarshalled or cloned object in
 * a javassist subclass proxy whose annotated getters return a WithDefault* value when the real
 * getter returns null. JAXB contexts, generated proxy classes and the per-type sets of
 * RequiresRefactoring fields are cached in concurrent maps, so each is built once per key.
 * Creating a proxy instantiates the proxy class, installs a MethodInvokationProxy handler and then
 * copies every property from the source through its getter and setter. Nested objects and list
 * items become proxies in turn, while plain values such as strings, numbers, enums and dates are
 * shared. Marshalling unwraps a proxy to its superclass, so JAXB always sees the real model class.
 */
package de.lanritro.x4.server.shared.webapp;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.Sets;

import de.lanritro.x4.server.shared.reflection.TypeProperty;
import de.lanritro.x4.server.shared.reflection.TypeStructureRepository;

import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import javassist.util.proxy.MethodHandler;
import javassist.util.proxy.Proxy;
import javassist.util.proxy.ProxyFactory;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.validation.Schema;

/**
 *
 * repository to handle webapp models with (de-)serialization to xml via jaxb.
 *
 * Jaxb offers no possibility to define default values, so proxy objects are generated from the WithDefault* annotations to provide them.
 *
 */
public class WebAppModelRepository {
	/**
	 * Annotation types whose presence on a getter or its field makes the proxy intercept that
	 * getter.
	 */
	private Set<Class<?>> defaultValueAnnotations = Sets.newHashSet(WithDefault.class, WithDefaultEnum.class, WithDefaultInteger.class, WithDefaultString.class, WithDefaultBoolean.class);
	public static final WebAppModelRepository INSTANCE = new WebAppModelRepository();
	/**
	 * Filled lazily by getFieldsToRefactor; computeIfAbsent runs analyze at most once per class,
	 * and later calls return the same cached set.
	 */
	private Map<Class<?>, Set<TypeProperty>> refactorFieldsByType = new ConcurrentHashMap<>();
	/**
	 * Keyed by the list of classes, so a singleton list from the Class overload and an equal list
	 * passed to unmarshal share one context; the same classes in another order create a separate
	 * context.
	 */
	private Map<List<Class<?>>, JAXBContext> jaxbByType = new ConcurrentHashMap<>();

	private TypeStructureRepository typeStructureRepository = new TypeStructureRepository();

	/**
	 * Maps a model class to its generated javassist subclass, so each subclass is generated once
	 * and afterwards only instantiated.
	 */
	private Map<Class<?>, Class<?>> proxyClassByRealClass = new ConcurrentHashMap<>();

	/**
	 * Callers use INSTANCE or the static withDefaults.
	 */
	private WebAppModelRepository() {
	}

	/**
	 *
	 * @param type class type
	 * @return set of fields, marked with {@link RequiresRefactoring}
	 */
	public Set<TypeProperty> getFieldsToRefactor(Class<?> type) {
		return refactorFieldsByType.computeIfAbsent(type, this::analyze);
	}

	/**
	 * use this method to generate proxy object by given object (model). The proxy returns the default values defined by the WithDefault* annotations instead of null.
	 *
	 * @param object object model
	 * @return proxy to object model with default values
	 */
	public static <T> T withDefaults(T object) {
		// Checked reflection exceptions are rethrown unchecked; an object that is already a proxy
		// comes back unchanged.
		try {
			return INSTANCE.createProxy(object);
		} catch (NoSuchMethodException | IllegalArgumentException | InstantiationException | IllegalAccessException | InvocationTargetException exception) {
			throw new RuntimeException(exception);
		}
	}

	public <T> void marshal(T model, Writer writer) throws JAXBException {
		// The model may be a proxy; getTypeOfModel picks the real class, so the context is created
		// for and cached under the model class, not the generated subclass.
		Marshaller marshaller = getJaxbForType(getTypeOfModel(model)).createMarshaller();
		marshaller.marshal(model, writer);
	}

	public <T> void marshal(T model, String name, Writer writer) throws JAXBException {
		Class<?> typeOfModel = getTypeOfModel(model);
		Marshaller marshaller = getJaxbForType(typeOfModel).createMarshaller();
		// Wrapping the model in a JAXBElement with the given local name and an empty namespace
		// lets a type without a root element annotation be written; clone relies on this with a
		// fixed name.
		marshaller.marshal(new JAXBElement<T>(new QName("", name), (Class<T>)typeOfModel, model), writer);
	}

	public <T> void marshal(T model, XMLStreamWriter writer) throws JAXBException {
		Marshaller marshaller = getJaxbForType(getTypeOfModel(model)).createMarshaller();
		// Runs before each object in the tree is written and sets any @XmlElementWrapper
		// collection that is empty to null, so JAXB leaves out the wrapper element instead of
		// writing an empty one.
		marshaller.setListener(new Marshaller.Listener() {
			@Override
			public void beforeMarshal(Object source) {
				typeStructureRepository.getTypePropertiesOf(source).values().stream().filter(e -> isEmptyElementWrapper(e, source)).forEach(e -> removeEmptyElementWrapper(e, source));
			}

			private void removeEmptyElementWrapper(TypeProperty property, Object source) {
				try {
					// The setter is called on the caller's own objects, so after marshalling those
					// properties hold null where they held an empty collection.
					property.getSetter().invoke(source, property.getField().getType().cast(null));
				} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException exception) {
					throw new RuntimeException(exception);
				}
			}

			private boolean isEmptyElementWrapper(TypeProperty property, Object source) {
				try {
					// Only fields carrying XmlElementWrapper qualify, and the getter's value must
					// also be a Collection; a null value fails the isInstance check and is left
					// alone.
					if (!property.getField().isAnnotationPresent(XmlElementWrapper.class)) {
						return false;
					}

					Object value = property.getGetter().invoke(source);
					if (!Collection.class.isInstance(value)) {
						return false;
					}

					Collection<?> collection = (Collection<?>)value;
					return (collection == null || collection.isEmpty());
				} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException exception) {
					throw new RuntimeException(exception);
				}
			}
		});

		marshaller.marshal(model, writer);
	}

	public Object unmarshal(InputStream inputStream, List<Class<?>> types, Schema schema) throws JAXBException {
		// Setting the schema makes the unmarshaller validate the input against it; a null schema
		// turns validation off.
		Unmarshaller unmarshaller = getJaxbForType(types).createUnmarshaller();
		unmarshaller.setSchema(schema);
		try {
			// The root object is returned wrapped in a default-value proxy, and any failure here,
			// JAXBException included, reaches the caller as a RuntimeException.
			return createProxy(unmarshaller.unmarshal(inputStream));
		} catch (NoSuchMethodException | IllegalArgumentException | InstantiationException | IllegalAccessException | InvocationTargetException | JAXBException exception) {
			throw new RuntimeException(exception);
		}
	}

	public <T> T unmarshal(InputStream inputStream, Class<T> type, Schema schema) throws JAXBException {
		// Delegates with a singleton list, so it shares the context that getJaxbForType(Class)
		// caches for the same class.
		return (T)unmarshal(inputStream, Collections.singletonList(type), schema);
	}

	public <T> T unmarshal(XMLStreamReader reader, Class<T> type) throws JAXBException {
		// A null schema means the input is not validated.
		return unmarshal(reader, type, null);
	}

	public <T> T unmarshal(XMLStreamReader reader, Class<T> type, Schema withSchema) throws JAXBException {
		Unmarshaller unmarshaller = getJaxbForType(Collections.singletonList(type)).createUnmarshaller();
		unmarshaller.setSchema(withSchema);
		try {
			// Unmarshalling by declared type binds the current element to type whatever its
			// element name, which lets clone use an arbitrary name.
			return createProxy(unmarshaller.unmarshal(reader, type).getValue());
		} catch (NoSuchMethodException | IllegalArgumentException | InstantiationException | IllegalAccessException | InvocationTargetException | JAXBException exception) {
			throw new RuntimeException(exception);
		}
	}

	public <T> T clone(T jaxbObject) {
		StringWriter writer = new StringWriter();
		try {
			// Round-trips through XML: marshals under a placeholder element name, then unmarshals
			// by declared type. The result is a new object graph that is already wrapped in a
			// default-value proxy.
			marshal(jaxbObject, "NotRelevant", writer);
			return unmarshal(readXMLFromString(writer.toString()), (Class<T>)getTypeOfModel(jaxbObject), null);
		} catch (JAXBException | XMLStreamException exception) {
			throw new RuntimeException(exception);
		}
	}

	private XMLStreamReader readXMLFromString(String xmlContent) throws XMLStreamException {
		XMLInputFactory inputFactory = XMLInputFactory.newInstance();
		StringReader reader = new StringReader(xmlContent);
		return inputFactory.createXMLStreamReader(reader);
	}

	private JAXBContext getJaxbForType(Class<?> type) {
		return jaxbByType.computeIfAbsent(Collections.singletonList(type), this::createJaxb);
	}

	private JAXBContext getJaxbForType(List<Class<?>> types) {
		return jaxbByType.computeIfAbsent(types, this::createJaxb);
	}

	private JAXBContext createJaxb(List<Class<?>> types) {
		try {
			// If this throws, computeIfAbsent stores nothing for the key, so the next call for the
			// same types tries again.
			return JAXBContext.newInstance(types.toArray(new Class<?>[] {}));
		} catch (JAXBException exception) {
			throw new RuntimeException(exception);
		}
	}

	/**
	 * Keeps only properties whose field carries RequiresRefactoring, ignoring annotations on
	 * getters; a type with none gives an empty set.
	 */
	private Set<TypeProperty> analyze(Class<?> type) {
		Set<TypeProperty> result = new HashSet<>();
		for (TypeProperty f : typeStructureRepository.getTypePropertiesOf(type).values()) {
			if (f.getField().isAnnotationPresent(RequiresRefactoring.class)) {
				result.add(f);
			}
		}

		return result;
	}

	private <T> Class<?> getTypeOfModel(T model) {
		// Proxies are generated subclasses of the model class, so the superclass is the real type;
		// any other object yields its own class.
		Class<?> type = model.getClass();
		if (model instanceof Proxy) {
			type = type.getSuperclass();
		}

		return type;
	}

	@VisibleForTesting
	protected <T> T createProxy(T object) throws NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
		// Returning an existing proxy as it is stops repeated unmarshalling or cloning from
		// wrapping a proxy inside another proxy.
		if (object instanceof Proxy) {
			return object;
		}

		@SuppressWarnings("unchecked")
		Class<T> type = (Class<T>)(object.getClass());

		Class<?> proxyType = proxyClassByRealClass.computeIfAbsent(type, this::createProxyClass);
		// getConstructor finds only a public no-argument constructor; without one this throws
		// NoSuchMethodException, which callers wrap unchecked.
		T proxyObject = (T)proxyType.getConstructor().newInstance();

		// set method interceptor
		((Proxy)proxyObject).setHandler(new MethodInvokationProxy(type));

		// copy jaxb fields
		migrateObject(object, proxyObject);
		// The source object is left untouched; the proxy holds copies of its nested objects and
		// lists but shares its plain values.
		return proxyObject;
	}

	private <T> Class<? extends T> createProxyClass(Class<T> type) {
		ProxyFactory factory = new ProxyFactory();
		factory.setSuperclass(type);
		// javassist sends only the methods this filter accepts to the handler: getters of
		// properties with a WithDefault* annotation, plus equals and hashCode. Every other method
		// runs the superclass code directly.
		factory.setFilter(method -> needToHandleMethodInProxy(type, method));

		@SuppressWarnings("unchecked")
		Class<? extends T> proxyType = (Class<? extends T>)factory.createClass();
		return proxyType;
	}

	private <T> boolean needToHandleMethodInProxy(Class<T> type, Method method) {
		// Non-getters find no property, so the Optional maps to false and only the equals/hashCode
		// test can accept them.
		return findTypePropertyByMethod(type, method)
				.map(this::hasAnyWithDefaultAnnotation)
				.orElse(false)
				|| isEqualsOrHashCodeMethod(method);
	}

	private boolean isEqualsOrHashCodeMethod(Method method) {
		// Matches exactly hashCode() and equals(Object); an overload such as equals with a
		// narrower parameter type does not match.
		return (method.getName().equals("hashCode") && method.getParameterCount() == 0) || (method.getName().equals("equals") && method.getParameterCount() == 1 && method.getParameterTypes()[0] == Object.class);
	}

	private boolean hasAnyWithDefaultAnnotation(TypeProperty property) {
		// Annotations on both the field and the getter count, and the annotation type must be one
		// of defaultValueAnnotations exactly.
		return Stream.concat(Stream.of(property.getField().getAnnotations()), Stream.of(property.getGetter().getAnnotations())).map(Annotation::annotationType).anyMatch(defaultValueAnnotations::contains);
	}

	private Optional<TypeProperty> findTypePropertyByMethod(Class<?> type, Method method) {
		// Compares the getter by Method equality (declaring class, name and parameter types) and
		// takes the first match.
		return typeStructureRepository.getTypePropertiesOf(type).values().stream().filter(e -> e.getGetter().equals(method)).findFirst();
	}

	private Object getReturnDefaultFromAnnotation(Class<?> type, AccessibleObject annotated) {
		// Each typed annotation counts only when the declared type matches: the String, Boolean or
		// Integer wrapper, or any enum. A WithDefault annotation applies to any type that reaches
		// that branch.
		if (type.equals(String.class) && annotated.isAnnotationPresent(WithDefaultString.class)) {
			return annotated.getAnnotation(WithDefaultString.class).value();
		} else if (type.equals(Boolean.class) && annotated.isAnnotationPresent(WithDefaultBoolean.class)) {
			return annotated.getAnnotation(WithDefaultBoolean.class).value();
		} else if (type.equals(Integer.class) && annotated.isAnnotationPresent(WithDefaultInteger.class)) {
			return annotated.getAnnotation(WithDefaultInteger.class).value();
		} else if (type.isEnum() && annotated.isAnnotationPresent(WithDefaultEnum.class)) {
			WithDefaultEnum annotation = annotated.getAnnotation(WithDefaultEnum.class);
			for (@SuppressWarnings("rawtypes")
			Enum potentialMatch : annotation.type().getEnumConstants()) {
				if (potentialMatch.name().equals(annotation.value())) {
					return potentialMatch;
				}
			}
		} else if (annotated.isAnnotationPresent(WithDefault.class)) {
			try {
				// Builds a new instance through the public no-argument constructor and wraps it in
				// a proxy, so its own defaults apply; each null read creates another instance and
				// nothing is stored.
				return createProxy(type.getConstructor().newInstance());
			} catch (InstantiationException | IllegalAccessException | NoSuchMethodException | IllegalArgumentException | InvocationTargetException exception) {
				throw new RuntimeException(exception);
			}
		}

		return null;
	}

	private void migrateObject(Object source, Object target) {
		try {
			// Properties come from the source's runtime class; the target is a subclass of that
			// class, so every setter also applies to it.
			Map<String, TypeProperty> sourceProperties = typeStructureRepository.getTypePropertiesOf(source);

			for (Map.Entry<String, TypeProperty> sourceProperty : sourceProperties.entrySet()) {
				transferData(sourceProperty.getValue(), source, target);
			}
		} catch (IllegalAccessException | InvocationTargetException | InstantiationException | NoSuchMethodException | IllegalArgumentException exception) {
			throw new RuntimeException(exception);
		}
	}

	private void transferData(TypeProperty sourceProperty, Object source, Object target) throws IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, IllegalArgumentException {
		Object sourceObject = sourceProperty.getGetter().invoke(source);
		Object targetObject = copy(sourceProperty, sourceObject);
		sourceProperty.getSetter().invoke(target, targetObject);
	}

	private Object copy(TypeProperty sourceProperty, Object sourceObject) throws InstantiationException, IllegalAccessException, NoSuchMethodException, IllegalArgumentException, InvocationTargetException {
		// A null value stays null, and a plain type (judged by the getter's declared return type)
		// is shared. A List becomes a new list with copied items, any other Collection throws
		// UnsupportedOperationException, and everything else becomes a proxy copy.
		Object targetObject;
		if (sourceObject == null) {
			targetObject = null;
		} else if (copyPlain(sourceProperty.getGetter().getReturnType())) {
			targetObject = sourceObject;
		} else if (sourceObject instanceof List) {
			// Whatever List class the source used, the copy is an ArrayList.
			targetObject = new ArrayList<>();
			migrateList((List<?>)sourceObject, (List<?>)targetObject);
		} else if (sourceObject instanceof Collection<?>) {
			throw new UnsupportedOperationException("only list as collection type is allowed!");
		} else {
			// use proxy object
			targetObject = createProxy(sourceObject);
		}
		return targetObject;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void migrateList(List source, List target) throws InstantiationException, IllegalAccessException, NoSuchMethodException, IllegalArgumentException, InvocationTargetException {
		for (Object item : source) {
			// Items are judged by their runtime class, whereas properties are judged by the
			// getter's declared return type.
			if (copyPlain(item.getClass())) {
				target.add(item);
			} else {
				target.add(createProxy(item));
			}
		}
	}

	private boolean copyPlain(Class type) {
		// Values of these types are passed on as the same reference, so Calendar, Date and
		// XMLGregorianCalendar instances end up shared by source and copy.
		return type.isPrimitive() || type == String.class || type == Boolean.class || type == Integer.class || type.isEnum()
				|| Number.class.isAssignableFrom(type) || Calendar.class.isAssignableFrom(type) || Date.class.isAssignableFrom(type) || XMLGregorianCalendar.class.isAssignableFrom(type);
	}

	/**
	 * One handler per proxy instance; it holds the real model class so getters are matched against
	 * that class's properties rather than the proxy subclass.
	 */
	private class MethodInvokationProxy implements MethodHandler {
		private final Class<?> type;

		public MethodInvokationProxy(Class<?> type) {
			this.type = type;
		}

		@Override
		public Object invoke(Object self, Method thisMethod, Method proceed, Object[] args) throws Throwable {

			// equals and hashCode run the superclass implementation with no default substitution.
			if (isEqualsOrHashCodeMethod(proceed)) {
				return proceed.invoke(self, args);
			}

			// The real getter runs first, and a default is looked up only when it returns null, so
			// a stored value always wins. Getter annotations are checked before field annotations.
			Object result = proceed.invoke(self, args);
			if (result == null) {
				Optional<TypeProperty> findProperty = findTypePropertyByMethod(type, thisMethod);
				if (findProperty.isPresent()) {
					TypeProperty property = findProperty.get();
					// For example, a String getter that returns null and is annotated
					// WithDefaultString returns that annotation's value; nothing is written back,
					// so the field stays null.
					result = getReturnDefaultFromAnnotation(property.getGetter().getReturnType(), property.getGetter());
					if (result == null) {
						result = getReturnDefaultFromAnnotation(property.getField().getType(), property.getField());
					}
				}
			}

			return result;
		}
	}

}
