/*
 * Immutable record of a field and its accessors, built by TypeStructureRepository from public
 * methods looked up on the analysed class.
 */
package de.lanritro.x4.server.shared.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * One property of a type: a field with its public getter and setter.
 */
public class TypeProperty {
	private final Field field;
	private final Method getter;
	private final Method setter;

	public TypeProperty(Field field, Method getter, Method setter) {
		this.field = field;
		this.getter = getter;
		this.setter = setter;
	}

	public Field getField() {
		return field;
	}

	public Method getGetter() {
		return getter;
	}

	public Method getSetter() {
		return setter;
	}
}
