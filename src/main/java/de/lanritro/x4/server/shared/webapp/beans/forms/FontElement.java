/*
 * Base of form elements, bound to XML by field, with an equality that treats all instances alike.
 */
package de.lanritro.x4.server.shared.webapp.beans.forms;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Base of the form elements. It holds no values of its own, so any two instances are equal here
 * and subclasses compare their own fields.
 */
@XmlAccessorType (value = XmlAccessType.FIELD)
public abstract class FontElement {

    @Override
    public int hashCode() {
        // A constant hash fits the equals that accepts any FontElement; a subclass that overrides
        // equals must also override this.
        return 1;
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof FontElement;
    }
}
