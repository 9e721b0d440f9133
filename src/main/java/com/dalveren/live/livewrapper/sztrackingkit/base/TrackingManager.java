/*
 * Buffers tracking events in a local database and uploads them in batches from one background
 * handler thread. Each event arrives as an MSG_TRACKING_ENQUEUE message and is turned into an
 * SZTrackingDBModel row tagged with the current env. Inserting a row starts a flush unless one is
 * already pending. A flush reads up to batchSize rows for that env, packs them through
 * EventMessageBuilder and hands the bytes to TrackingUploader, keeping the rows in pendingModels
 * until MSG_QUERY_END deletes them and schedules the next flush. Separately, a main-thread handler
 * compares per-type counts gathered on insert against fixed thresholds every ten seconds.
 */
package com.dalveren.live.livewrapper.sztrackingkit.base;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import androidx.annotation.NonNull;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.live.livewrapper.LiveUtils;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.live.livewrapper.sztrackingkit.TrackingConfig;
import com.dalveren.live.livewrapper.sztrackingkit.base.db.SZTrackingDBModel;
import com.dalveren.live.livewrapper.sztrackingkit.base.db.TrackingDatabase;
import com.dalveren.live.livewrapper.sztrackingkit.base.net.TrackingUploader;
import com.dalveren.live.livewrapper.sztrackingkit.proto.Event;
import com.dalveren.live.livewrapper.sztrackingkit.proto.Header;
import com.dalveren.live.livewrapper.utils.ConfigManager;
import com.dalveren.monitor.trace.Tracer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okio.ByteString;

public class TrackingManager {

    private static final String THREAD_QUERY_DB = "sz_tracking_query_db_thread";
    public final boolean retryEnabled;

    /**
     * Runs on the QueryThread's looper, so database reads, writes and flush decisions happen in
     * order on one thread; flushing keeps flushes from overlapping, pending keeps each insert from
     * starting another flush while one is queued, and both are also cleared from the upload
     * callbacks.
     */
    public class TrackingHandler extends Handler {

        // Opens the database, then goes down the enqueue path, which posts no second open for it
        private static final int STATUS_INITIALIZED = 11;

        /**
         * Package-visible so MessageDispatchTask can post it; the message's obj must hold an
         * Event.
         */
        static final int MSG_TRACKING_ENQUEUE = 1;

        /**
         * Starts a flush of stored rows; MSG_QUERY_END finishes it by deleting the uploaded rows.
         */
        private static final int MSG_QUERY_START = 3;
        private static final int MSG_QUERY_END = 4;

        public boolean flushing;
        public boolean pending;
        /**
         * Rows of the batch most recently handed to the uploader, deleted on MSG_QUERY_END and
         * replaced by each new non-empty query.
         */
        public List<SZTrackingDBModel> pendingModels;

