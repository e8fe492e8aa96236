/*
 * Runs each shared feature once and prints what it gives back. It covers the demo expiry check,
 * cloning a case model with fresh UUIDs, warnings about deprecated cron attributes in a schedule
 * document, writing a debug session response as XML, a marshal and unmarshal round trip of a form
 * layout, and filling unset bean properties from their default annotations. Each step builds its
 * own input, so the steps share no state and can run in any order.
 */
import de.lanritro.x4.server.shared.DemoExpiration;
import de.lanritro.x4.server.shared.casemanagement.Case;
import de.lanritro.x4.server.shared.casemanagement.CaseModelCloner;
import de.lanritro.x4.server.shared.casemanagement.CaseState;
import de.lanritro.x4.server.shared.casemanagement.humantask.Action;
import de.lanritro.x4.server.shared.casemanagement.humantask.HumanTask;
import de.lanritro.x4.server.shared.debug.InitResult;
import de.lanritro.x4.server.shared.debug.ProcessDefinition;
import de.lanritro.x4.server.shared.debug.ProcessInstance;
import de.lanritro.x4.server.shared.debug.rest.beans.StartDebugSessionResponse;
import de.lanritro.x4.server.shared.problem.rest.beans.ProblemDescription;
import de.lanritro.x4.server.shared.problem.validators.DeprecatedSchedulerAttributeValidatior;
import de.lanritro.x4.server.shared.webapp.WebAppModelRepository;
import de.lanritro.x4.server.shared.webapp.WithDefaultInteger;
import de.lanritro.x4.server.shared.webapp.WithDefaultString;
import de.lanritro.x4.server.shared.webapp.beans.forms.layout.Layout;
import de.lanritro.x4.server.shared.webapp.beans.forms.layout.Unit;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.xml.bind.JAXB;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * One short run through each job of the library.
 */
public class Example {

    /**
     * Bean for the withDefaults step. Its getter and setter pairs make title and pageSize
     * properties that the repository can find, and a property left null is one whose annotated
     * default the returned object can supply.
     */
    public static class Settings {
        @WithDefaultString("Untitled")
        private String title;
        @WithDefaultInteger(20)
        private Integer pageSize;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Integer getPageSize() {
            return pageSize;
        }

        public void setPageSize(Integer pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static void main(String[] args) throws Exception {
        // isExpired only reports the state. throwIfExpired is the call that raises
        // DemoExpirationException, which is caught here so the run goes on to the later steps.
        System.out.println("Demo expired: " + DemoExpiration.isExpired());
        try {
            DemoExpiration.throwIfExpired();
        } catch (DemoExpiration.DemoExpirationException e) {
            System.out.println("throwIfExpired: " + e.getMessage());
        }

        Case caze = new Case();
        caze.setUuid(UUID.randomUUID());
        CaseState state = new CaseState();
        state.setUuid(UUID.randomUUID());
        caze.getCaseStates().add(state);
        HumanTask task = new HumanTask();
        Action action = new Action();
        // The action's refId is the state's UUID as text, so the clone should point it at the
        // cloned state's new UUID rather than keep the old one.
        action.setRefId(state.getUuid().toString());
        task.getActions().add(action);
        caze.getHumanTasks().add(task);
        // The printout shows the old state UUID, the new one and the remapped action reference,
        // which should match the new one.
        Case clone = new CaseModelCloner().cloneWithNewUUIDs(caze);
        System.out.println("Case state " + state.getUuid() + " -> " + clone.getCaseStates().get(0).getUuid()
                + ", task action now refers to " + clone.getHumanTasks().get(0).getActions().get(0).getRefId());

        // Only the first execution carries a start date, so the validator should report a single
        // warning, for the one named nightly.
        String schedule = "<schedule><executionCron name=\"nightly\" startDate=\"2020-01-01T00:00:00\"/>"
                + "<executionCron name=\"hourly\"/></schedule>";
        for (ProblemDescription problem : new DeprecatedSchedulerAttributeValidatior().validate(DocumentBuilderFactory
                .newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(schedule.getBytes(StandardCharsets.UTF_8))))) {
            System.out.println(problem.getType() + ": " + problem.getDescription());
        }

        ProcessDefinition definition = new ProcessDefinition("u1", "/p/a.xml");
        StringWriter debugXml = new StringWriter();
        JAXB.marshal(new StartDebugSessionResponse(UUID.randomUUID(), new InitResult(new ProcessInstance(definition, 42),
                new de.lanritro.x4.server.shared.debug.Action(definition, 7))), debugXml);
        System.out.print(debugXml);

        Layout layout = new Layout();
        layout.setPaddingUnits(Unit.px);
        layout.setPaddingTop("8");
        layout.setMarginUnits(Unit.em);
        layout.setMarginLeft("2");
        StringWriter layoutXml = new StringWriter();
        // Writes the layout with the shared repository; the XML is printed and then read back in
        // the next step.
        WebAppModelRepository.INSTANCE.marshal(layout, layoutXml);
        System.out.println(layoutXml);
        // Passing null as the schema skips validation. The result is a proxy of Layout whose
        // getters return the values that were written.
        Layout readBack = WebAppModelRepository.INSTANCE.unmarshal(
                new ByteArrayInputStream(layoutXml.toString().getBytes(StandardCharsets.UTF_8)), Layout.class, null);
        System.out.println("Read back: padding top " + readBack.getPaddingTop() + readBack.getPaddingUnits()
                + ", margin left " + readBack.getMarginLeft() + readBack.getMarginUnits());

        Settings settings = new Settings();
        settings.setTitle("Orders");
        // Title was set and stays Orders. pageSize was left null, so the proxy can supply its
        // annotated default.
        Settings withDefaults = WebAppModelRepository.withDefaults(settings);
        System.out.println("withDefaults: title " + withDefaults.getTitle() + ", page size " + withDefaults.getPageSize());
    }
}
