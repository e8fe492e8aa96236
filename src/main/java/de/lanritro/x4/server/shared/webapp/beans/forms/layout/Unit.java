/*
 * Units for padding and margin values.
 */
package de.lanritro.x4.server.shared.webapp.beans.forms.layout;

import javax.xml.bind.annotation.XmlEnumValue;

/**
 * The CSS units of padding and margin values.
 */
public enum Unit {
    px,
    em,
    rem,
    /**
     * Written as % in XML; the other constants use their own names.
     */
    @XmlEnumValue ("%")
    percent
}