        public TrackingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            Tracer.begin("handleMessage",
                    "com/dalveren/live/livewrapper/sztrackingkit/base/SZTrackingManager$TrackingHandler", "message");
            // Ends a flush: the batch is deleted (a failed delete is only logged), flushing is
            // cleared, and the next start is posted flushDelayMs later, replacing any earlier
            // scheduled start so only one is queued.
            if (message.what == MSG_QUERY_END) {
                try {
                    TrackingDatabase.liteOrm.delete(pendingModels);
                } catch (Throwable ex) {
                    if (!BuildConfig2.FOR_PUBLIC) {
                        ex.printStackTrace();
                    }
                }
                flushing = false;
                if (queryThread != null) {
                    removeMessages(MSG_QUERY_START);
                    sendEmptyMessageDelayed(MSG_QUERY_START, flushDelayMs);
                }
                Tracer.end("handleMessage",
                        "com/dalveren/live/livewrapper/sztrackingkit/base/SZTrackingManager$TrackingHandler", "message");
                return;
            } else if (message.what == MSG_QUERY_START) {
                // Without a database, the flush is skipped and an open is requested instead; this
                // start is not posted again here.
                if (database == null) {
                    sendEmptyMessage(STATUS_INITIALIZED);
                    Tracer.end("handleMessage",
                            "com/dalveren/live/livewrapper/sztrackingkit/base/SZTrackingManager$TrackingHandler",
                            "message");
                    return;
                }
                // A flush already in progress absorbs this start, so at most one batch is
                // outstanding.
                if (flushing) {
                    Tracer.end("handleMessage",
                            "com/dalveren/live/livewrapper/sztrackingkit/base/SZTrackingManager$TrackingHandler",
                            "message");
                    return;
                }
                flushing = true;
                List<SZTrackingDBModel> eventDbs = null;
                try {
                    String env = LiveUtils.getEnv();
                    QueryBuilder<SZTrackingDBModel> queryBuilder = new QueryBuilder<>(SZTrackingDBModel.class);
                    // Only rows for the current env are sent; rows from another env stay stored
                    // until a flush runs under that env or they are trimmed.
                    queryBuilder.where("env=?", env);
                    // With the default batchSize, at most 50 rows are read per flush.
                    queryBuilder.limit(0, batchSize);
                    eventDbs = TrackingDatabase.liteOrm.query(queryBuilder);
                    Objects.toString(eventDbs == null ? "null" : Integer.valueOf(eventDbs.size()));
                    if (eventDbs != null && eventDbs.size() > 0) {
                        com.squareup.wire.Message events = ((EventMessageBuilder) messageBuilder).buildEvents(eventDbs);
                        // Kept so MSG_QUERY_END can delete exactly the uploaded rows; flushing
                        // stays true until a callback or that message clears it.
                        pendingModels = eventDbs;
                        uploader.upload(ByteString.of(events.toByteArray()),
                                new TrackingUploader.UploadCallback() {
                                    @Override
                                    public void onSuccess() {
                                        flushing = false;
                                        // Deletes the uploaded rows and schedules the next flush.
                                        TrackingHandler.this.sendEmptyMessage(MSG_QUERY_END);
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        // An error also clears pending, so the next insert starts
                                        // a fresh flush; the failed rows were not deleted and are
                                        // read again then.
                                        flushing = false;
                                        pending = false;
                                    }
                                });
                    } else {
                        // Nothing is left for this env, so both flags reset and the next insert
                        // starts a flush at once.
                        flushing = false;
                        pending = false;
                    }
                    // A query that completes without throwing resets the retry budget.
                    retryCount = 0;
                } catch (Throwable ex) {
                    flushing = false;
                    // Retries wait flushDelayMs; retryCount++ < 5 passes for counts 0 to 4, so at
                    // most five retries follow a run of failures.
                    if (retryEnabled && queryThread != null
                            && retryCount++ < 5) {
                        removeMessages(MSG_QUERY_START);
                        sendEmptyMessageDelayed(MSG_QUERY_START, flushDelayMs);
                    }
                }
                Tracer.end("handleMessage",
                        "com/dalveren/live/livewrapper/sztrackingkit/base/SZTrackingManager$TrackingHandler", "message");
                return;
            } else if (message.what == STATUS_INITIALIZED) {
                // Locks on the outer manager so the database is opened only once. Control then
                // falls through to the enqueue path below, which returns early because this
                // message carries no event.
                synchronized (TrackingManager.this) {
                    try {
                        if (database == null) {
                            database = new TrackingDatabase(context, null, false);
                        }
                    } catch (Throwable ignored) {
                    }
                }
            } else if (message.what != MSG_TRACKING_ENQUEUE) {
                Tracer.end("handleMessage",
                        "com/dalveren/live/livewrapper/sztrackingkit/base/SZTrackingManager$TrackingHandler", "message");
                return;
            }
            // An enqueue that arrives before the database exists is dropped after requesting the
            // open; a failed open is not posted again from here, but tried on the next enqueue or
            // flush start.
            if (database == null) {
                if (message.what == MSG_TRACKING_ENQUEUE) {
                    sendEmptyMessage(STATUS_INITIALIZED);
                }
                Tracer.end("handleMessage",
                        "com/dalveren/live/livewrapper/sztrackingkit/base/SZTrackingManager$TrackingHandler", "message");
                return;
            }
            // While the database reports busy, the incoming event is dropped rather than stored.
            if (TrackingDatabase.isBusy()) {
                Tracer.end("handleMessage",
                        "com/dalveren/live/livewrapper/sztrackingkit/base/SZTrackingManager$TrackingHandler", "message");
                return;
            }
            com.squareup.wire.Message msg = (com.squareup.wire.Message) message.obj;
            Event event = (Event) msg;
            SZTrackingDBModel dbModel = null;
            // Events lacking a header or body are ignored; any failure while copying fields also
            // leaves dbModel null and drops the event.
            if (event != null && event.header != null && event.body != null) {
                try {
                    SZTrackingDBModel newModel = new SZTrackingDBModel();
                    Header header = event.header;
                    newModel.eventId = header.event_id;
                    newModel.type = header.type;
                    newModel.sceneId = event.header.scene_id;
                    newModel.timestamp = event.header.client_ts;
                    // Header and body are stored as the strings h() produces; EventMessageBuilder
                    // reads them back through ByteString.d.
                    newModel.header = ByteString.of(event.header.toByteArray()).h();
                    newModel.body = event.body.h();
                    // The flush query filters on this env, recorded at insert time.
                    newModel.env = LiveUtils.getEnv();
                    newModel.bodyFormat = event.body_format;
                    dbModel = newModel;
                } catch (Throwable ignored) {
                }
            }

