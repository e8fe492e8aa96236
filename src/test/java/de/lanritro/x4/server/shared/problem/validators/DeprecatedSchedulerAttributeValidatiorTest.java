/*
 * Tests DeprecatedSchedulerAttributeValidatior. Every executionCron in a schedule document that
 * has a startDate or endDate attribute must yield one warning naming it, and a document with
 * another root must yield none.
 */
package de.lanritro.x4.server.shared.problem.validators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lanritro.x4.server.shared.problem.rest.beans.ProblemDescription;
import de.lanritro.x4.server.shared.project.beans.FileType;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

class DeprecatedSchedulerAttributeValidatiorTest {

    private final DeprecatedSchedulerAttributeValidatior validator = new DeprecatedSchedulerAttributeValidatior();

    /**
     * Parses XML text into a DOM document with a default DocumentBuilder, since the validator
     * works on parsed documents.
     */
    private static Document parse(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    void warnsAboutCronExecutionsWithStartOrEndDate() throws Exception {
        // Three executions: one with a start date, one with an end date and one with neither, so
        // exactly two warnings are expected.
        Set<ProblemDescription> problems = validator.validate(parse("<schedule>"
                + "<executionCron name=\"nightly\" startDate=\"2020-01-01T00:00:00\"/>"
                + "<executionCron name=\"weekly\" endDate=\"2021-01-01T00:00:00\"/>"
                + "<executionCron name=\"hourly\"/>"
                + "</schedule>"));

        assertTrue(problems.stream().allMatch(problem -> problem.getType() == ProblemDescription.Type.WARNING));
        // Compared as a set of texts, because ProblemDescription has no value equality and the
        // returned set has no fixed order.
        assertEquals(Set.of(
                "Cron execution [nightly] contains deprecated attributes as StartDate and/or EndDate",
                "Cron execution [weekly] contains deprecated attributes as StartDate and/or EndDate"),
                problems.stream().map(ProblemDescription::getDescription).collect(Collectors.toSet()));
    }

    @Test
    void handlesScheduleFilesOnly() throws Exception {
        assertTrue(validator.handlesFileType(FileType.schedule));
        assertFalse(validator.handlesFileType(null));
        // The same attribute under a process root is not reported, so only schedule documents are
        // checked.
        assertTrue(validator.validate(parse("<process><executionCron name=\"x\" startDate=\"2020-01-01T00:00:00\"/></process>")).isEmpty());
    }
}
