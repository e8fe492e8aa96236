/*
 * Builds and caches, per class, a map from field name to the field and its public getter and
 * setter. On a cache miss, analyze walks from the class up to Object. It pairs each instance field
 * with accessors found by name on the original class and keeps only fields that have both. The
 * cache is a concurrent map, so one repository can be shared between threads.
 */
package de.lanritro.x4.server.shared.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the properties of a type and caches them per class.
 */
public class TypeStructureRepository {
	private Map<Class<?>, Map<String, TypeProperty>> propertiesByType = new ConcurrentHashMap<>();

	public Map<String, TypeProperty> getTypePropertiesOf(Object object) {
		return getTypePropertiesOf(object.getClass());
	}

	/**
	 * The properties of the type and its superclasses by field name: each non-static field with a
	 * public getter and setter. A field of a subclass hides one of the same name further up.
	 */
	public Map<String, TypeProperty> getTypePropertiesOf(Class<?> type) {
		return propertiesByType.computeIfAbsent(type, this::analyze);
	}

	private Map<String, TypeProperty> analyze(Class<?> type) {
		Map<String, TypeProperty> result = new LinkedHashMap<>();
		for (Class<?> current = type; current != null && current != Object.class; current = current.getSuperclass()) {
			for (Field field : current.getDeclaredFields()) {
				// containsKey sees only fields already accepted, so a subclass field without
				// accessors does not block a superclass field of the same name.
				if (!Modifier.isStatic(field.getModifiers()) && !result.containsKey(field.getName())) {
					Method getter = findMethod(type, getterPrefix(field) + capitalize(field.getName()));
					Method setter = findMethod(type, "set" + capitalize(field.getName()), field.getType());
					if (getter != null && setter != null) {
						result.put(field.getName(), new TypeProperty(field, getter, setter));
					}
				}
			}
		}
		return Collections.unmodifiableMap(result);
	}

	private String getterPrefix(Field field) {
		// Only primitive boolean uses is; a Boolean field named visible needs getVisible.
		return field.getType() == boolean.class ? "is" : "get";
	}

	private String capitalize(String name) {
		return Character.toUpperCase(name.charAt(0)) + name.substring(1);
	}

	private Method findMethod(Class<?> type, String name, Class<?>... parameterTypes) {
		try {
			return type.getMethod(name, parameterTypes);
		} catch (NoSuchMethodException exception) {
			return null;
		}
	}
}
