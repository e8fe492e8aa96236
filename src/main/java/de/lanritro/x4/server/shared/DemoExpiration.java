/*
 * Decides once, when the class loads, whether this build has an expiry time, and lets callers test
 * or enforce it. The static initializer picks a rule from the current version's qualifier and
 * derives the time from the embedded build timestamp through calculateExpiration. It stores the
 * result in the shared expirationDate field and logs a banner. isExpired and throwIfExpired later
 * compare that field with the clock, and a null field means the build never expires.
 */
package de.lanritro.x4.server.shared;

import com.google.common.annotations.VisibleForTesting;

import de.lanritro.x4.server.shared.project.beans.Version;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.function.UnaryOperator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DemoExpiration {

    private static final String DEMO_VERSION_ASCII_ART =
            "\n" + "\n" +
                    "  ____  U _____ u  __  __    U  ___ u    __     __ U _____ u   ____     ____                U  ___ u  _   _     \r\n"
                    +
                    " |  _\"\\ \\| ___\"|/U|' \\/ '|u   \\/\"_ \\/    \\ \\   /\"/u\\| ___\"|/U |  _\"\\ u / __\"| u      ___     \\/\"_ \\/ | \\ |\"|    \r\n"
                    +
                    "/| | | | |  _|\"  \\| |\\/| |/   | | | |     \\ \\ / //  |  _|\"   \\| |_) |/<\\___ \\/      |_\"_|    | | | |<|  \\| |>   \r\n"
                    +
                    "U| |_| |\\| |___   | |  | |.-,_| |_| |     /\\ V /_,-.| |___    |  _ <   u___) |       | | .-,_| |_| |U| |\\  |u   \r\n"
                    +
                    " |____/ u|_____|  |_|  |_| \\_)-\\___/     U  \\_/-(_/ |_____|   |_| \\_\\  |____/>>    U/| |\\u\\_)-\\___/  |_| \\_|    \r\n"
                    +
                    "  |||_   <<   >> <<,-,,-.       \\\\         //       <<   >>   //   \\\\_  )(  (__).-,_|___|_,-.  \\\\    ||   \\\\,-. \r\n"
                    +
                    " (__)_) (__) (__) (./  \\.)     (__)       (__)     (__) (__) (__)  (__)(__)      \\_)-' '-(_/  (__)   (_\")  (_/"
                    + "\n" + "\n";

    private static final Logger LOGGER = LoggerFactory.getLogger(DemoExpiration.class);

    /**
     * Unchecked, so throwIfExpired can be called from any code path without a throws clause.
     */
    public static class DemoExpirationException extends RuntimeException {

        private static final long serialVersionUID = 9182731589482562166L;

        public DemoExpirationException() {
            super("The demo period has expired.");
        }
    }

    /**
     * Written only by the static initializer and read by isExpired; null disables expiry.
     */
    private static LocalDateTime expirationDate;
    private static final String expirationParameter = "off";

    @VisibleForTesting
    static final String buildTimestamp = "2022-08-23T14:27:18Z";
    static {
        // Qualifiers are compared case-sensitively in this order. A SNAPSHOT build gets the build
        // time plus 8 weeks, and BETA or ALPHA gets plus 3 months. DEVDAY keeps the build's year
        // but moves the time to 23:59:59 on day 30 of month 11, whether that falls before or after
        // the build.
        if (Version.getCurrentVersion().getQualifier().equals("SNAPSHOT"))
            expirationDate = calculateExpiration(buildTimestamp, e -> e.plusWeeks(8));
        else if (Version.getCurrentVersion().getQualifier().equals("BETA") ||
                Version.getCurrentVersion().getQualifier().equals("ALPHA"))
            expirationDate = calculateExpiration(buildTimestamp, e -> e.plusMonths(3));
        else if (Version.getCurrentVersion().getQualifier().equals("DEVDAY"))
            expirationDate = calculateExpiration(buildTimestamp,
                    e -> e.withMonth(11).withDayOfMonth(30).withHour(23).withMinute(59).withSecond(59));
        else if ("off".equals(expirationParameter))
            expirationDate = null;
        else
            expirationDate = calculateExpiration(expirationParameter, UnaryOperator.identity());

        // The banner is logged only when an expiry time exists.
        if (expirationDate != null)
            LOGGER.warn(DEMO_VERSION_ASCII_ART + ">>>>>>>>>>>>>>>>>>>>>>>> THIS DEMO VERSION WILL EXPIRE AT: "
                    + DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(expirationDate) + " <<<<<<<<<<<<<<<<<<<<<<<<\n");
    }

    private DemoExpiration() {
    }

    public static void throwIfExpired() {
        if (isExpired()) {
            throw new DemoExpirationException();
        }
    }

    public static boolean isExpired() {
        // The comparison is strict, so at exactly the expiry time the build still counts as valid.
        return expirationDate != null && LocalDateTime.now().isAfter(expirationDate);
    }

    /**
     * Parses an ISO zoned timestamp, shifts it to the system default zone, drops the zone and then
     * applies the modifier. If the text does not parse, the current time is returned instead, so
     * the build counts as expired from the next later clock reading.
     */
    private static LocalDateTime calculateExpiration(String text, UnaryOperator<LocalDateTime> modifyFunction) {
        try {
            return modifyFunction
                    .apply(ZonedDateTime.parse(text).withZoneSameInstant(ZoneOffset.systemDefault()).toLocalDateTime());
        } catch (DateTimeParseException e) {
            return LocalDateTime.now();
        }
    }
}
