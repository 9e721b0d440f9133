/*
 * Measures how long a page stays visible between starts and reports a page-exit record when it is
 * paused. run decides once, from sampling and a toggle, whether tracking is on, and every callback
 * does nothing while it is off. onActivityCreated adds a PageExitData to pageRecords, keyed by the
 * activity's hashCode. Start, resume, first frame and window focus stamp uptime values into that
 * record, and pause sends it through reportPageExit. Start also schedules a PageExitTimeout 30
 * seconds later, which a pause cancels; firstStart, lastPauseTime and timeoutJob are shared by all
 * activities.
 */
package com.dalveren.luban.module.pageexit.business;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import androidx.constraintlayout.motion.widget.e;

import com.dalveren.app.biz.stability.asm.csa.RandomSource;
import com.dalveren.luban.base.logger.LLog;
import com.dalveren.luban.common.foreground.IAppForegroundListeners;
import com.dalveren.luban.common.lifecircle.IActivityLifecycleCallbacks;
import com.dalveren.luban.common.utils.breadcrumbs.BreadCrumbManager;
import com.dalveren.luban.common.utils.breadcrumbs.IBreadCrumbCallbacks;
import com.dalveren.luban.common.utils.page.PageInfoProvider;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.luban.module.pageexit.data.PageExitData;
import com.dalveren.luban.module.pageexit.data.PageExitPbInfo;
import com.dalveren.luban.module.pageexit.data.PageExitType;
import com.dalveren.luban.module.task.BaseTask;
import com.dalveren.luban.module.task.TaskProperty;
import com.dalveren.luban.report.reporter_pb.PbReporter;
import com.dalveren.luban.threads.ApmThreadPool;
import com.dalveren.luban.threads.ScheduleHelper;
import com.dalveren.luban.threads.PerfTracker;
import com.dalveren.luban.toggle.ToggleBucket;
import com.dalveren.monitor.trace.Tracer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;

