/*
 * Root schedule element, holding its executions in document order.
 */
package de.lanritro.x4.plugins.scheduler.api.beans;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The root of a schedule file: the executions that it plans.
 */
@XmlRootElement(name = "schedule")
@XmlAccessorType(XmlAccessType.FIELD)
public class Schedule {

    @XmlElementRef
    private List<Execution> executionList = new ArrayList<>();

    public List<Execution> getExecutionList() {
        return executionList;
    }
}
