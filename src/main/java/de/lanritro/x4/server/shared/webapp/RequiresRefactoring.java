package de.lanritro.x4.server.shared.webapp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * annotation to mark a field for refactoring, see {@link WebAppModelRepository#getFieldsToRefactor(Class)}.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RequiresRefactoring {
	/**
	 *
	 * @return prefix for the field
	 */
	String prefix() default "";
}
