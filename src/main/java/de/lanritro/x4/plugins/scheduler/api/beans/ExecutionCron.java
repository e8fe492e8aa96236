/*
 * Cron kind of execution, read from an executionCron element whose startDate and endDate are
 * attributes. Each date stays null when its attribute is absent.
 */
package de.lanritro.x4.plugins.scheduler.api.beans;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An execution planned by a cron expression.
 */
@XmlRootElement(name = "executionCron")
@XmlAccessorType(XmlAccessType.FIELD)
public class ExecutionCron extends Execution {

    @XmlAttribute
    private Date startDate;

    @XmlAttribute
    private Date endDate;

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }
}
