package com.dalveren.live.livestreaming.audience.asyn;

import com.dalveren.live.livestreaming.audience.perf.PerfAbTest;
import com.dalveren.live.livestreaming.log.LiveLog;

/**
 * The live screen's one-time background work of the process (queued once, see AdjustAttrState):
 * reads the screen's perf experiment flags off the main thread and logs them.
 */
public final class AudiencePageAsynTask implements Runnable {

    @Override
    public void run() {
        int flags = PerfAbTest.getFlags();
        LiveLog.logValue("audience_perf_flags", flags);
    }
}
