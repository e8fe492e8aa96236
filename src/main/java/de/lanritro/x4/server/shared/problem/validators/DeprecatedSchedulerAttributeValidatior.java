/*
 * Reports cron executions in a schedule XML document that still set a start or end date. validate
 * unmarshals the DOM into a Schedule with JAXB and keeps only ExecutionCron entries whose
 * StartDate or EndDate is non-null. Each of those becomes a WARNING ProblemDescription. A document
 * that fails to unmarshal yields no problems at all.
 */
package de.lanritro.x4.server.shared.problem.validators;

import de.lanritro.x4.plugins.scheduler.api.beans.ExecutionCron;
import de.lanritro.x4.plugins.scheduler.api.beans.Schedule;
import de.lanritro.x4.server.shared.problem.rest.beans.ProblemDescription;
import de.lanritro.x4.server.shared.problem.validators.interfaces.XmlDocumentBasedValidator;
import de.lanritro.x4.server.shared.project.beans.FileType;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.w3c.dom.Document;

public class DeprecatedSchedulerAttributeValidatior implements XmlDocumentBasedValidator {

    @Override
    public boolean handlesFileType(FileType fileType) {
        return FileType.schedule == fileType;
    }

    @Override
    public Set<ProblemDescription> validate(Document objectToValidate) {
        return getScheduleContent(objectToValidate).map(this::validateSchedule).orElse(Collections.emptySet());
    }

    private Set<ProblemDescription> validateSchedule(Schedule schedule) {
        // Results are collected into a set, so whether two crons with equal descriptions merge
        // depends on how ProblemDescription defines equality.
        return schedule.getExecutionList().stream().filter(ExecutionCron.class::isInstance).map(ExecutionCron.class::cast).filter(this::containStartOrEndDate).map(this::createProblem).collect(Collectors.toSet());
    }

    private boolean containStartOrEndDate(ExecutionCron cron) {
        return cron.getStartDate() != null || cron.getEndDate() != null;
    }

    private Optional<Schedule> getScheduleContent(Document document) {
        try {
            // A new JAXBContext is built on every call to validate.
            JAXBContext jaxbContext = JAXBContext.newInstance(Schedule.class);
            Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
            return Optional.of((Schedule) jaxbUnmarshaller.unmarshal(document));
        } catch (JAXBException e) {
            // Unmarshalling errors are swallowed, and validate then returns an empty set instead
            // of failing.
            return Optional.empty();
        }
    }

    private ProblemDescription createProblem(ExecutionCron cron) {
        return new ProblemDescription(getDescription(cron), ProblemDescription.Type.WARNING);
    }

    private String getDescription(ExecutionCron cron) {
        // The cron's name lets the warning be traced to its entry, and a null name is printed as
        // "null".
        return String.format("Cron execution [%s] contains deprecated attributes as StartDate and/or EndDate", cron.getName());
    }
}
