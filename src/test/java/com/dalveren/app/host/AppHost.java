package com.dalveren.app.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalveren.app.dre.container.DREContainer;
import com.dalveren.app.web.bridge.WebBridge;
import com.dalveren.flazzcard.FlazzCard;
import com.dalveren.leego.context.DREEngine;
import com.dalveren.leego.packagemanager.model.DREBundleInfo;
import com.dalveren.live.livestreaming.anchor.voucher.vouchermanager.AddVoucherPresenter;
import com.dalveren.apiserver.ApiServer;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.app.network.api.HttpClientHolder;
import com.dalveren.app.react.ReactActivity;
import com.dalveren.app.react.ReactBundles;
import com.dalveren.app.react.dynamic.DynamicErrorView;
import com.dalveren.liveserver.LiveServer;
import com.dalveren.luban.LuBanSDK;
import com.dalveren.rtmpserver.RtmpServer;
import com.dalveren.lubanserver.CollectorServer;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.trackingserver.TrackingServer;
import com.facebook.react.ReactInstanceManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.List;

/**
 * The app's start under Robolectric, its host here (README.md, "The start"). Robolectric creates
 * the application that the manifest names; the host starts the launcher activity when there is
 * one, prints the screen, then reads one command a line from standard input:
 *
 * <pre>
 * open &lt;activity class | intent: URI | deeplink&gt;   start a screen and print it
 * rn &lt;Module&gt; &lt;method&gt; [JSON array of arguments]   call a React Native module's method
 * rnview &lt;Component&gt; [JSON object of props]     make a React Native component's native view
 * rncommand &lt;React tag&gt; &lt;command&gt; [JSON array]  run JavaScript's command on a component's view
 * dre &lt;Module&gt; &lt;method&gt; [JSON array of arguments]  call a DRE instant module's method
 * drepage &lt;bundle folder&gt; &lt;bundle name&gt;          open a page of a DRE bundle in the screen in front
 * drenative &lt;function&gt; [JSON array of arguments]  call a native function of the DRE chat bubbles
 * broadcast &lt;action | receiver class&gt; [JSON object of extras]   send a broadcast
 * tap &lt;view id name | text&gt;                      click a view of the screen (one with no id by its text)
 * type &lt;view id name&gt; &lt;text&gt;                   put the text in a text field of the screen, as typed
 * swipe &lt;view id name&gt; &lt;up | down | left | right&gt;   drag a finger across a view of the screen
 * service &lt;service class&gt;                       start a service and bind to it
 * push [JSON object of data]                     deliver a push message as Google Play services does
 * bridge &lt;module&gt; [JSON request]                  call a JS bridge module of the app's web pages
 * card &lt;card number&gt; &lt;balance&gt;                 hold a Flazz card to the phone (its NFC intent to the screen)
 * fileinput &lt;accept type&gt; [multiple]            tap a file input of the web page in front (its file chooser)
 * pick &lt;file&gt; [&lt;file&gt; ...]                    pick files in the system's picker that the app started
 * shoot                                          take the -Dcamera.picture picture with the system's camera
 * cancel                                         back out of the system's picker or camera
 * screen                                         print the screen again
 * quit
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostCamera.class, HostNfc.class})
public class AppHost {

  /** What the app prints while the host waits for a command (a late answer), shown with that command. */
  private final java.io.ByteArrayOutputStream held = new java.io.ByteArrayOutputStream();
  private boolean waiting;
  private final PrintStream out = new PrintStream(new java.io.OutputStream() {
    @Override
    public void write(int b) {
      write(new byte[] {(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] bytes, int offset, int length) {
      if (waiting) {
        held.write(bytes, offset, length);
      } else {
        System.out.write(bytes, offset, length);
      }
    }

    @Override
    public void flush() {
      System.out.flush();
    }
  }, true);
  /** The input's lines as they come, read from the start on; the last is that of its end (no line). */
  private final java.util.concurrent.BlockingQueue<Command> commands = new java.util.concurrent.LinkedBlockingQueue<>();
  /** The command that ran last, and when it started. */
  private Command previous;
  private long previousStart;
  /** The time up to which the screen's main thread has run. */
  private long clock;
  private Application app;
  private Activity screen;
  /** The screens open, the one in front first, as a device's back stack holds them. */
  private final java.util.Deque<Screen> screens = new java.util.ArrayDeque<>();
  /** The screens of other apps that the app started, which `screen` prints. */
  private final java.util.Queue<Intent> startedOutside = new java.util.ArrayDeque<>();
  /** The system's picker or camera that the app started for a result and waits for: the screen that asked, what it asked, its request code. */
  private Screen systemScreen;
  private DREEngine dreEngine;
  private long drePages;
  private DREContainer dreContainer;
  private android.content.Context dreContainerPage;
  private WebBridge webBridge;
  private android.content.Context webBridgePage;

  public static void main(String[] args) throws java.io.IOException {
    // The input is read from the start on, before Robolectric has started the app: each line goes on
    // with the time that it came, so that the commands keep the spacing that the input gave them.
    java.io.PipedInputStream stamped = new java.io.PipedInputStream(1 << 16);
    PrintStream lines = new PrintStream(new java.io.PipedOutputStream(stamped), true, StandardCharsets.UTF_8);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    Thread reader = new Thread(() -> {
      try {
        for (String line = in.readLine(); line != null; line = in.readLine()) {
          lines.println(System.currentTimeMillis() + "\t" + line);
        }
      } catch (java.io.IOException e) {
        // the input ends
      }
      // and when it ended
      lines.println(System.currentTimeMillis());
      lines.close();
    }, "input");
    reader.setDaemon(true);
    reader.start();
    System.setIn(stamped);
    for (Failure failure : JUnitCore.runClasses(AppHost.class).getFailures()) {
      System.err.println(failure.getTrace());
      System.exit(1);
    }
    System.exit(0);
  }

  /** A line of the input and when it came (ms). */
  private static final class Command {
    final String line;
    final long arrived;

    Command(String line, long arrived) {
      this.line = line;
      this.arrived = arrived;
    }
  }

  @Test
  public void run() throws Exception {
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    Thread reader = new Thread(() -> {
      try {
        // each line as main() stamped it: the time that it came, a tab, the line; last, when the input ended
        for (String line = in.readLine(); line != null; line = in.readLine()) {
          int tab = line.indexOf('\t');
          commands.add(new Command(tab < 0 ? null : line.substring(tab + 1), Long.parseLong(tab < 0 ? line : line.substring(0, tab))));
        }
      } catch (java.io.IOException e) {
        commands.add(new Command(null, System.currentTimeMillis()));
      }
    }, "commands");
    reader.setDaemon(true);
    reader.start();
    // The stand-in tracking server on loopback, which the tracking SDK sends its events to.
    System.setProperty("tracking.url", TrackingServer.start().url("/v4/event_batch"));
    // The stand-in APM collector on loopback, which the monitoring SDK uploads its reports to.
    System.setProperty(LuBanSDK.COLLECTOR_URL, CollectorServer.start().url());
    // The stand-in live streaming server on loopback, which the live pages ask for their sessions' data,
    // answering the other requests with src/test/resources/live-server.json, whose push URLs
    // (rtmp://localhost/live/...) the run points at the stand-in RTMP ingest server on loopback.
    RtmpServer ingest = new RtmpServer();
    String liveData = new String(Files.readAllBytes(Paths.get("src/test/resources/live-server.json")), StandardCharsets.UTF_8)
        .replace("rtmp://localhost/live/", ingest.url("live", ""));
    System.setProperty(AddVoucherPresenter.SERVER_SETTING, LiveServer.start().load(new StringReader(liveData)).url());
    // The stand-in API server on loopback, holding the data of src/test/resources/api-server.json (or of -Dapi.server.data=<file>).
    System.setProperty(HttpClientHolder.SERVER_SETTING, ApiServer.start(new File(System.getProperty("api.server.data", "src/test/resources/api-server.json"))).url());
    app = RuntimeEnvironment.getApplication();
    // As on a device, the app has a folder for its native libraries.
    File nativeLibraries = new File(app.getApplicationInfo().dataDir, "lib");
    nativeLibraries.mkdirs();
    app.getApplicationInfo().nativeLibraryDir = nativeLibraries.getPath();
    // As on a phone, the device has a back camera and a front one.
    for (int facing : new int[] {Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
      Camera.CameraInfo camera = new Camera.CameraInfo();
      camera.facing = facing;
      ShadowCamera.addCameraInfo(facing, camera);
    }
    // and its media encoders and microphone
    HostMedia.add();
    // As after one puts pictures on the device, its media store holds those of -Dmedia.pictures=<folder>.
    if (System.getProperty(HostMediaStore.PICTURES_SETTING) != null) {
      HostMediaStore.add(new File(System.getProperty(HostMediaStore.PICTURES_SETTING)));
    }
    // As after an earlier install, the app's bundle store holds the React bundles of -Dreact.bundles=<folder>.
    if (System.getProperty(ReactBundles.FOLDER_SETTING) != null) {
      ReactBundles.install(new File(System.getProperty(ReactBundles.FOLDER_SETTING)));
    }
    // As after an earlier sign-in, the app's user is the one of -Dapp.user=<user id>.
    if (System.getProperty("app.user") != null) {
      new SettingsStore(app).setUser(new UserInfo(Long.parseLong(System.getProperty("app.user")), ""));
    }
    out.println("application " + app.getClass().getName());
    Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    if (launcher == null) {
      out.println("no launcher activity");
    } else {
      open(launcher);
    }
    clock = System.currentTimeMillis();
    for (String line = nextCommand(); line != null; line = nextCommand()) {
      String[] words = line.trim().split("\\s+", 3);
      try {
        switch (words[0]) {
          case "":
            break;
          case "quit":
            return;
          case "open":
            open(intent(words[1]));
            break;
          case "rn":
            callReactMethod(words[1], words[2].split("\\s+", 2));
            break;
          case "rnview":
            createReactView(words[1], words.length > 2 ? new JSONObject(words[2]) : new JSONObject());
            break;
          case "rncommand":
            sendViewCommand(Integer.parseInt(words[1]), words[2].split("\\s+", 2));
            break;
          case "dre":
            callDreMethod(words[1], words[2].split("\\s+", 2));
            break;
          case "drepage":
            openDrePage(words[1], words[2]);
            break;
          case "drenative":
            callDreNativeFunction(words[1], words.length > 2 ? words[2] : "[]");
            break;
          case "broadcast":
            broadcast(words[1], words.length > 2 ? new JSONObject(words[2]) : new JSONObject());
            break;
          case "tap":
            tap(line.trim().substring(3).trim());
            break;
          case "type":
            type(words[1], words.length > 2 ? words[2] : "");
            break;
          case "swipe":
            swipe(words[1], words.length > 2 ? words[2] : "up");
            break;
          case "screen":
            // what the screen's background work posted meanwhile (such as server answers) runs first
            idle();
            awaitReactPage();
            // a screen that its work ended meanwhile goes, as from a tap
            closeFinished();
            if (!openStarted()) {
              printScreen();
            }
            printStarted();
            break;
          case "fileinput":
            tapFileInput(words[1], words.length > 2 && words[2].equals("multiple"));
            break;
          case "pick":
          case "shoot":
          case "cancel":
            answerSystem(words[0], words.length > 1 ? line.trim().substring(words[0].length()).trim().split("\\s+") : new String[0]);
            break;
          case "service":
            service(words[1]);
            break;
          case "card":
            holdCard(words[1], Long.parseLong(words[2]));
            break;
          case "bridge":
            callBridge(words[1], words.length > 2 ? words[2] : "{}");
            break;
          case "push":
            push(new JSONObject(line.trim().length() > 4 ? line.trim().substring(4) : "{}"));
            break;
          default:
            out.println("unknown command " + words[0]);
        }
        // a screen of the app that the command started comes in front, as from a tap
        openStarted();
      } catch (Exception | LinkageError e) {
        out.println("error " + e);
      }
      out.flush();
    }
  }

  /**
   * The next command (null once the input ends). Meanwhile the screen's time passes as on a device:
   * its main thread runs on with the clock, so delayed work comes due when it falls due and what
   * other threads hand it runs at once; and a command runs no sooner after the one before than the
   * input gave it (lines that came while the host was busy, such as starting, keep their spacing).
   */
  private String nextCommand() throws InterruptedException {
    waiting = true;
    Command command = null;
    do {
      if (command == null) {
        command = commands.poll(10, java.util.concurrent.TimeUnit.MILLISECONDS);
      } else {
        Thread.sleep(10);
      }
      long now = System.currentTimeMillis();
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(now - clock));
      clock = now;
    } while (command == null || previous != null && clock < previousStart + command.arrived - previous.arrived);
    waiting = false;
    System.out.write(held.toByteArray(), 0, held.size());
    held.reset();
    previous = command;
    previousStart = clock;
    return command.line;
  }

  private Intent intent(String target) throws Exception {
    if (target.startsWith("intent:")) {
      Intent intent = Intent.parseUri(target, Intent.URI_INTENT_SCHEME);
      // A shared item (S.android.intent.extra.STREAM=<uri>) goes as the Uri that a sharing app puts there.
      String stream = intent.getStringExtra(Intent.EXTRA_STREAM);
      if (stream != null) {
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(stream));
      }
      return intent;
    }
    if (target.contains(":")) {
      return new Intent(Intent.ACTION_VIEW, Uri.parse(target)).setPackage(app.getPackageName());
    }
    return new Intent().setClassName(app, target);
  }

  /** Starts the activity that the intent resolves to through the manifest, and prints it. */
  private void open(Intent intent) throws ClassNotFoundException, InterruptedException {
    open(intent, -1);
  }

  /**
   * Starts the activity that the intent resolves to through the manifest, for the result of the
   * screen in front when the request code is not -1, and prints it (or the screen that it starts).
   */
  private void open(Intent intent, int requestCode) throws ClassNotFoundException, InterruptedException {
    ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
    if (info == null) {
      out.println("no activity for " + intent);
      return;
    }
    Class<? extends Activity> type =
        Class.forName(info.activityInfo.name).asSubclass(Activity.class);
    Screen under = screens.peek();
    // As on a device, the screen in front pauses, the new one comes in front, and the one under it
    // stops (or, when it has finished, is destroyed).
    if (under != null) {
      under.controller.pause();
    }
    ActivityController<? extends Activity> controller =
        Robolectric.buildActivity(type, intent).setup();
    screens.push(new Screen(controller, intent, requestCode));
    screen = controller.get();
    // As on a device, the window of the screen that is shown gains focus.
    controller.windowFocusChanged(true);
    if (under != null) {
      under.controller.stop();
      if (under.controller.get().isFinishing()) {
        under.controller.destroy();
        screens.remove(under);
      }
    }
    idle();
    awaitReactPage();
    // a screen that starts the next one (and finishes, as the entry screen hands over) shows that one
    if (!openStarted()) {
      printScreen();
    }
  }

  /**
   * As the system does, brings each screen of the app that the app started meanwhile (from a tap, a
   * React module, a bridge, a push, a receiver or a screen's own start) to the front, in turn, for
   * the result of the screen that started it when it asked for one; the screens of other apps wait
   * for `screen` to print them. Whether one came in front.
   */
  private boolean openStarted() throws ClassNotFoundException, InterruptedException {
    // Robolectric hands the last start first
    java.util.Deque<Intent> started = new java.util.ArrayDeque<>();
    for (Intent intent = shadowOf(app).getNextStartedActivity(); intent != null; intent = shadowOf(app).getNextStartedActivity()) {
      started.push(intent);
    }
    java.util.Map<Intent, Integer> requestCodes = new java.util.IdentityHashMap<>();
    for (ShadowActivity.IntentForResult start; screen != null
        && (start = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
      requestCodes.put(start.intent, start.requestCode);
    }
    boolean opened = false;
    for (Intent intent : started) {
      ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
      if (info != null && info.activityInfo.packageName.equals(app.getPackageName())) {
        open(intent, requestCodes.getOrDefault(intent, -1));
        opened = true;
      } else {
        startedOutside.add(intent);
        // the system's picker or camera, which the host stands for, answers the screen that asked
        if (picker(intent) != null && requestCodes.getOrDefault(intent, -1) >= 0 && screen != null) {
          systemScreen = new Screen(screens.peek().controller, intent, requestCodes.get(intent));
        }
      }
    }
    return opened;
  }

  /**
   * Does the WebView's part when the user taps a file input of the page that the screen in front
   * shows (`<input type=file accept=…>`, `multiple` when it takes several): asks the page's chrome
   * client to show a file chooser for it, and prints the files that the input gets.
   */
  private void tapFileInput(String accept, boolean multiple) throws Exception {
    View web = screen == null ? null : find(screen.getWindow().getDecorView(), v -> v instanceof android.webkit.WebView);
    android.webkit.WebChromeClient client = web == null ? null : shadowOf((android.webkit.WebView) web).getWebChromeClient();
    if (client == null) {
      out.println("no web page");
      return;
    }
    boolean shown = client.onShowFileChooser((android.webkit.WebView) web,
        files -> out.println("file input got " + java.util.Arrays.toString(files)),
        new HostFileInput(accept, multiple));
    idle();
    out.println("file chooser " + (shown ? "shown" : "not shown"));
  }

  /** What the intent asks of the system's file picker (also in a chooser) or camera; null when neither. */
  private static Intent picker(Intent intent) {
    Intent asked = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    return asked != null && (Intent.ACTION_GET_CONTENT.equals(asked.getAction())
        || MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) ? asked : null;
  }

  /**
   * Does the system's part for its file picker or camera that the screen in front started for a
   * result: picks files of one's own (several where the app allows several), takes the picture of
   * -Dcamera.picture (a photo in the result's "data", as the app asks), or backs out; the screen
   * that asked comes back to the front with the result, and is printed.
   */
  private void answerSystem(String command, String[] files) throws Exception {
    Intent asked = systemScreen == null || systemScreen.controller.get() != screen ? null : picker(systemScreen.intent);
    boolean camera = asked != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction());
    if (asked == null || !command.equals("cancel") && camera != command.equals("shoot")) {
      out.println("no system " + (command.equals("shoot") ? "camera" : "picker") + " in front");
      return;
    }
    Intent result = null;
    String picture = System.getProperty(HostCamera.PICTURE_SETTING);
    if (command.equals("shoot")) {
      if (picture == null) {
        out.println("the camera shows no picture: start with -D" + HostCamera.PICTURE_SETTING + "=<image file>");
        return;
      }
      result = new Intent().putExtra("data", android.graphics.BitmapFactory.decodeFile(picture));
    } else if (command.equals("pick")) {
      if (files.length == 0 || files.length > 1 && !asked.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)) {
        out.println("the picker takes " + (files.length == 0 ? "a file" : "one file"));
        return;
      }
      android.content.ClipData picked = null;
      for (String name : files) {
        File file = new File(name);
        if (!file.isFile()) {
          out.println("no file " + name);
          return;
        }
        android.content.ClipData.Item item = new android.content.ClipData.Item(Uri.fromFile(file.getAbsoluteFile()));
        if (picked == null) {
          picked = new android.content.ClipData(null, new String[] {asked.getType()}, item);
        } else {
          picked.addItem(item);
        }
      }
      result = new Intent().setData(picked.getItemAt(0).getUri());
      if (files.length > 1) {
        result.setData(null).setClipData(picked);
      }
    }
    Screen asker = systemScreen;
    systemScreen = null;
    startedOutside.remove(asker.intent);
    int resultCode = result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
    out.println(asked.getAction() + " finished with result " + resultCode + " " + (result == null ? ""
        : command.equals("pick") ? String.join(" ", files) : "a photo of " + picture));
    // as after the system's screen in front of it, the screen that asked comes back with the result
    asker.controller.pause().stop().restart();
    shadowOf(screen).receiveResult(asker.intent, resultCode, result);
    asker.controller.resume().windowFocusChanged(true);
    idle();
    printScreen();
  }

  /**
   * A React page loads its bundles off the main thread, which hands the load's steps back to the
   * main thread (React's context, then the page's start) as they come: as a device's main thread
   * runs on meanwhile, the host runs them until the page runs its module, shows its load error or
   * closes (for 20 s at most).
   */
  private void awaitReactPage() throws InterruptedException {
    long end = System.currentTimeMillis() + 20000;
    while (screen instanceof ReactActivity && ((ReactActivity) screen).getReactTag() == 0 && !screen.isFinishing()
        && !shows(screen.getWindow().getDecorView(), DynamicErrorView.class) && System.currentTimeMillis() < end) {
      Thread.sleep(10);
      idle();
    }
  }

  private static boolean shows(View view, Class<? extends View> type) {
    if (type.isInstance(view)) {
      return true;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        if (shows(((ViewGroup) view).getChildAt(i), type)) {
          return true;
        }
      }
    }
    return false;
  }

  private void callReactMethod(String module, String[] methodAndArgs) throws Exception {
    ReactInstanceManager manager = ReactInstanceManager.getLatest();
    if (manager == null) {
      out.println("no React instance: the app has registered no React packages yet");
      return;
    }
    JSONArray args = new JSONArray(methodAndArgs.length > 1 ? methodAndArgs[1] : "[]");
    int logged = ShadowLog.getLogsForTag("ReactJS").size();
    Object result = manager.callMethod(module, methodAndArgs[0], args, out::println);
    idle();
    // what native code sent JavaScript meanwhile, such as a root view's run of a module with its props
    List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("ReactJS");
    for (ShadowLog.LogItem event : events.subList(logged, events.size())) {
      out.println("event " + event.msg);
    }
    out.println("returned " + result);
  }

  /**
   * Makes the native view of a React Native component as JavaScript does when it renders one, with
   * its properties, and prints its React tag, which module calls name it by.
   */
  private void createReactView(String component, JSONObject props) throws Exception {
    ReactInstanceManager manager = ReactInstanceManager.getLatest();
    if (manager == null) {
      out.println("no React instance: the app has registered no React packages yet");
      return;
    }
    View view = manager.createView(component, props);
    // JavaScript renders it in the page in front: the view goes into that screen.
    if (screen != null) {
      ((ViewGroup) screen.findViewById(android.R.id.content)).addView(view);
    }
    idle();
    out.println("view " + view.getId() + " " + view.getClass().getName());
  }

  /**
   * Runs a command of JavaScript on a React component's native view (by its React tag), as
   * UIManager.dispatchViewManagerCommand does, and prints the events that the view sends to
   * JavaScript meanwhile; work that the view does on other threads (a scan reads the camera's frames
   * on one) is waited for, up to 3 s for the first event.
   */
  private void sendViewCommand(int tag, String[] commandAndArgs) throws Exception {
    ReactInstanceManager manager = ReactInstanceManager.getLatest();
    if (manager == null) {
      out.println("no React instance: the app has registered no React packages yet");
      return;
    }
    int logged = ShadowLog.getLogsForTag("ReactJS").size();
    int toasts = ShadowToast.shownToastCount();
    manager.dispatchViewCommand(tag, commandAndArgs[0],
        new JSONArray(commandAndArgs.length > 1 ? commandAndArgs[1] : "[]"));
    idle();
    List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("ReactJS");
    for (long end = System.currentTimeMillis() + 3000; events.size() == logged && System.currentTimeMillis() < end; ) {
      Thread.sleep(10);
      idle();
      events = ShadowLog.getLogsForTag("ReactJS");
    }
    for (ShadowLog.LogItem event : events.subList(logged, events.size())) {
      out.println("event " + event.msg);
    }
    if (ShadowToast.shownToastCount() > toasts) {
      out.println("toast " + ShadowToast.getTextOfLatestToast());
    }
    out.println("command " + commandAndArgs[0] + " sent to view " + tag);
  }

  /** Calls an instant module's method as a DRE page's JavaScript does, through a DRE engine. */
  private void callDreMethod(String module, String[] methodAndArgs) throws Exception {
    if (dreEngine == null) {
      dreEngine = new DREEngine(app);
    }
    JSONArray args = new JSONArray(methodAndArgs.length > 1 ? methodAndArgs[1] : "[]");
    Object result = dreEngine.callMethod(module, methodAndArgs[0], args, out::println);
    idle();
    // as JavaScript awaits it, a while for a promise that background work settles (such as a file load)
    for (long end = System.currentTimeMillis() + 2000; dreEngine.isPromisePending() && System.currentTimeMillis() < end; ) {
      Thread.sleep(10);
      idle();
    }
    out.println("returned " + result);
  }

  /**
   * Opens a page of a DRE bundle (its files in a folder, under the bundle's name) as the DRE engine
   * does when the bundle's JavaScript starts one: the renderer makes its root view, which goes into
   * the screen in front; `dre DREUIManager ...` then names the page by the root tag printed.
   */
  private void openDrePage(String folder, String bundleName) throws Exception {
    dreEngine = new DREEngine(app, new DREBundleInfo(folder, bundleName));
    long pageId = ++drePages;
    android.content.Context page = screen != null ? screen : app;
    View root = dreEngine.createPage(pageId, bundleName, page).getView();
    if (screen != null) {
      ((ViewGroup) screen.findViewById(android.R.id.content)).addView(root);
    }
    idle();
    out.println("page " + pageId + " " + root.getClass().getName());
  }

  /**
   * Calls a native function that the app's DRE container registers for its chat bubbles, as a
   * bubble's JavaScript does: JSON numbers go as numbers, anything else as its JSON text.
   */
  private void callDreNativeFunction(String name, String arguments) throws Exception {
    // The bubbles are shown in the screen in front, if any.
    android.content.Context page = screen != null ? screen : app;
    if (dreContainer == null || dreContainerPage != page) {
      dreContainer = new DREContainer(page);
      dreContainerPage = page;
    }
    JSONArray json = new JSONArray(arguments);
    Object[] args = new Object[json.length()];
    for (int i = 0; i < args.length; i++) {
      Object value = json.get(i);
      args[i] = value instanceof Number ? ((Number) value).doubleValue() : json.isNull(i) ? null : value.toString();
    }
    Object result = dreContainer.callNativeFunction(name, args);
    idle();
    out.println("returned " + result);
  }

  /**
   * Calls a JS bridge module of the app's web pages as a page's JavaScript does, with a JSON
   * request, through the bridges that the app gives its pages; prints the responses that the
   * module sends and the screen that it opens.
   */
  private void callBridge(String module, String request) throws ClassNotFoundException, InterruptedException {
    // A page's bridges work in the screen that shows the page: the screen in front, if any.
    // A web page screen in front gives the bridges that its page's NativeBridge reaches.
    android.content.Context page = screen != null ? screen : app;
    if (webBridge == null || webBridgePage != page) {
      webBridge = page instanceof com.dalveren.app.ui.webview.WebPageActivity
          ? ((com.dalveren.app.ui.webview.WebPageActivity) page).webBridge : new WebBridge(page);
      webBridgePage = page;
    }
    BridgeModule<?, ?> bridge = webBridge.modules.get(module);
    if (bridge == null) {
      out.println("no bridge module " + module);
      return;
    }
    bridge.call(request, response -> out.println("response " + response));
    idle();
    openStarted();
    printStarted();
  }

  /**
   * Holds a Flazz card (the card stand-in, with that number and balance) to the phone, as the user
   * does: the phone's NFC service sends its NFC intent, with the card's tag, to the screen in front.
   */
  private void holdCard(String number, long balance) {
    if (screen == null) {
      out.println("no screen");
      return;
    }
    HostNfc.hold(new FlazzCard(number, balance), screen);
    idle();
    out.println("card " + number + " held to " + screen.getClass().getName());
  }

  private void broadcast(String action, JSONObject extras) {
    // A receiver's class name sends to that receiver alone, as an alarm's PendingIntent does.
    Intent intent = isReceiver(action) ? new Intent().setClassName(app, action) : new Intent(action);
    for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
      String key = keys.next();
      Object value = extras.opt(key);
      if (value instanceof Boolean) {
        intent.putExtra(key, (Boolean) value);
      } else if (value instanceof Integer) {
        intent.putExtra(key, (Integer) value);
      } else if (value instanceof Number) {
        intent.putExtra(key, ((Number) value).doubleValue());
      } else {
        intent.putExtra(key, String.valueOf(value));
      }
    }
    app.sendBroadcast(intent);
    idle();
    out.println("broadcast " + action + " sent");
  }

  private static boolean isReceiver(String name) {
    try {
      return BroadcastReceiver.class.isAssignableFrom(Class.forName(name));
    } catch (ClassNotFoundException e) {
      return false;
    }
  }

  private void tap(String idName) throws ClassNotFoundException, InterruptedException {
    if (screen == null) {
      out.println("no screen");
      return;
    }
    int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
    // the view of that id that the user sees (of a pager's pages, the one in front)
    View view = id == 0 ? null : find(screen.getWindow().getDecorView(), v -> v.getId() == id && seen(v));
    // else a view of a dialog shown over the screen
    for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (view == null && id != 0 && dialog.isShowing()) {
        view = dialog.findViewById(id);
      }
    }
    if (view == null) {
      // a view that has no id, such as a DRE page's, by the text that it shows
      view = withText(screen.getWindow().getDecorView(), idName);
    }
    if (view == null) {
      view = dialogButton(idName);
    }
    if (view == null) {
      out.println("no view " + idName);
      return;
    }
    out.println("tap " + idName + " handled " + click(view));
    idle();
    if (!openStarted()) {
      closeFinished();
      printScreen();
    }
  }

  /**
   * Clicks the view as a finger does: a view that takes no click, the nearest view around it that
   * does; a row of a list (such as an album's) through its list, which hears its rows' clicks.
   */
  private static boolean click(View view) {
    for (View target = view; target != null; target = target.getParent() instanceof View ? (View) target.getParent() : null) {
      if (target.getParent() instanceof android.widget.AdapterView) {
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) target.getParent();
        int position = list.getPositionForView(target);
        return list.performItemClick(target, position, list.getItemIdAtPosition(position));
      }
      if (target.isClickable()) {
        return target.performClick();
      }
    }
    return view.performClick();
  }

  /**
   * A button that a dialog shown over the screen shows, such as an alert's, by its text or by
   * Android's id (button1 positive, button2 negative, button3 neutral).
   */
  private View dialogButton(String name) {
    int androidId = app.getResources().getIdentifier(name, "id", "android");
    // the dialog shown last, in front, first
    List<android.app.Dialog> dialogs = ShadowDialog.getShownDialogs();
    for (int i = dialogs.size() - 1; i >= 0; i--) {
      android.app.Dialog dialog = dialogs.get(i);
      View button = !showsOverScreen(dialog) ? null : androidId != 0 ? dialog.findViewById(androidId)
          : withText(dialog.getWindow().getDecorView(), name);
      if (button != null && button.isShown()) {
        return button;
      }
    }
    return null;
  }

  /** Whether the dialog shows over the screen in front: those of a screen under it or ended show nothing. */
  private boolean showsOverScreen(android.app.Dialog dialog) {
    // the screen whose context the dialog is made in
    android.content.Context owner = dialog.getContext();
    while (!(owner instanceof Activity) && owner instanceof android.content.ContextWrapper) {
      owner = ((android.content.ContextWrapper) owner).getBaseContext();
    }
    return dialog.isShowing() && (!(owner instanceof Activity) || owner == screen);
  }

  /**
   * As a device does, a screen in front that has finished pauses, the screen under it comes back to
   * the front (with the result that the finished one ends with, when it started it for one), and the
   * finished one stops and is destroyed; prints each result.
   */
  private void closeFinished() {
    while (screen != null && screen.isFinishing()) {
      Screen finished = screens.pop();
      int resultCode = shadowOf(screen).getResultCode();
      Intent result = shadowOf(screen).getResultIntent();
      out.println(screen.getClass().getSimpleName() + " finished with result " + resultCode + " " + (result == null ? "" : result.getExtras()));
      finished.controller.pause();
      Screen under = screens.peek();
      screen = under == null ? null : under.controller.get();
      if (under != null) {
        under.controller.restart();
        if (finished.requestCode >= 0) {
          shadowOf(screen).receiveResult(finished.intent, resultCode, result);
        }
        under.controller.resume().windowFocusChanged(true);
      }
      finished.controller.stop().destroy();
      idle();
    }
  }

  /** A screen that the host opened: its controller, the intent that started it and the request code of its result (-1: none). */
  private static final class Screen {
    final ActivityController<? extends Activity> controller;
    final Intent intent;
    final int requestCode;

    Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
      this.controller = controller;
      this.intent = intent;
      this.requestCode = requestCode;
    }
  }

  /**
   * Drags a finger across a view of the screen in a direction (up, down, left or right), three
   * quarters of the view's size in a third of a second, as the user swipes; then lets what the swipe
   * started come to rest and prints the screen.
   */
  private void swipe(String idName, String direction) {
    int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
    View view = screen == null || id == 0 ? null : screen.findViewById(id);
    if (view == null) {
      out.println("no view " + idName);
      return;
    }
    int dx = direction.equals("left") ? -1 : direction.equals("right") ? 1 : 0;
    int dy = direction.equals("up") ? -1 : direction.equals("down") ? 1 : 0;
    if (dx == 0 && dy == 0) {
      out.println("no direction " + direction);
      return;
    }
    float width = view.getWidth();
    float height = view.getHeight();
    long down = android.os.SystemClock.uptimeMillis();
    int steps = 10;
    for (int i = 0; i <= steps + 1; i++) {
      int step = Math.min(i, steps);
      int action = i == 0 ? MotionEvent.ACTION_DOWN : i > steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
      // from an eighth of the view off the edge that the finger leaves, three quarters across
      float done = step * 0.75f / steps;
      float x = dx == 0 ? width / 2 : (dx > 0 ? 0.125f + done : 0.875f - done) * width;
      float y = dy == 0 ? height / 2 : (dy > 0 ? 0.125f + done : 0.875f - done) * height;
      MotionEvent event = MotionEvent.obtain(down, down + step * 33L, action, x, y, 0);
      view.dispatchTouchEvent(event);
      event.recycle();
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(33));
    }
    // as the display's frames do while the view scrolls to rest (a second of frames), which this host does not draw
    for (int frame = 0; frame < 60; frame++) {
      view.computeScroll();
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
    }
    printScreen();
  }

  /** The view of that text that the user sees (of a pager's pages, the one in front). */
  private static View withText(View view, String text) {
    return find(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()) && seen(v));
  }

  /** Whether the view shows, and on the screen. */
  private static boolean seen(View view) {
    return view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect());
  }

  /** The first view of the tree, in its order, that passes the test, or null. */
  private static View find(View view, java.util.function.Predicate<View> test) {
    if (test.test(view)) {
      return view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = find(((ViewGroup) view).getChildAt(i), test);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** Puts the text in a text field of the screen in place of its text, as the user types it, and prints the screen. */
  private void type(String idName, String text) {
    int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
    View view = screen == null || id == 0 ? null : screen.findViewById(id);
    if (!(view instanceof android.widget.EditText)) {
      out.println("no text field " + idName);
      return;
    }
    view.requestFocus();
    ((android.widget.EditText) view).setText(text);
    ((android.widget.EditText) view).setSelection(text.length());
    idle();
    printScreen();
  }

  /**
   * Does the system's part for a service of the manifest: creates it, starts it when it binds to
   * nothing, else binds to it and hands its binder to the app's own bindService calls for it.
   */
  private void service(String className) throws ClassNotFoundException {
    Intent intent = new Intent().setClassName(app, className);
    if (app.getPackageManager().resolveService(intent, 0) == null) {
      out.println("no service " + className + " in the manifest");
      return;
    }
    Service service = Robolectric.buildService(Class.forName(className).asSubclass(Service.class), intent)
        .create().get();
    IBinder binder = service.onBind(intent);
    if (binder == null) {
      service.onStartCommand(intent, 0, 1);
      out.println("service " + className + " started");
    } else {
      shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, className), binder);
      out.println("service " + className + " bound: " + binder.getClass().getName());
    }
    idle();
  }

  /**
   * Does Google Play services' part for a push message: sends it to the app as a high-priority
   * data message (action com.google.android.c2dm.intent.RECEIVE, the data as string extras), then
   * the system's part: starts the service that the app starts for it and waits until the service
   * has handled it and stopped itself.
   */
  private void push(JSONObject data) throws Exception {
    Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
        .setPackage(app.getPackageName())
        .addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
    for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
      String key = keys.next();
      message.putExtra(key, String.valueOf(data.opt(key)));
    }
    app.sendBroadcast(message);
    // The app's receiver hands the message on from its own threads.
    Intent start = null;
    for (long end = System.currentTimeMillis() + 10_000; start == null && System.currentTimeMillis() < end; ) {
      idle();
      start = shadowOf(app).getNextStartedService();
      if (start != null && !"com.google.firebase.MESSAGING_EVENT".equals(start.getAction())) {
        start = null; // a service that the app started for something else
      } else if (start == null) {
        Thread.sleep(10);
      }
    }
    ResolveInfo info = start == null ? null : app.getPackageManager().resolveService(start, 0);
    if (info == null) {
      out.println("push not handed to a service of the manifest");
      return;
    }
    Service service = Robolectric.buildService(
        Class.forName(info.serviceInfo.name).asSubclass(Service.class), start).create().get();
    service.onStartCommand(start, 0, 1);
    for (long end = System.currentTimeMillis() + 10_000;
        shadowOf(service).getStopSelfResultId() != 1 && !shadowOf(service).isStoppedBySelf()
            && System.currentTimeMillis() < end; ) {
      idle();
      Thread.sleep(10);
    }
    idle();
    out.println("push handled by " + info.serviceInfo.name);
    for (StatusBarNotification shown : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
      Bundle extras = shown.getNotification().extras;
      out.println("  notification " + shown.getId() + " \"" + extras.getCharSequence(Notification.EXTRA_TITLE)
          + "\" \"" + extras.getCharSequence(Notification.EXTRA_TEXT) + "\"");
    }
  }

  /** Prints the screens of other apps that the app asked the system to start meanwhile, and what they are handed. */
  private void printStarted() {
    for (Intent started; (started = startedOutside.poll()) != null; ) {
      Object stream = started.getExtras() == null ? null : started.getExtras().get(Intent.EXTRA_STREAM);
      out.println("started " + started + (stream == null ? "" : " stream " + stream));
    }
  }

  private void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void printScreen() {
    if (screen == null) {
      out.println("no screen");
      return;
    }
    out.println("screen " + screen.getClass().getName());
    print(screen.getWindow().getDecorView(), 1);
    // the dialogs shown over it, each in a window of its own
    for (android.app.Dialog dialog : new java.util.LinkedHashSet<>(ShadowDialog.getShownDialogs())) {
      if (showsOverScreen(dialog)) {
        out.println("dialog " + dialog.getClass().getName());
        print(dialog.getWindow().getDecorView(), 1);
      }
    }
    // the windows that the app shows over the other screens, such as the live float window
    for (View window : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews()) {
      if (((WindowManager.LayoutParams) window.getLayoutParams()).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) {
        out.println("window over the screens");
        print(window, 1);
      }
    }
  }

  private void print(View view, int depth) {
    StringBuilder line = new StringBuilder("  ".repeat(depth)).append(view.getClass().getSimpleName());
    if (view.getId() != View.NO_ID) {
      try {
        line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
      } catch (Resources.NotFoundException e) {
        line.append(view.getId());
      }
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      line.append(" \"").append(((TextView) view).getText()).append('"');
    }
    if (view instanceof androidx.viewpager.widget.ViewPager) {
      // a pager shows one of its pages: the one in front
      line.append(" page ").append(((androidx.viewpager.widget.ViewPager) view).getCurrentItem());
    }
    if (view.getVisibility() != View.VISIBLE) {
      line.append(" (hidden)");
    }
    out.println(line);
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        print(group.getChildAt(i), depth + 1);
      }
    }
  }
}
