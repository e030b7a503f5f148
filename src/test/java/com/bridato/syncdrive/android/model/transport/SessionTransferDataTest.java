package com.bridato.syncdrive.android.model.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The transfer status's time left: from the rate of the bytes done so far, with finished files' time added up. */
public class SessionTransferDataTest {

    @Test
    public void timeLeftFollowsTheRateSoFarAndEndsWithTheSession() {
        SessionTransferData data = new SessionTransferData();
        data.update(null, 0, 2, 0, 0, 300, 0);
        assertTrue(data.isInProgress());
        assertFalse(data.hasRemainingTime());

        data.setElapsedSeconds(10);
        data.update(null, 1, 2, 50, 100, 300, 5);
        assertEquals(15, data.getRemainingTime());

        data.complete();
        assertFalse(data.isInProgress() || data.hasRemainingTime());
        data.reset();
        data.update(null, 1, 2, 0, 100, 300, 10);
        assertEquals(20, data.getRemainingTime());
    }
}
