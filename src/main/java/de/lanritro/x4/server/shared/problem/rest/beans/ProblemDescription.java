/*
 * Immutable pair of a message and a type, with WARNING the only type. equals is not overridden, so
 * a set keeps two entries apart even when their text is the same.
 */
package de.lanritro.x4.server.shared.problem.rest.beans;

/**
 * A problem that a validator found, as the REST interface reports it.
 */
public class ProblemDescription {

    public enum Type {
        WARNING
    }

    private final String description;
    private final Type type;

    public ProblemDescription(String description, Type type) {
        this.description = description;
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public Type getType() {
        return type;
    }
}
