/*
 * Checks that the demo check reports expiry for this build and that throwIfExpired then throws
 * with a fixed message.
 */
package de.lanritro.x4.server.shared;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DemoExpirationTest {

    @Test
    void snapshotBuildHasExpired() {
        // No input is passed, so the result depends only on DemoExpiration's own state.
        assertTrue(DemoExpiration.isExpired());
        DemoExpiration.DemoExpirationException exception =
                assertThrows(DemoExpiration.DemoExpirationException.class, DemoExpiration::throwIfExpired);
        assertEquals("The demo period has expired.", exception.getMessage());
    }
}
