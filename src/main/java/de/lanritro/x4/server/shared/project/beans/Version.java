/*
 * Loads the build version once, while the class initializes, from a version.properties resource in
 * the same package as this class. It also offers a helper that takes the qualifier out of the
 * version text.
 */
package de.lanritro.x4.server.shared.project.beans;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * The version of this build, as Maven wrote it into version.properties.
 */
public class Version {

    /**
     * Set during class initialization, so a missing resource shows up as
     * ExceptionInInitializerError on the first use of Version.
     */
    private static final Version CURRENT_VERSION = new Version(readBuildVersion());

    private final String text;

    private Version(String text) {
        this.text = text;
    }

    public static Version getCurrentVersion() {
        return CURRENT_VERSION;
    }

    /**
     * The text after the first '-', for example "SNAPSHOT" for 1.0.0-SNAPSHOT; empty when there is none.
     */
    public String getQualifier() {
        // indexOf finds the first dash only, so for a-b-c the qualifier is b-c.
        int dash = text.indexOf('-');
        return dash < 0 ? "" : text.substring(dash + 1);
    }

    private static String readBuildVersion() {
        try (InputStream in = Version.class.getResourceAsStream("version.properties")) {
            if (in == null) {
                throw new IllegalStateException("version.properties is missing from the build");
            }
            Properties properties = new Properties();
            properties.load(in);
            // Properties.getProperty returns null when the file has no version key, and that null
            // becomes the text.
            return properties.getProperty("version");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