            if (dbModel == null) {
                Tracer.end("handleMessage",
                        "com/dalveren/live/livewrapper/sztrackingkit/base/SZTrackingManager$TrackingHandler", "message");
                return;
            }
            // Counts per type feed the check in thresholdHandler; nothing is counted while
            // tracking is disabled.
            if (!LiveUtils.isTrackingDisabled(context)) {
                int type = dbModel.type;
                Integer count = eventCounts.get(type);
                eventCounts.put(type, count == null ? 1 : count + 1);
            }
            // Maximum storage limit
            List<SZTrackingDBModel> oldest = null;
            try {
                long total = TrackingDatabase.liteOrm.queryCount(new QueryBuilder<>(SZTrackingDBModel.class));
                // Trim example with defaults: a total of 1000 reaches maxStoredEvents, so toDelete
                // = min(1000 - 500 + 1, 1000) = 501 rows are removed, leaving 499 before this
                // insert makes 500. The removed rows are the first ones the query returns, across
                // all envs.
                if (total >= maxStoredEvents) {
                    TrackingConfig.getInstance(context).report(1, String.valueOf(maxStoredEvents));
                    int toDelete = (int) Math.min((int) (total - trimKeepCount) + 1, total);
                    QueryBuilder<SZTrackingDBModel> queryBuilder = new QueryBuilder<>(SZTrackingDBModel.class);
                    queryBuilder.limit(0, toDelete);
                    oldest = TrackingDatabase.liteOrm.query(queryBuilder);
                    TrackingDatabase.liteOrm.delete(oldest);
                }
            } catch (Throwable ignored) {
                if (!BuildConfig2.FOR_PUBLIC) {
                    ignored.printStackTrace();
                }
            }

