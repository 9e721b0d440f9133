package com.dalveren.live.livestreaming.audience.asyn;

import com.dalveren.live.livestreaming.audience.perf.PerfAbTest;
import com.dalveren.live.livestreaming.log.LiveLog;

/**
 * The live screen's one-time background work of the process (queued once, see AdjustAttrState):
 * reads the screen's perf experiment attributes off the main thread, so the rooms find them read.
 */
public final class AudiencePageAsynTask implements Runnable {

    @Override
    public void run() {
        int flags = PerfAbTest.getFlags();
        LiveLog.logValue("audience_perf_flags", flags);
    }
}