public final class PageExitTask extends BaseTask
        implements IActivityLifecycleCallbacks,
                IAppForegroundListeners,
                IBreadCrumbCallbacks {
    private static final String TAG = "PAGE_EXIT_Task";

    /**
     * Uptime of the latest pause of any tracked activity; the next tracked start copies it into
     * that page's prevPauseTime.
     */
    public long lastPauseTime;
    /**
     * True until the first tracked start after creation or after onBackground; that start pins its
     * page's startCount to 1 instead of incrementing it.
     */
    public boolean firstStart = true;

    /**
     * Records keyed by Activity.hashCode(); an activity with no entry is ignored by every callback
     * and by reportPageExit.
     */
    @NotNull public final Map<Integer, PageExitData> pageRecords = new LinkedHashMap();
    /**
     * Holds only the most recently scheduled timeout; a pause of any tracked activity cancels
     * whatever job this holds.
     */
    public Job timeoutJob;
    /**
     * Set once in run; while false, every callback returns at once and BreadCrumbManager
     * registration is skipped.
     */
    public boolean enabled;

    public PageExitTask(@NotNull TaskProperty property) {
        super(property);
    }

    @Override
    public void run() {
        // Thread CPU time and uptime at entry are passed to CpuAsmEntry and PerfTracker at the
        // end.
        long startCpu = SystemClock.currentThreadTimeMillis();
        long start = SystemClock.uptimeMillis();

        // The trace section is opened only on the main thread, and the matching end below uses the
        // same check.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Tracer.begin("run","com/dalveren/luban/module/pageexit/business/PageExitTask","runnable");
        }
        if (LLog.debugEnabled) {
            LLog.INSTANCE.debug(TAG, "PageExitTask run:" + getProperty());
        }

        // fullSample forces 100. With a rate of 30, nextInt(100) yields 0..99 and 30 of those
        // values are below 30, so about 30% of runs enable tracking; 0 or less never enables it,
        // and 100 or more skips the random draw.
        int samplingRate = getProperty().fullSample ? 100 : getSampleRate();
        // sampled in and page exit toggle on
        this.enabled = (samplingRate >= 100 || (samplingRate > 0 && RandomSource.getRandom().nextInt(100) < samplingRate))
                && ToggleBucket.pageExitEnabled;
        if(this.enabled){

            BreadCrumbManager.INSTANCE.registerCallbacks(this);
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            Tracer.end("run","com/dalveren/luban/module/pageexit/business/PageExitTask","runnable");
        }
        CpuAsmEntry.asmRunnableEntry(startCpu,"com/dalveren/luban/module/task/BaseTask-com/dalveren/luban/module/pageexit/business/PageExitTask");
        PerfTracker.recordTaskCost(start, "PageExitTask");
    }

    @Override
    public void onActivityPaused(@NotNull Activity activity, long l) {
        if (!enabled) {
            return;
        }

        PageExitData pageExitData = pageRecords.get(activity.hashCode());
        if (Objects.isNull(pageExitData)) {
            return;
        }
        if (LLog.debugEnabled) {
            LLog.INSTANCE.debug(TAG, "onActivityPaused " + activity + "#" + activity.hashCode());
        }
        // Stored before reporting, so the next start sees this pause even when the report is
        // skipped.
        lastPauseTime = SystemClock.uptimeMillis();
        pageExitData.pageId = PageInfoProvider.Companion.getInstance().getPageId(activity);
        reportPageExit(PageExitType.PAUSE.getValue(), activity);
        // This cancels the timeout from the latest start of any tracked activity, not necessarily
        // this one's.
        if(Objects.nonNull(timeoutJob)) {
            timeoutJob.cancel((CancellationException) null);
        }
    }

    @Override
    public void onActivityStarted(@NotNull Activity activity, long l) {
        if (!enabled) {
            return;
        }

        PageExitData pageExitData = pageRecords.get(activity.hashCode());
        if(Objects.isNull(pageExitData)) {
            return;
        }

        if (LLog.debugEnabled) {
            LLog.INSTANCE.debug(TAG, "onActivityStarted " + activity + "#" + activity.hashCode());
        }
        pageExitData.startTime = SystemClock.uptimeMillis();
        // Clearing reported below lets this visit be reported once more.
        pageExitData.prevPauseTime = lastPauseTime;
        pageExitData.startCount = pageExitData.startCount + 1;
        pageExitData.reported = false;
        // Example: after creation or background, the first start pins the count to 1; a later
        // return to the same page makes it 2, so only that later pause passes the startCount > 1
        // check in reportPageExit.
        if(firstStart) {
            //onBackground 导致的第一次 start
            pageExitData.startCount = 1;
            firstStart = false;
        }
        // 30s timeout
        timeoutJob = ScheduleHelper.launchDelayed(ApmThreadPool.scope, 30000L,
                new PageExitTimeout(this, activity));
    }

    /**
     * Stop does nothing; exit is recorded at pause.
     */
    @Override
    public void onActivityStopped(@NotNull Activity activity, long l) {
    }

    @Override
    public void onActivityCreated(@NotNull Activity activity, Bundle bundle, long l) {
        if (!enabled) {
            return;
        }

        if (LLog.debugEnabled) {
            LLog.INSTANCE.debug(TAG, "onActivityCreated " + activity + "#" + activity.hashCode());
        }
        // An existing key drops the entry and adds none, so this activity stays untracked.
        if (pageRecords.containsKey(activity.hashCode())) {
            pageRecords.remove(activity.hashCode());
            return;
        }
        pageRecords.put(activity.hashCode(), new PageExitData());
    }

    @Override
    public void onActivityDestroyed(@NotNull Activity activity, long l) {
        if (!enabled) {
            return;
        }

        if (LLog.debugEnabled) {
            LLog.INSTANCE.debug(TAG, "onActivityDestroyed " + activity + "#" + activity.hashCode());
        }
        // Removing on destroy keeps pageRecords limited to live tracked activities; removing an
        // absent key does nothing.
        pageRecords.remove(activity.hashCode());
    }

    @Override
    public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle bundle, long l) {

    }

    @Override
    public boolean onFirstFrame(@NotNull Activity activity) {
        // Always returns false, whether or not a time is recorded.
        if (!enabled) {
            return false;
        }

        PageExitData pageExitData = pageRecords.get(activity.hashCode());
        if(Objects.isNull(pageExitData)) {
            return false;
        }

        if (LLog.debugEnabled) {
            LLog.INSTANCE.debug(TAG,"onFirstFrame " + activity + "#" + activity.hashCode());
        }
        pageExitData.firstFrameTime = SystemClock.uptimeMillis();
        return false;
    }

    @Override
    public boolean onWindowFocus(@NotNull Activity activity) {
        if (!enabled) {
            return false;
        }

        PageExitData pageExitData = pageRecords.get(activity.hashCode());
        if(Objects.isNull(pageExitData)) {
            return false;
        }

        if (LLog.debugEnabled) {
            LLog.INSTANCE.debug(TAG,"onWindowFocus " + activity + "#" + activity.hashCode());
        }
        pageExitData.windowFocusTime = SystemClock.uptimeMillis();
        return false;
    }

    @Override
    public void onActivityResumed(@NotNull Activity activity, long l) {
        if (!enabled) {
            return;
        }

        PageExitData pageExitData = pageRecords.get(activity.hashCode());
        if(Objects.isNull(pageExitData)) {
            return;
        }

        if (LLog.debugEnabled) {
            LLog.INSTANCE.debug(TAG, "onActivityResumed " + activity + "#" + activity.hashCode());
        }
        pageExitData.resumeTime = SystemClock.uptimeMillis();
        // The source page is taken at resume, when the page becomes visible.
        pageExitData.fromPage = PageInfoProvider.Companion.getInstance().getFromPage();
    }

    @Override
    public void onForeground(String activityName, long activityHashCode) {
    }

    @Override
    public void onBackground(String activityName, long activityHashCode) {
        if(!enabled) {
            return;
        }
        if (LLog.debugEnabled) {
            LLog.INSTANCE.debug(TAG, e.a("onBackground ", activityName));
        }
        // The next tracked start will again count as a first start.
        firstStart = true;
    }

    /**
     * Sends at most once per start: reported is cleared in onActivityStarted and set here only
     * when a record is actually sent.
     */
    public final void reportPageExit(int type, Activity activity) {
        //找到起始埋点
        final PageExitData pageExitData = pageRecords.get(activity.hashCode());
        if (Objects.isNull(pageExitData)) {
            return;
        }
        if (pageExitData.reported) {
            if (LLog.debugEnabled) {
                LLog.INSTANCE.debug(TAG, "has reported, return");
            }
            return;
        }
        // only report pages started more than once
        if (pageExitData.startCount > 1) {
            // exitTime and exitType are written only for visits that are sent.
            pageExitData.exitTime = SystemClock.uptimeMillis();
            pageExitData.exitType = type;
            pageExitData.reported = true;
            // The record is wrapped in PageExitPbInfo and sent with this task's reportType.
            PbReporter.INSTANCE.report(new PageExitPbInfo(pageExitData), getProperty().reportType, 100);
        }
    }

}
