package com.dalveren.app.apm;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.luban.LuBanSDK;
import com.dalveren.luban.api.custom.CustomEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The app's crash and performance (APM) reporting. It keeps what the app reports, errors and
 * custom events, as lines in the order they came, and writes each to the log; a report made
 * before start is kept as well and counts from start on.
 */
public final class ApmReporter {

  private static final String TAG = "ApmReporter";
  private static final ApmReporter INSTANCE = new ApmReporter();
  private static final NonFatalRecorder NON_FATAL_RECORDER = new NonFatalRecorder();

  private final List<String> reports = Collections.synchronizedList(new ArrayList<>());
  private volatile boolean crashCaptureInstalled;

  private ApmReporter() {}

  public static ApmReporter getInstance() {
    return INSTANCE;
  }

  /** The same reporter, under the name that other callers use. */
  public static ApmReporter get() {
    return INSTANCE;
  }

  /**
   * Starts crash capture, as early in the launch as it can run: an uncaught exception is reported
   * as a crash, then handed to the handler that was there before.
   */
  public static synchronized void init() {
    if (INSTANCE.crashCaptureInstalled) {
      return;
    }
    INSTANCE.crashCaptureInstalled = true;
    Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
      INSTANCE.add("crash", thread.getName(), error);
      if (previous != null) {
        previous.uncaughtException(thread, error);
      }
    });
  }

  /** Starts crash capture for the app, whose user component the reporter is set up with. */
  public static void init(AppUserComponent component) {
    init();
  }

  /** Starts reporting, crash capture included, and the monitoring SDK (LuBan) in the app. */
  public static void start() {
    init();
    LuBanSDK.init(AppContextHolder.getInstance().getApplication());
  }

  /** Records a screen's event that page loads are timed by, as a report line. */
  private static void onScreenEvent(Activity activity, String event) {
    INSTANCE.reports.add("screen " + activity.getClass().getSimpleName() + " " + event);
  }

  public static void onEnterAnimationComplete(Activity activity) {
    onScreenEvent(activity, "enter animation complete");
  }

  public static void onReportFullyDrawn(Activity activity) {
    onScreenEvent(activity, "fully drawn");
  }

  public static void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    onScreenEvent(activity, hasFocus ? "window focused" : "window unfocused");
  }

  public static void onKeyDown(Activity activity, int keyCode, KeyEvent event) {
    onScreenEvent(activity, "key " + keyCode);
  }

  public static void onDispatchKeyEvent(Activity activity, KeyEvent event) {
  }

  public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      onScreenEvent(activity, "touch");
    }
  }

  /** The page-load (LCP) modules of the monitoring SDK; none is loaded in this build. */
  public static LcpHolder getLcpHolder() {
    return LCP_HOLDER;
  }

  /** The launch module of the monitoring SDK; not loaded in this build. */
  public static Launch2Api getLaunch2Api() {
    return null;
  }

  public static Logger getLogger() {
    return LOGGER;
  }

  private static final LcpHolder LCP_HOLDER = new LcpHolder();
  private static final Logger LOGGER = error -> INSTANCE.add("error", null, error);

  /** Holds the page-load modules, when the monitoring SDK loads them. */
  public static final class LcpHolder {
    public volatile LcpModuleApi lcpModuleApi;
    public volatile LcpModuleApi fullLoadModuleApi;
  }

  /** A page-load module: it hears a screen come back with a new intent or restart. */
  public interface LcpModuleApi {
    void onActivityNewIntent(Activity activity, Intent intent);

    void onActivityRestart(Activity activity);
  }

  /** The launch module: it hears the first touches of the launch. */
  public interface Launch2Api {
    void onTouchEvent(Activity activity, MotionEvent event);
  }

  /** Reports the errors of the reporting hooks themselves. */
  public interface Logger {
    void e(Throwable error);
  }

  public static NonFatalRecorder getNonFatalRecorder() {
    return NON_FATAL_RECORDER;
  }

  /** The reports so far, oldest first. */
  public List<String> getReports() {
    synchronized (reports) {
      return new ArrayList<>(reports);
    }
  }

  public void reportError(Throwable error) {
    add("error", null, error);
  }

  public void reportException(Throwable error) {
    add("exception", null, error);
  }

  public void report(Throwable error) {
    add("exception", null, error);
  }

  public void report(String message, Throwable error) {
    add("exception", message, error);
  }

  public void reportThrowable(Throwable error) {
    add("exception", null, error);
  }

  public void reportNonFatal(String uuid, Throwable error) {
    add("non-fatal", uuid, error);
  }

  public CustomApi getCustomApi() {
    return CUSTOM_API;
  }

  private void add(String kind, String detail, Throwable error) {
    String line = kind + (detail == null ? "" : " " + detail) + ": " + error;
    reports.add(line);
    Log.w(TAG, line, error);
  }

  private static final CustomApi CUSTOM_API = type -> new Event(type);

  /** Creates custom events by their type number. */
  public interface CustomApi {
    CustomEvent newEvent(int type);
  }

  private static final class Event implements CustomEvent {

    private final int type;
    private final List<String> values = new ArrayList<>();

    Event(int type) {
      this.type = type;
    }

    @Override
    public CustomEvent addValue(String value) {
      values.add(value);
      return this;
    }

    @Override
    public void report() {
      String line = "event " + type + " " + values;
      INSTANCE.reports.add(line);
      Log.i(TAG, line);
    }
  }

  /** Reports of errors that the app caught and lived through. */
  public static final class NonFatalRecorder {

    public void report(Throwable error) {
      INSTANCE.add("non-fatal", null, error);
    }

    public void reportProtectedException(Throwable error) {
      INSTANCE.add("protected", null, error);
    }

    public void reportMessage(String message, Throwable error) {
      INSTANCE.add("non-fatal", message, error);
    }

    public void reportWithCode(String code, Throwable error, Map<String, String> extras) {
      INSTANCE.add("non-fatal", code + (extras.isEmpty() ? "" : " " + extras), error);
    }
  }
}
