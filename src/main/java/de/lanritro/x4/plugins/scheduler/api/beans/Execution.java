/*
 * Abstract base of schedule executions, bound to XML by field. @XmlSeeAlso brings ExecutionCron
 * into the JAXB context, and name is read from an attribute.
 */
package de.lanritro.x4.plugins.scheduler.api.beans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * One planned execution of a schedule; each kind is its own element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso(ExecutionCron.class)
public abstract class Execution {

    @XmlAttribute
    private String name;

    public String getName() {
        return name;
    }
}