            try {
                // With ConflictAlgorithm.Abort a conflicting insert throws; the throw is caught
                // here and the event is not stored.
                TrackingDatabase.liteOrm.insert(dbModel, ConflictAlgorithm.Abort);
            } catch (Throwable ignored) {
                if (!BuildConfig2.FOR_PUBLIC) {
                    ignored.printStackTrace();
                }
            }
            // The first insert after a flush has found no rows or failed starts a flush at once;
            // after that, the rescheduling in MSG_QUERY_END keeps flushes going.
            if (!pending) {
                pending = true;
                removeMessages(MSG_QUERY_START);
                sendEmptyMessage(MSG_QUERY_START);
            }
            Tracer.end("handleMessage",
                    "com/dalveren/live/livewrapper/sztrackingkit/base/SZTrackingManager$TrackingHandler", "message");
        }
    }

    public final Context context;
    public final QueryThread queryThread;
    public final TrackingUploader uploader;
    public final MessageBuilder messageBuilder;
    /**
     * Runs on the main looper every ten seconds, starting from the constructor's first message;
     * returning while tracking is disabled skips the re-post, so the cycle stops there.
     */
    public final Handler thresholdHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message message) {
            Tracer.begin("handleMessage",
                    "com/dalveren/live/livewrapper/sztrackingkit/base/SZTrackingManager$2", "message");
            if (LiveUtils.isTrackingDisabled(context)) {
                Tracer.end("handleMessage",
                        "com/dalveren/live/livewrapper/sztrackingkit/base/SZTrackingManager$2", "message");
                return;
            }
            try {
                Iterator<Map.Entry<Integer, Integer>> iterator = eventThresholds.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, Integer> entry = iterator.next();
                    int key = entry.getKey();
                    Integer count = eventCounts.get(key);
                    Integer threshold = entry.getValue();
                    // Report when an event type was tracked more often than its threshold in one interval
                    if (count != null && count > threshold) {
                        // The report carries the whole counts map and is sent once for each type
                        // over its threshold, so two such types give two reports.
                        com.dalveren.sz.log.SZLogger.reportError(new Throwable("性能埋点事件异常" + eventCounts));
                    }
                }
                // Counts restart each interval; a throw above skips this clear, but the next check
                // is still scheduled.
                eventCounts.clear();
            } catch (Throwable ignored) {
            }
            thresholdHandler.sendEmptyMessageDelayed(0, 10 * 1000);
            Tracer.end("handleMessage",
                    "com/dalveren/live/livewrapper/sztrackingkit/base/SZTrackingManager$2", "message");
        }
    };

    public final Map<Integer, Integer> eventCounts = new HashMap<>();
    /**
     * Per-type count limits for one ten-second interval; types not listed are counted but never
     * reported.
     */
    public final Map<Integer, Integer> eventThresholds = new HashMap<Integer, Integer>() {
        {
            put(40001, 300);
            put(50001, 20);
            put(50002, 20);
            put(50003, 20);
            put(50004, 20);
            put(50005, 20);
            put(70001, 20);
            put(10016, 50);
        }
    };

    /**
     * Once the table holds this many rows, an insert first trims it to trimKeepCount minus one.
     */
    public int maxStoredEvents = 1000;
    public int trimKeepCount = 500;

    /**
     * Opened lazily on the handler thread; volatile so the write made under the manager lock is
     * seen by other threads.
     */
    public volatile TrackingDatabase database;

    /**
     * Delay between the end of one flush and the next start, and between retries after a failed
     * query.
     */
    public int flushDelayMs = 10000;

    public int batchSize = 50;

    /**
     * Consecutive failed flush queries, read and written only inside TrackingHandler.
     */
    public int retryCount = 0;

    public TrackingManager(@NonNull Context context) {
        this.context = context;
        Boolean enabled = ConfigManager.getInstance().isRetryEnabled();
        // A missing config value leaves retries off.
        this.retryEnabled = (enabled != null) ? enabled : false;
        this.queryThread = new QueryThread(THREAD_QUERY_DB);
        this.uploader = new TrackingUploader();
        this.messageBuilder = new EventMessageBuilder();
        // Starts the ten-second threshold cycle on the main thread.
        thresholdHandler.sendEmptyMessage(0);
    }

    /**
     * Holds the background thread and its TrackingHandler; MessageDispatchTask checks handler and
     * ready before posting an event.
     */
    public class QueryThread {

        public HandlerThread thread;
        public volatile TrackingHandler handler;
        public volatile boolean ready;
        public final Object lock = new Object();
        public final boolean queueEnabled;
        public List<Runnable> pendingTasks;

        public QueryThread(String name) {
            // Bit value 2 of the A/B flags turns on queued mode; pendingTasks exists only in that
            // mode and is null otherwise.
            queueEnabled = (AbTestConfig.INSTANCE.getFlags() & 2) != 0;
            if (queueEnabled) {
                this.pendingTasks = new ArrayList<>();
            }
            this.thread = new DispatchThread(name, Process.THREAD_PRIORITY_BACKGROUND);
            this.thread.start();
            // Outside queued mode the handler is made here, once the thread's looper exists, with
            // the same two messages that onLooperPrepared queues in queued mode.
            if (!queueEnabled) {
                TrackingHandler h = new TrackingHandler(this.thread.getLooper());
                h.sendEmptyMessage(TrackingHandler.STATUS_INITIALIZED);
                h.sendEmptyMessage(TrackingHandler.MSG_QUERY_START);
                this.handler = h;
            }
            this.ready = true;
        }

        /**
         * In queued mode only ready is checked; otherwise the handler must exist as well.
         */
        public final boolean isReady() {
            if (queueEnabled) {
                return ready;
            } else {
                return handler != null && ready;
            }
        }

        public class DispatchThread extends HandlerThread {

            public DispatchThread(String name, int priority) {
                super(name, priority);
            }

            @Override
            public void onLooperPrepared() {
                super.onLooperPrepared();
                // Outside queued mode this thread creates no handler.
                if (!QueryThread.this.queueEnabled)
                    return;
                TrackingHandler h = new TrackingHandler(this.getLooper());
                // Thanks to the looper's FIFO order, the open is handled before the first flush
                // start, so the database exists when that flush runs.
                h.sendEmptyMessage(TrackingHandler.STATUS_INITIALIZED);
                h.sendEmptyMessage(TrackingHandler.MSG_QUERY_START);
                // The handler is published only after both messages are queued.
                QueryThread.this.handler = h;
                List<Runnable> tasks;
                // Tasks are copied and cleared under the lock, then run outside it, so a task that
                // touches pendingTasks does not change the list being iterated; one failing task
                // does not stop the rest.
                synchronized (QueryThread.this.lock) {
                    if (QueryThread.this.pendingTasks == null
                            || QueryThread.this.pendingTasks.isEmpty()) {
                        return;
                    }
                    tasks = new ArrayList<>(QueryThread.this.pendingTasks);
                    QueryThread.this.pendingTasks.clear();
                }
                for (Runnable task : tasks) {
                    try {
                        task.run();
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
    }
}
