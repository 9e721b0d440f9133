/*
 * Samples whole-process CPU time on a timer, groups the readings into foreground and background
 * metric windows, and sends reports and checkpoints to a single background executor. run() checks
 * the toggles, resolves the config and decides sampling, then starts the pipeline; applyConfig and
 * stopCollection restart or tear it down, bumping resetCount each time. Each process reading goes
 * through onProcessSample, which updates the current window and, when asked to diagnose, calls
 * evaluateDiagnostic. That method moves a state machine from observing through diagnosing to
 * cooldown and builds an episode of per-thread CPU use and stacks that is reported once it
 * finishes. nextSampleDelay picks the next period from the diagnostic state, and copyMonitor gives
 * each queued task its own copy of the config.
 */
package com.dalveren.luban.module.cpu2

import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.util.Base64
import com.google.gson.JsonNull
import com.dalveren.app.biz.stability.asm.csa.ProbabilityHelper
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.ccms.CcmsApmConfig.Cpu2Monitor
import com.dalveren.luban.common.foreground.IAppForegroundListeners
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.ProcessInfoUtils
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.utils.thread.ThreadExecutors
import com.dalveren.luban.cpu.core.CpuSampler
import com.dalveren.luban.cpu.core.CpuSampler.ProcessSample
import com.dalveren.luban.cpu.core.CpuSampler.SampleContext
import com.dalveren.luban.cpu.core.CpuSampler.SampleSubscription
import com.dalveren.luban.cpu.core.CpuStackOptions
import com.dalveren.luban.cpu.core.ThreadCpuCalculator
import com.dalveren.luban.cpu.data.CpuSnapshot
import com.dalveren.luban.module.cpu.business.CpuAsmEntry
import com.dalveren.luban.module.cpu2.Cpu2DiagnosticState.State
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.threads.PerfTracker
import com.dalveren.luban.toggle.ToggleBucket
import com.dalveren.monitor.trace.Tracer
import java.util.LinkedHashMap
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlin.math.min

/**
 * Also listens for foreground and background changes; both are passed on as StateChangeTask
 * instances rather than handled in place.
 */
