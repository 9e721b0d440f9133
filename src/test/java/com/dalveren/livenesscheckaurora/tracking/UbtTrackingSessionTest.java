package com.dalveren.livenesscheckaurora.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The liveness check's tracking session: the records it keeps of the user's steps. */
@RunWith(RobolectricTestRunner.class)
public class UbtTrackingSessionTest {

    @Test
    public void aRetreatKeepsTheTimeItStartedWhenItFinishes() {
        UbtTrackingSession session = new UbtTrackingSession(RuntimeEnvironment.getApplication(), new JSONObject(), "s1");
        long before = System.currentTimeMillis();
        session.startRetreat(0L);
        long after = System.currentTimeMillis();
        UbtTrackingSession.RetreatState retreat = session.retreatState;
        long started = retreat.startTime;

        session.finishRetreat(after + 5000L, "back");
        assertTrue(started >= before && started <= after);
        assertEquals(started, retreat.startTime);
    }
}