internal class Cpu2Task(taskProperty: TaskProperty) : BaseTask(taskProperty),
    IAppForegroundListeners {
    companion object {
        private const val TAG = "Cpu2Task"
        /**
         * Caps both the process snapshots kept per episode and the thread snapshots counted in
         * processSampleCount.
         */
        private const val MAX_PROCESS_SAMPLES = 10000
    }

    /**
     * Set once by a compareAndSet in run(), so a second run() call on the same instance returns
     * early.
     */
    val started = AtomicBoolean()
    /**
     * Once set, isCollectionAllowed() is false and run() skips startup.
     */
    val cancelled = AtomicBoolean()
    /**
     * A single worker thread, so the StoreTask, ReportTask, RecoverTask, RetryTask, ConfigTask and
     * JsonReportTask submitted here run one at a time and never overlap.
     */
    val executor: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor(NamedThreadFactory())

    /**
     * Decided once per run() from config.sampleRate; it gates whether collection starts at all.
     */
    var sampled = false
    /**
     * Diagnostic sampling decision; it can only be true when sampled is true.
     */
    var anomalySampled = false
    var subscription: SampleSubscription? = null
    /**
     * Periodic RetryTask handle; applyConfig treats it as active only while it is neither
     * cancelled nor done.
     */
    var checkpointTask: ScheduledFuture<*>? = null
    /**
     * Previous process reading, which onProcessSample pairs with the next one to form an interval;
     * null means the next reading is only a baseline.
     */
    var lastSample: CpuPoint? = null
    var metricWindow: Cpu2Window? = null
    var episode: DiagnosisEpisode? = null
    var foreground = false
    /**
     * Generation counter bumped by every stopCollection, so a generation captured earlier by
     * StartCollectionTask no longer equals it after a stop.
     */
    var resetCount = 0L
    /**
     * Uptime at which the window last started or a checkpoint was last submitted; it drives the
     * checkpoint interval in onProcessSample.
     */
    var lastCheckpointMs = 0L
    /**
     * Its presence allows applyConfig to schedule recovery and retries, and its pendingCount and
     * lastExceptionMs gate diagnostics.
     */
    var lastSnapshot: Cpu2Store? = null
    /**
     * Set as soon as collection is posted, before any subscription exists, so applyConfig sees
     * collection as running in between.
     */
    var collecting = false
    /**
     * Wall-clock time of the last diagnostic report; evaluateDiagnostic measures cooldown from it.
     */
    var lastReportMs = 0L
    var config = Cpu2Monitor()
    /**
     * Rebuilt whenever applyConfig installs a new config, so the thresholds it carries always
     * match config.diagnostic.
     */
    var diagnosticState = Cpu2DiagnosticState(config.diagnostic)
    val gate = LastValueTracker()
    /**
     * Base64 (NO_WRAP) of the common-info protobuf, filled in inside run(); every window record
     * and diagnostic record carries it.
     */
    var commonInfoEncoded = ""
    /**
     * A fresh random id per task instance, stamped on every window and on the process info of
     * diagnostic reports.
     */
    val processInstanceId = UUID.randomUUID().toString()

    /**
     * Tracer.begin and Tracer.end are paired only when called on the main looper, and CpuAsmEntry
     * and PerfTracker record the start times on both the early-return path and the normal path.
     */
    override fun run() {
        val startWallTime = SystemClock.uptimeMillis()
        val startCpuTime = SystemClock.currentThreadTimeMillis()
        val isMainThread = Looper.getMainLooper() == Looper.myLooper()
        if (isMainThread) {
            Tracer.begin(
                "run",
                "com/shopee/luban/module/cpu2/Cpu2Task",
                "runnable"
            )
        }
        // The compareAndSet comes last, so started is only claimed when every other check passes;
        // if a toggle is off, a later call can still start.
        if (!ToggleBucket.cpu2On || !ToggleBucket.apmOn || !ProcessInfoUtils.isMainProcess() || cancelled.get() || !started.compareAndSet(
                false,
                true
            )
        ) {
            if (LLog.debugEnabled) LLog.d(
                TAG,
                "start skipped, apmOn=${ToggleBucket.apmOn}, cpu2On=${ToggleBucket.cpu2On}, mainProcess=${ProcessInfoUtils.isMainProcess()}, cancelled=${cancelled.get()}, started=${started.get()}"
            )
            if (isMainThread) {
                Tracer.end(
                    "run",
                    "com/shopee/luban/module/cpu2/Cpu2Task",
                    "runnable"
                )
            }
            CpuAsmEntry.asmRunnableEntry(
                startCpuTime,
                "com/dalveren/luban/module/task/BaseTask-com/dalveren/luban/module/cpu2/Cpu2Task"
            )
            PerfTracker.record(
                startWallTime,
                "Cpu2Task"
            )
            return
        }
        // The setup runs through CpuSampler.execute2 instead of inline, and the actual start is
        // then handed on to the executor via StartRunnable.
        CpuSampler.execute2 {
            // CCMS 配置优先，其次使用任务默认配置
            val resolved = CcmsApmConfig.cpu2Monitor?.takeIf { it.valid() }
                ?: (property.config as Cpu2Monitor).takeIf { it.valid() }
                ?: Cpu2Monitor()
            // Stores a deep copy, so the resolved object, whichever source it came from, is not
            // shared with the live config.
            config = copyMonitor(resolved)
            // A rate of 100 or more always samples and 0 or less never does; otherwise
            // nextInt(100) yields 0..99, so a rate of 30 passes for 0..29, a 30% chance.
            sampled = config.sampleRate >= 100 || (config.sampleRate > 0 && ProbabilityHelper.random().nextInt(
                100
            ) < config.sampleRate)
            // The diagnostic rate is drawn independently, but only among sampled instances; with
            // sampleRate 50 and diagnostic rate 10, about 5% of instances get anomalySampled.
            anomalySampled =
                if (sampled) config.diagnostic.sampleRate >= 100 || (config.diagnostic.sampleRate > 0 && ProbabilityHelper.random().nextInt(
                    100
                ) < config.diagnostic.sampleRate) else false
            if (LLog.debugEnabled) LLog.d(
                TAG,
                "start, processInstanceId=$processInstanceId, sampleRate=${config.sampleRate}, sampled=$sampled, diagnosticSampleRate=${config.diagnostic.sampleRate}, anomalySampled=$anomalySampled"
            )
            commonInfoEncoded = Base64.encodeToString(
                CommonInfo().toPBCommonInfo()
                    .toByteArray(), Base64.NO_WRAP
            )
            executor.execute(StartRunnable(this))
        }
        if (isMainThread) {
            Tracer.end(
                "run",
                "com/shopee/luban/module/cpu2/Cpu2Task",
                "runnable"
            )
        }
        CpuAsmEntry.asmRunnableEntry(
            startCpuTime,
            "com/dalveren/luban/module/task/BaseTask-com/dalveren/luban/module/cpu2/Cpu2Task"
        )
        PerfTracker.record(
            startWallTime,
            "Cpu2Task"
        )
    }

    /**
     * Unlike run(), this does not check for the main process or the started flag.
     */
    fun isCollectionAllowed(): Boolean {
        return ToggleBucket.apmOn && ToggleBucket.cpu2On && !cancelled.get()
    }

    /**
     * Reconciles the running pipeline with newConfig, doing a full stop and restart unless nothing
     * would change.
     */
    fun applyConfig(newConfig: Cpu2Monitor) {
        val configAllowed = isCollectionAllowed()
        val sampleRequested = configAllowed && sampled && newConfig.sampleRate > 0
        // Either an active subscription or a posted but not yet subscribed start counts as
        // collecting.
        val actualState = subscription != null || collecting
        val checkpointActive = checkpointTask?.let { !it.isCancelled && !it.isDone } ?: false
        // Skips the work only when the config is equal and both the checkpoint timer and the
        // collection state already match what the new config asks for.
        if (config == newConfig && checkpointActive == configAllowed && actualState == sampleRequested) return
        // Stopping first flushes the open window through submitCheckpoint under the old config,
        // before config is replaced.
        stopCollection()
        config = newConfig
        if (LLog.debugEnabled) LLog.d(
            TAG,
            "apply config, enabled=$configAllowed, config=$config"
        )
        // A new state object drops any observing, diagnosing or cooldown progress made under the
        // old thresholds.
        diagnosticState = Cpu2DiagnosticState(config.diagnostic)
        // Without a stored snapshot, or when collection is not allowed, the pipeline stays stopped
        // after the teardown above.
        if (lastSnapshot == null || !configAllowed) return
        // RecoverTask and the periodic RetryTask share one copy taken now, so later config changes
        // don't reach them.
        val eventConfig = copyMonitor(config)
        executor.execute(RecoverTask(this, eventConfig))
        // Retries run every 5 * 60 * 1000 ms = 300000 ms, with the first one also after 300000 ms.
        checkpointTask = executor.scheduleWithFixedDelay(
            RetryTask(this, eventConfig),
            5 * 60 * 1000L,
            5 * 60 * 1000L,
            TimeUnit.MILLISECONDS
        )
        // Uses the sampled decision from run(); a new config with a higher rate does not re-roll
        // it.
        if (sampled && config.sampleRate != 0) {
            // Captures the generation before posting, so a stopCollection that runs before the
            // posted task executes leaves it holding an outdated value.
            val generation = resetCount
            collecting = true
            ThreadExecutors.post(StartCollectionTask(generation, this))
        } else if (LLog.debugEnabled) LLog.d(
            TAG,
            "collection skipped, sampled=$sampled, sampleRate=${config.sampleRate}"
        )
    }

    /**
     * Tears down collection and diagnosis but keeps config, sampled and lastSnapshot, so
     * applyConfig can restart from them.
     */
    fun stopCollection() {
        // Invalidates any StartCollectionTask generation captured before this call.
        resetCount++
        collecting = false
        if (LLog.debugEnabled) LLog.d(
            TAG,
            "stop collection, subscribed=${subscription != null}, phase=${diagnosticState.state}"
        )
        // cancel(false) lets a RetryTask that is already running finish, but stops further runs.
        checkpointTask?.cancel(false)
        checkpointTask = null
        subscription?.let { sub -> sub.registration.cancel() }
        subscription = null
        // Flushes the partial window as a checkpoint record before it is dropped, so the time
        // already measured is not lost.
        if (metricWindow != null) submitCheckpoint()
        metricWindow = null
        lastSample = null
        episode = null
        diagnosticState.cancel()
    }

    /**
     * Each call enqueues a StoreTask, even when no window exists and record is null.
     */
    fun submitCheckpoint() {
        // The true flag builds the record as a checkpoint, while the window-end report in
        // onProcessSample passes false.
        val record = metricWindow?.toRecord(commonInfoEncoded, true)
        lastCheckpointMs = SystemClock.uptimeMillis()
        executor.execute(StoreTask(this, record))
    }

    /**
     * Called once per process reading; phaseReason, when non-null, replaces the computed invalid
     * reason for the interval.
     */
    fun onProcessSample(
        ctx: SampleContext,
        current: CpuPoint,
        phaseReason: String?,
        diagnose: Boolean
    ) {
        // The swap happens first, so the next call pairs with this reading even if this one is
        // invalid.
        val previous = lastSample
        lastSample = current
        // The first reading after a stop or report opens the window and restarts the checkpoint
        // clock from that reading's uptime.
        if (metricWindow == null) {
            metricWindow = Cpu2Window(current, processInstanceId)
            lastCheckpointMs = current.uptimeMs
        }
        if (previous == null && LLog.debugEnabled) LLog.d(
            TAG,
            "process baseline, uptimeMs=${current.uptimeMs}, cpuTimeMs=${current.cpuMs}, valid=${current.valid}, foreground=${current.foreground}"
        )
        previous?.let { p ->
            val invalidReason = when {
                // Checks run in order and the first match wins: a failed read on either end beats
                // a change of process start ticks, which beats a non-advancing clock, which beats
                // CPU time going backwards.
                !p.valid || !current.valid -> "READ_FAILED"
                p.processStartTicks != current.processStartTicks -> "PROCESS_CHANGED"
                current.uptimeMs <= p.uptimeMs -> "CLOCK_INVALID"
                current.cpuMs < p.cpuMs -> "COUNTER_RESET"
                else -> null
            }
            // The interval keeps both readings either way; only its reason differs.
            val effectiveInterval =
                if (phaseReason != null) CpuInterval(
                    p,
                    current,
                    phaseReason
                ) else CpuInterval(p, current, invalidReason)
            val reason = effectiveInterval.reason

            // Intervals that don't move uptime forward are not added to the window at all, though
            // they still reach diagnosis below.
            if (current.uptimeMs > p.uptimeMs) metricWindow?.let { window ->
                val maxMetric = sampleIntervalMs()
                window.endSample = effectiveInterval.end

                // The whole interval is charged to the state of its starting reading, so the
                // switch from foreground to background lands in the old state's totals.
                val metricState = if (effectiveInterval.start.foreground)
                    window.foregroundState else window.backgroundState
                // Only valid intervals add duration and CPU time; invalid ones only raise
                // invalidCount and add a quality flag.
                if (effectiveInterval.isValid) {
                    metricState.durationMs += (effectiveInterval.end.uptimeMs - effectiveInterval.start.uptimeMs)
                    metricState.cpuMs += effectiveInterval.durationMs()
                    metricState.validCount++
                } else {
                    metricState.invalidCount++
                    window.qualityFlags.add(reason ?: "INVALID_INTERVAL")
                    window.lastValid = false
                }

                // The window steps its last sample forward once it trails the end by at least one
                // sampling period or the foreground state flips; with a 1000 ms period, readings
                // 400 ms apart advance on every third reading.
                if (window.endSample!!.uptimeMs - window.lastSample!!.uptimeMs >= maxMetric ||
                    window.endSample!!.foreground != window.lastSample!!.foreground
                ) window.advance()
            }

            if (LLog.debugEnabled) LLog.d(
                TAG,
                "process sample, foreground=${current.foreground}, durationMs=${current.uptimeMs - p.uptimeMs}, elapsedDurationMs=${current.elapsedMs - p.elapsedMs}, cpuTimeMs=${effectiveInterval.durationMs()}, cpuPct=${effectiveInterval.cpuPct()}, valid=${effectiveInterval.isValid}, invalidReason=$reason"
            )

            // Diagnosis needs a previous reading, so the first baseline reading never reaches
            // evaluateDiagnostic.
            if (diagnose) evaluateDiagnostic(ctx, effectiveInterval)
        }

        metricWindow?.let { window ->
            // 窗口到期则上报并开启新窗口，否则按间隔写入 checkpoint
            if (current.uptimeMs - window.startSample.uptimeMs >= config.metric.windowMs) {
                // The window is closed at this reading and a new one opens from the same reading,
                // so consecutive windows share their boundary sample.
                window.advance()
                window.endSample = current
                window.lastSample = current
                window.lastValid = current.valid

                // The report record and its config copy are frozen now, before the executor runs
                // the task.
                val record = window.toRecord(commonInfoEncoded, false)
                val reportCfg = copyMonitor(config)
                executor.execute(ReportTask(this, record, reportCfg))
                // The new window counts time from current.uptimeMs, but the checkpoint clock
                // restarts at the present uptime.
                metricWindow = Cpu2Window(current, processInstanceId)
                lastCheckpointMs = SystemClock.uptimeMillis()
            } else if (SystemClock.uptimeMillis() - lastCheckpointMs >= config.metric.checkpointIntervalMs) {
                // Checkpoints only happen between window ends; a checkpoint also enqueues a
                // ConfigTask with its own config copy.
                submitCheckpoint()
                val eventConfig = copyMonitor(config)
                executor.execute(ConfigTask(this, eventConfig))
            }
        }
    }

    /**
     * Turns one process interval into a diagnostic Phase and then, for an active episode, records
     * a process snapshot and possibly a round of thread stacks.
     */
    fun evaluateDiagnostic(ctx: SampleContext, interval: CpuInterval) {
        // The more recent of the last report and the stored last exception starts the cooldown.
        val lastEventMs = lastSnapshot?.lastExceptionMs ?: 0L
        // Measured in wall-clock ms: with cooldownMs 600000 and the last event 100000 ms ago,
        // 500000 ms remain and nothing can trigger.
        val cooldownRemaining =
            config.diagnostic.cooldownMs - (System.currentTimeMillis() - maxOf(lastReportMs, lastEventMs))

        // Also needs a stored snapshot with fewer than 128 pending entries; with lastSnapshot null
        // the comparison is false.
        val canTrigger = anomalySampled && config.diagnostic.sampleRate > 0 && cooldownRemaining <= 0L &&
                lastSnapshot?.let { it.pendingCount < 128 } == true
        val phaseBefore = diagnosticState.state
        val diagnostic = diagnosticState.diagnostic
        // Ineligible intervals cancel any progress and yield whatever Phase cancel() returns.
        val action = if (!canTrigger) diagnosticState.cancel()
        else if (phaseBefore == State.COOLDOWN && interval.end.uptimeMs < diagnosticState.cooldownEndMs)
            // While cooldown lasts, measured on the interval end's uptime, the interval is ignored
            // without touching state.
            Cpu2DiagnosticState.Phase.NONE
        else {
            // Once cooldown has passed, the state drops back to ORDINARY and this same interval is
            // evaluated normally.
            if (phaseBefore == State.COOLDOWN) {
                diagnosticState.state = State.ORDINARY
            }
            when {
                // Invalid intervals and foreground flips both break the high-CPU streak.
                !interval.isValid -> diagnosticState.cancel()
                interval.start.foreground != interval.end.foreground -> diagnosticState.cancel()
                // pendingStartMs holds the previous high interval's end; an interval that doesn't
                // start exactly there means a gap, so the streak is cancelled.
                diagnosticState.pendingStartMs != null &&
                        diagnosticState.pendingStartMs != interval.start.uptimeMs -> diagnosticState.cancel()
                else -> {
                    // The threshold follows the interval's ending state, while window accounting
                    // uses the starting state.
                    val cpuThresholdPercent = if (interval.end.foreground)
                        diagnostic.foregroundThresholdPct
                    else diagnostic.backgroundThresholdPct

                    // Dropping below the threshold for a single interval ends the streak.
                    if (interval.cpuPct() < cpuThresholdPercent)
                        diagnosticState.cancel()
                    else {
                        // Chains the streak, so the next interval must start exactly at this
                        // interval's end.
                        diagnosticState.pendingStartMs = interval.end.uptimeMs
                        // The first high interval's start becomes the streak origin, and it also
                        // anchors the episode's time offsets.
                        if (diagnosticState.checkpoint == null) {
                            diagnosticState.checkpoint = interval.start
                            diagnosticState.state = State.OBSERVING
                        }
                        // Example: triggerHoldMs 10000 and back-to-back 1000 ms intervals above
                        // threshold from t0, so the tenth ends at t0+10000 and yields START.
                        if (diagnosticState.state == State.OBSERVING &&
                            interval.end.uptimeMs - diagnosticState.checkpoint!!.uptimeMs >= diagnostic.triggerHoldMs
                        ) {
                            diagnosticState.state = State.DIAGNOSING
                            diagnosticState.startedAtMs = interval.end.uptimeMs
                            Cpu2DiagnosticState.Phase.START
                        } else if (diagnosticState.state == State.DIAGNOSING)
                            // While DIAGNOSING, each high interval yields SAMPLE until
                            // maxDurationMs has passed since startedAtMs, then FINISH.
                            if (interval.end.uptimeMs - diagnosticState.startedAtMs >= diagnostic.maxDurationMs)
                                Cpu2DiagnosticState.Phase.FINISH
                            else
                                Cpu2DiagnosticState.Phase.SAMPLE
                        else Cpu2DiagnosticState.Phase.NONE
                    }
                }
            }
        }

        // Logs only when the state changed or an action was taken, which keeps the per-sample log
        // quiet.
        if (LLog.debugEnabled && (phaseBefore != diagnosticState.state || action != Cpu2DiagnosticState.Phase.NONE)) {
            val cpuThresholdPercent = if (interval.end.foreground)
                config.diagnostic.foregroundThresholdPct
            else config.diagnostic.backgroundThresholdPct
            LLog.d(
                TAG,
                "diagnostic decision, phase=$phaseBefore->${diagnosticState.state}, action=$action, " +
                        "cpuPct=${interval.cpuPct()}, thresholdPct=$cpuThresholdPercent, valid=${interval.isValid}, invalidReason=${interval.reason}, " +
                        "eligible=$canTrigger, cooldownRemainingMs=${cooldownRemaining.coerceAtLeast(0)}, " +
                        "highDurationMs=${diagnosticState.checkpoint?.let { interval.end.uptimeMs - it.uptimeMs } ?: 0}, " +
                        "triggerHoldMs=${config.diagnostic.triggerHoldMs}"
            )
        }

        // 持续采样需要有一个起始基准
        if (diagnosticState.checkpoint != null) {
            // The episode is created lazily from the streak origin, so one exists from the first
            // observing interval onward, even before START.
            val ep =
                episode
                    ?: DiagnosisEpisode(diagnosticState.checkpoint!!).also { episode = it }
            val end = interval.end
            // Page info is read for every interval and copied once as the episode's first page
            // info.
            val pageInfo = buildJson(PageInfoWriter(this, end))
            // lastCpuRate keeps the highest valid CPU percentage seen in the episode, despite its
            // name.
            if (interval.isValid) {
                ep.validIntervalCount++
                ep.lastCpuRate = maxOf(ep.lastCpuRate, interval.cpuPct())
            }
            if (ep.firstPageInfo == null) ep.firstPageInfo = pageInfo.deepCopy()
            // Cleared every call, so a thread round below can only attach to a snapshot added
            // during this same call.
            ep.lastSnapshot = null

            // Past 10000 process snapshots, new intervals are only flagged as TRUNCATED with
            // PROCESS_LIMIT.
            if (ep.snapshots.size < MAX_PROCESS_SAMPLES) {
                ep.lastCheckTime = end.uptimeMs
                // -1 marks an invalid interval in cpu_time_ms, and cpuRate likewise is -1.0.
                val cost = if (interval.isValid) interval.durationMs() else -1L
                CpuSnapshot().apply {
                    timestamp = end.wallMs
                    duration = interval.end.uptimeMs - interval.start.uptimeMs
                    // Stored as a fraction, so 85.0 percent becomes 0.85.
                    cpuRate = if (interval.isValid) interval.cpuPct() / 100.0 else -1.0
                    // A missing or JSON-null page_id is stored as an empty string.
                    pageId = pageInfo.get("page_id")?.takeUnless { it is JsonNull }?.asString ?: ""
                    this.foreground = end.foreground
                    putExtra("cpu_time_ms", cost.toString())
                    putExtra(
                        "start_offset_ms",
                        (interval.start.uptimeMs - ep.firstPoint.uptimeMs).toString()
                    )
                    putExtra(
                        "end_offset_ms",
                        (end.uptimeMs - ep.firstPoint.uptimeMs).toString()
                    )
                    putExtra("valid", interval.isValid.toString())

                    if (!interval.isValid) {
                        putExtra("invalid_reason", interval.reason)
                    }

                }.also { ep.snapshots.add(it); ep.lastSnapshot = it }
            } else {
                ep.qualityFlags.add("TRUNCATED")
                ep.truncationReasons.add("PROCESS_LIMIT")
            }
        }
        // Acts on the action decided above, after the process snapshot for this interval is
        // already recorded.
        when (action) {
            // START only records the baseline of per-thread counters; later rounds compute usage
            // against it.
            Cpu2DiagnosticState.Phase.START -> {
                episode?.let { ep ->
                    val beginMs = if (LLog.debugEnabled) SystemClock.elapsedRealtime() else 0L
                    ep.startState = interval.end.uptimeMs
                    // If reading fails, the baseline is empty and flagged, so the first SAMPLE
                    // round has no previous values to compare with.
                    ep.threadStats = runCatching {
                        ctx.copyAllThreadStats()
                    }.onFailure {
                        ep.qualityFlags.add("BASELINE_MISSING")
                    }.getOrDefault(emptyMap())
                    ep.lastState = interval.end
                    if (LLog.debugEnabled) LLog.d(
                        "Cpu2DiagnosticCollector",
                        "thread baseline, episodeId=${ep.episodeId}, threads=${ep.threadStats.size}, costMs=${SystemClock.elapsedRealtime() - beginMs}, quality=${ep.qualityFlags}"
                    )
                }
                if (LLog.debugEnabled) LLog.d(
                    TAG,
                    "diagnostic started, episodeId=${episode?.episodeId}, maxDurationMs=${config.diagnostic.maxDurationMs}"
                )
            }

            // SAMPLE and FINISH both take a thread round; FINISH then also builds and sends the
            // report.
            Cpu2DiagnosticState.Phase.SAMPLE, Cpu2DiagnosticState.Phase.FINISH -> {
                val beginMs = if (LLog.debugEnabled) SystemClock.elapsedRealtime() else 0L
                episode?.let { ep ->
                    val end = interval.end
                    val threadOptions = config.diagnostic

                    // A read that throws gives null, which is handled separately from an empty map
                    // below.
                    val freshThreadStats = runCatching {
                        ctx.copyAllThreadStats()
                    }.getOrNull()

                    if (freshThreadStats != null) {
                        // Both an empty read and a failed read get THREAD_READ_FAILED, but an
                        // empty read still replaces the baseline with the empty map.
                        if (freshThreadStats.isEmpty()) ep.qualityFlags.add("THREAD_READ_FAILED")
                        val previousState = ep.lastState

                        // Each fresh stat gets its usage against the same tid in the previous
                        // baseline; a tid with no match gets null as its previous value.
                        freshThreadStats.values.forEach { stat ->
                            ThreadCpuCalculator.calcUsage(stat, ep.threadStats[stat.tid])
                        }

                        // Keeps only threads with positive sample time and CPU time and a
                        // non-negative start tick count.
                        val activeSnapshots =
                            freshThreadStats.values
                                .filter {
                                    it.sampleTime > 0 && it.cpuTime > 0 &&
                                            it.startTicks >= 0
                                }

                        // Ordering comes from ThreadUsageComparator; only the first
                        // maxThreadsPerRound threads are kept.
                        val sortedSnapshots = activeSnapshots.sortedWith(ThreadUsageComparator())

                        // Flags truncation whenever more active threads exist than are kept, even
                        // before any stack is taken.
                        if (sortedSnapshots.size > threadOptions.maxThreadsPerRound) {
                            ep.qualityFlags.add("TRUNCATED")
                            ep.truncationReasons.add("THREAD_LIMIT")
                        }

                        // The native-stack setting drives both foreground sampling and the native
                        // fallback.
                        val stackConfig = CpuStackOptions(
                            foregroundSample = threadOptions.nativeStackEnabled,
                            fastStack = threadOptions.javaFastStackEnabled,
                            samplingTrace = true,
                            fallback = threadOptions.nativeStackEnabled
                        )

                        // Counts stack attempts in this round only; ep.stackAttemptCount counts
                        // them across the whole report.
                        var roundStackCount = 0
                        // Each thread is skipped, and flagged THREAD_LIMIT, once the episode holds
                        // 10000 thread snapshots or when this call's process snapshot was not
                        // added, so threads are never attached to a stale process snapshot.
                        val capturedResults = sortedSnapshots
                            .take(threadOptions.maxThreadsPerRound)
                            .mapNotNull { thread ->
                                if (ep.processSampleCount >= MAX_PROCESS_SAMPLES ||
                                    ep.lastSnapshot == null ||
                                    ep.lastCheckTime != end.uptimeMs
                                ) {
                                    ep.qualityFlags.add("TRUNCATED")
                                    ep.truncationReasons.add("THREAD_LIMIT")
                                    return@mapNotNull null
                                }

                                // Thread identity is tid plus start ticks, which tells a reused
                                // tid apart from the earlier thread.
                                ep.threadIds.add("${thread.tid}:${thread.startTicks}")

                                val extras = LinkedHashMap<String, String>()
                                val stackStartMs = SystemClock.uptimeMillis()
                                val stackResult: String
                                var stackCost = 0L
                                var resultStackTrace: List<PortalInfo.StacktraceElement>? = null

                                // Stacks are only tried at or above stackMinCpuPct; threads below
                                // it are still recorded, without a stack.
                                if (thread.cpuUsage >= threadOptions.stackMinCpuPct) {
                                    // Both budgets must have room: maxStacksPerRound for this
                                    // round and maxStacksPerReport for the episode.
                                    if (roundStackCount < threadOptions.maxStacksPerRound &&
                                        ep.stackAttemptCount < threadOptions.maxStacksPerReport
                                    ) {
                                        roundStackCount++
                                        ep.stackAttemptCount++
                                        val captureResult = runCatching {
                                            ctx.stackTraceFor(thread, stackConfig)
                                        }.getOrNull()

                                        if (captureResult != null) {
                                            extras.put("st_isJava", captureResult.isJava.toString())
                                            extras.put("st_isFastStack", captureResult.isFastStack.toString())
                                            extras.put("st_isFallbackNativeStack", captureResult.isFallbackNativeStack.toString())
                                        }
                                        // Uses the capture's own cost when it has one; otherwise
                                        // the time measured here.
                                        stackCost = captureResult?.cost ?: (SystemClock.uptimeMillis() - stackStartMs)

                                        // Empty results are told apart: an empty non-Java capture
                                        // with native stacks turned off is NATIVE_DISABLED, any
                                        // other empty capture is EMPTY.
                                        stackResult = when {
                                            captureResult == null -> "ERROR"
                                            captureResult.stackTrace.isEmpty() && !captureResult.isJava && !threadOptions.nativeStackEnabled -> "NATIVE_DISABLED"
                                            captureResult.stackTrace.isEmpty() -> "EMPTY"
                                            else -> "OK"
                                        }

                                        // A NATIVE_DISABLED result gives back both budget units,
                                        // so a later thread in this round can still try a stack.
                                        if (stackResult == "NATIVE_DISABLED") {
                                            ep.stackAttemptCount--
                                            roundStackCount--
                                        } else if (stackResult == "OK") {
                                            // Keeps only the top maxStackDepth frames and flags
                                            // truncation when the capture was deeper.
                                            ep.stackSuccessCount++
                                            val trimmedStack = captureResult!!.stackTrace.take(threadOptions.maxStackDepth)
                                            resultStackTrace = trimmedStack

                                            // Native frames lacking a build id or frame address
                                            // flag SYMBOL_INFO_MISSING.
                                            if (!captureResult.isJava && trimmedStack.any { it.buildId.isNullOrEmpty() || it.frameAddress == null }) {
                                                ep.qualityFlags.add("SYMBOL_INFO_MISSING")
                                            }
                                            if (captureResult.stackTrace.size > threadOptions.maxStackDepth) {
                                                ep.qualityFlags.add("TRUNCATED")
                                                ep.truncationReasons.add("STACK_DEPTH")
                                            }
                                        } else {
                                            // ERROR and EMPTY both count as failures and flag
                                            // STACK_ERROR.
                                            ep.stackFailureCount++
                                            ep.qualityFlags.add("STACK_ERROR")
                                        }
                                    } else {
                                        // An exhausted budget records COUNT_LIMIT and truncation,
                                        // but the thread snapshot is still kept.
                                        ep.qualityFlags.add("TRUNCATED")
                                        ep.truncationReasons.add("STACK_LIMIT")
                                        stackResult = "COUNT_LIMIT"
                                    }
                                } else {
                                    stackResult = "BELOW_THRESHOLD"
                                }

                                // Skip counts cover NATIVE_DISABLED, COUNT_LIMIT and
                                // BELOW_THRESHOLD, and not real attempts.
                                if (stackResult !in setOf("OK", "ERROR", "EMPTY")) {
                                    ep.stackSkippedCount++
                                    ep.stackSkipReasons[stackResult] = (ep.stackSkipReasons[stackResult] ?: 0) + 1
                                }

                                // The tolerance is a tenth of the diagnostic period, but at least
                                // 20 ms; a 1000 ms period gives 100, a 100 ms period gives 20.
                                val durationThresholdMs = maxOf(20L, threadOptions.sampleIntervalMs / 10)
                                // The thread's window must line up with the process interval: its
                                // end near this reading and its start near the previous round's
                                // reading, both within the tolerance.
                                val isUptimeCoherent = previousState != null &&
                                        end.valid &&
                                        previousState.valid &&
                                        abs(thread.timestamp - end.uptimeMs) <= durationThresholdMs &&
                                        abs(thread.timestamp - thread.sampleTime - previousState.uptimeMs) <= durationThresholdMs

                                if (!isUptimeCoherent) {
                                    ep.qualityFlags.add("PROCESS_THREAD_INTERVAL_MISMATCH")
                                }
                                // Process CPU time comes from the previous round's end reading,
                                // not from this interval's start.
                                val processCpuTime = if (isUptimeCoherent) (end.cpuMs - previousState!!.cpuMs) else -1L
                                // Share of process CPU: a thread using 150 ms while the process
                                // used 600 ms gives 25.0; an incoherent or non-positive process
                                // value gives -1.0.
                                val cpuContribution = if (processCpuTime > 0) {
                                    thread.cpuTime * 100.0 / processCpuTime
                                } else {
                                    -1.0
                                }

                                extras.put("thread_start_ticks", thread.startTicks.toString())
                                extras.put("start_offset_ms", (thread.timestamp - thread.sampleTime - ep.firstPoint.uptimeMs).toString())
                                extras.put("end_offset_ms", (thread.timestamp - ep.firstPoint.uptimeMs).toString())
                                extras.put("process_cpu_time_ms", processCpuTime.toString())
                                extras.put("contribution_pct", cpuContribution.toString())
                                extras.put("stack_time_offset_ms", (stackStartMs - ep.firstPoint.uptimeMs).toString())
                                extras.put("stack_result", stackResult)
                                extras.put("st_cost", stackCost.toString())
                                // CPU usage is stored as a fraction, and processSampleCount grows
                                // once per kept thread.
                                CpuSnapshot.ThreadSnapshot(
                                    "${thread.tid}", thread.name, "${thread.state}", thread.cpuTime,
                                    thread.cpuUsage / 100.0,
                                    resultStackTrace, extras
                                ).also { ep.processSampleCount++ }
                            }
                        // Attaches the round's threads to the process snapshot added earlier in
                        // this same call.
                        ep.lastSnapshot?.threads = capturedResults
                        if (LLog.debugEnabled) LLog.d(
                            "Cpu2DiagnosticCollector",
                            "thread round, episodeId=${ep.episodeId}, readThreads=${freshThreadStats.size}, " +
                                    "activeThreads=${sortedSnapshots.size}, maxRetainedThreads=${threadOptions.maxThreadsPerRound}, " +
                                    "roundStackAttempts=$roundStackCount, stackSuccesses=${ep.stackSuccessCount}, " +
                                    "stackFailures=${ep.stackFailureCount}, quality=${ep.qualityFlags}"
                        )
                        // An empty active list flags BASELINE_MISSING, since the next round's
                        // calcUsage has little to compare against.
                        if (sortedSnapshots.isEmpty()) ep.qualityFlags.add("BASELINE_MISSING")
                        // This round's stats and end reading become the baseline for the next
                        // round and the coherence check.
                        ep.threadStats = freshThreadStats
                        ep.lastState = end
                    } else {
                        // A failed read resets the baseline to empty, so the next round's usage
                        // has no previous values to compare with.
                        ep.qualityFlags.add("THREAD_READ_FAILED")
                        ep.threadStats = emptyMap()
                        ep.lastState = interval.end
                    }
                }
                if (LLog.debugEnabled) LLog.d(
                    TAG,
                    "diagnostic sample, episodeId=${episode?.episodeId}, threadSamples=${episode?.processSampleCount}, " +
                            "stackAttempts=${episode?.stackAttemptCount}, stackSuccesses=${episode?.stackSuccessCount}, stackFailures=${episode?.stackFailureCount}, costMs=${SystemClock.elapsedRealtime() - beginMs}"
                )
                // SAMPLE stops here; only FINISH goes on to report.
                if (action != Cpu2DiagnosticState.Phase.FINISH) return
                val cpuThresholdPercent = if (foreground)
                    config.diagnostic.foregroundThresholdPct
                else config.diagnostic.backgroundThresholdPct
                // The record's first page info is built again from the episode's first point, with
                // the threshold and diagnostic period passed along.
                val (record, rep) = episode!!.createRecord(
                    interval.end, cpuThresholdPercent,
                    buildJson(PageInfoWriter(this, episode!!.firstPoint)),
                    commonInfoEncoded,
                    config.diagnostic.sampleIntervalMs
                )

                // 附加进程信息
                rep.getAsJsonObject("cpuInfo").getAsJsonObject("extra")
                    .addProperty(
                        "process",
                        buildJson { json ->
                            json.addProperty(
                                "name",
                                ProcessInfoUtils.getProcessName()
                            )
                            json.addProperty("pid", Process.myPid())
                            json.addProperty("instance_id", processInstanceId)
                        }.toString()
                    )

                // The report gets its own config copy, since the executor runs the task later.
                val reportCfg = copyMonitor(config)
                // Cooldown is measured from the interval end's wall time, matching the
                // System.currentTimeMillis arithmetic in the cooldown check.
                lastReportMs = interval.end.wallMs
                executor.execute(JsonReportTask(this, record, rep, reportCfg))
                if (LLog.debugEnabled) LLog.d(
                    TAG,
                    "diagnostic finished, reportId=${record.reportId}, episodeId=${episode?.episodeId}, cooldownMs=${config.diagnostic.cooldownMs}"
                )
                // Cooldown starts at the interval end's uptime, and the episode is dropped so the
                // next streak begins a new one.
                diagnosticState.enterCooldown(interval.end.uptimeMs)
                episode = null
            }

            // CANCEL throws the collected episode away without sending anything.
            Cpu2DiagnosticState.Phase.CANCEL -> {
                if (LLog.debugEnabled) LLog.d(
                    TAG,
                    "diagnostic cancelled without report, episodeId=${episode?.episodeId}, cpuPct=${interval.cpuPct()}, valid=${interval.isValid}"
                )
                episode = null
            }

            else -> Unit
        }
    }

    /**
     * Regular period for the current foreground flag; nextSampleDelay uses the diagnostic period
     * instead while observing or diagnosing.
     */
    fun sampleIntervalMs(): Long {
        return if (foreground) config.collection.foregroundSampleIntervalMs
        else config.collection.backgroundSampleIntervalMs
    }

    /**
     * Builds a CpuPoint from the sample context and never throws; any read failure gives an
     * invalid point.
     */
    fun sampleThread(ctx: SampleContext, nowForeground: Boolean): CpuPoint {
        // Any failure in the lazy process sample or in copying the stat gives null here rather
        // than an exception.
        val sample = runCatching {
            ctx.processSampleLazy.value.getOrThrow().let {
                val stat = ctx.copyProcessStat()
                ProcessSample(stat, it.elapsedMs, it.wallMs)
            }
        }.getOrNull()
        val stat = sample?.stat

        // The fallback point has valid false, CPU time 0 and start ticks -1, so onProcessSample
        // records a READ_FAILED interval for it.
        return if (sample != null && stat != null && stat.isValid()) {
            CpuPoint(
                stat.timestamp,
                sample.wallMs,
                stat.calcCpuTimestamp(),
                nowForeground,
                stat.startTicks,
                true,
                sample.elapsedMs
            )
        } else CpuPoint(
            SystemClock.uptimeMillis(),
            ctx.startTimeMs,
            0,
            nowForeground,
            -1,
            false,
            SystemClock.elapsedRealtime()
        )
    }

    /**
     * lastCostMs is used as a start uptime: the time since it is the cost of collection.
     */
    fun nextSampleDelay(lastCostMs: Long): Long {
        // Clamped at zero, so a start time in the future counts as no cost.
        val costMs = (SystemClock.uptimeMillis() - lastCostMs).coerceAtLeast(0L)
        // Observing and diagnosing use the diagnostic period, so a streak is sampled at that rate.
        val sampleIntervalMs = when (diagnosticState.state) {
            State.OBSERVING, State.DIAGNOSING -> diagnosticState.diagnostic.sampleIntervalMs
            else -> sampleIntervalMs()
        }
        // With no open window, the cap falls back to the regular period.
        val untilWindowEndMs = metricWindow?.let {
            config.metric.windowMs -
                    (SystemClock.uptimeMillis() - it.startSample.uptimeMs)
        } ?: sampleIntervalMs()
        // Clamped to at least 1 ms, so the modulo below can't divide by zero.
        val sampleIntervalCost = sampleIntervalMs.coerceAtLeast(1L)
        // Keeps readings on the period grid: a 1000 ms period and 2300 ms cost give 1000 - 300 =
        // 700 ms, with 2 periods skipped.
        val delay = (
                sampleIntervalCost - costMs % sampleIntervalCost
                ).let {
                // When the window is already due, the grid delay stands; otherwise the delay is
                // capped so the next reading lands at the window end.
                if (untilWindowEndMs <= 0L) it
                else min(it, untilWindowEndMs)
            }.also {
                if (LLog.debugEnabled) LLog.d(
                    TAG,
                    "next sample, phase=${diagnosticState.state}, delayMs=$it, periodMs=$sampleIntervalMs, collectionCostMs=$costMs, skippedPeriods=${costMs / sampleIntervalCost}"
                )
            }
        return delay
    }

    /**
     * Kotlin data class copy() is shallow, so each nested section is copied too and a queued task
     * never shares them with the live config.
     */
    fun copyMonitor(monitor: Cpu2Monitor): Cpu2Monitor =
        monitor.copy(
            collection = monitor.collection.copy(),
            metric = monitor.metric.copy(),
            diagnostic = monitor.diagnostic.copy(),
            report = monitor.report.copy()
        )

    /**
     * Both listeners pass the change with its timestamp to a StateChangeTask, run through
     * CpuSampler.execute2 like the setup in run().
     */
    override fun onForeground(processName: String, timestampMs: Long) {
        CpuSampler.execute2(StateChangeTask(this, true, timestampMs))
    }

    override fun onBackground(processName: String, timestampMs: Long) {
        CpuSampler.execute2(StateChangeTask(this, false, timestampMs))
    }

    /**
     * Remembers the last accepted foreground value and its timestamp, starting at Long.MIN_VALUE
     * so the first update is always accepted.
     */
    class LastValueTracker {
        var foreground = false
        var timestampMs = Long.MIN_VALUE

        /**
         * Returns true only when the update was taken.
         */
        fun tryUpdate(timestampMs: Long, foreground: Boolean): Boolean {
            // Older events are dropped, so a late background event can't override a newer
            // foreground one.
            if (timestampMs < this.timestampMs) return false

            // At an equal timestamp only a change of value is accepted: (1000, true) after (1000,
            // false) passes, but a repeat (1000, false) is dropped.
            if (timestampMs == this.timestampMs && foreground == this.foreground) return false

            this.foreground = foreground
            this.timestampMs = timestampMs
            return true
        }
    }
}
