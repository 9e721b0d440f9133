/*
 * Runs the system ping command against a host and turns its output into a yes/no result. ping
 * first checks that the active network is available. It then fills a PingNetEntity with fixed
 * settings and passes it to handlePing, which runs the command and reads each output line. getTime
 * and getTimeFromStr pull the reply times out of those lines, and handlePing computes the loss
 * ratio from them. Each method first offers its arguments to a perf hook under its own numeric id,
 * and returns the hook's result instead when the hook reports it is on. Output lines are logged
 * and collected in the entity's resultBuffer through append.
 */
package com.dalveren.livetechsdk.trackreport.util.ping;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;
import com.dalveren.app.asm.binder.BinderProxySwitch;
import com.dalveren.app.asm.binder.ConnectivityManagerProxy;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;
import com.dalveren.shopeexlog.config.XLog;
import com.dalveren.sz.szthreadkit.ThreadKit;

import io.reactivex.f;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Utility helper for ping.
 */
public class PingNetHelper {

  /**
   * Shared hook handle passed to every perf call here; ping, append and the ShPerfC paths skip the
   * hook when it is null, while the ShPerfA calls receive it as is.
   */
  public static IAFz3z perfEntry;

  private static final String TAG = "PingNetHelper: %s";

  /**
   * Returns the active network info, through the binder proxy when it is enabled.
   *
   * @param connectivity Connectivity Manager
   * @return Active Network Info
   */
  public static NetworkInfo getActiveNetworkInfo(ConnectivityManager connectivity) {
    AFz2aModel model = ShPerfA.perf(new Object[]{connectivity}, null, perfEntry, true, 153435,
        new Class[]{ConnectivityManager.class}, NetworkInfo.class);
    if (model.on) {
      return (NetworkInfo) model.result;
    } else if (BinderProxySwitch.isEnabled()) {
      return ConnectivityManagerProxy.getInstance().getActiveNetworkInfo(connectivity);
    }
    return connectivity.getActiveNetworkInfo();
  }

  private static String getTime(String str) {
    if (ShPerfC.checkNotNull(perfEntry) && ShPerfC
        .on(new Object[]{str}, null, perfEntry, true, 153446, new Class[]{String.class},
            String.class)) {
      return (String) ShPerfC
          .perf(new Object[]{str}, null, perfEntry, true, 153446, new Class[]{String.class},
              String.class);
    } else {
      // Keeps the text after the last "time=" among the lines, so "64 bytes from h: icmp_seq=1
      // time=12.3 ms" gives "12.3 ms"; returns null when no line has it.
      String[] items = str.split("\n");
      String timesub = null;
      for (String item : items) {
        if (item.contains("time=")) {
          int timestart = item.indexOf("time=");
          timesub = item.substring(timestart + 5);
          XLog.info(TAG, timesub);
        }
      }
      return timesub;
    }
  }


  private static double getTimeFromStr(String str) {
    AFz2aModel model = ShPerfA.perf(new Object[]{str}, null, perfEntry, true, 153447, new Class[]{String.class}, double.class);
    if (model.on) {
      return (double) model.result;
    } else {
      // Parses the number before " ms", so "12.3 ms" gives 12.3. Text without " ms", with nothing
      // before it, or that fails to parse yields 0, which the caller never counts as a reply.
      double value = 0;
      if (str.contains(" ms")) {
        int index = str.indexOf(" ms");
        if (index > 0) {
          String num = str.substring(0, index);
          try {
            value = Double.parseDouble(num);
          } catch (Exception ex) {
            XLog.error("", Log.getStackTraceString(ex) + "PingNetHelper getTimeFromStr error");
          }
        }
      }
      return value;
    }
  }

  private static PingNetEntity handlePing(PingNetEntity p) {
    if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{p}, null, perfEntry, true, 153440, new Class[]{PingNetEntity.class}, PingNetEntity.class)) {
      return (PingNetEntity) ShPerfC.perf(new Object[]{p}, null, perfEntry, true, 153440, new Class[]{PingNetEntity.class}, PingNetEntity.class);
    } else {
      BufferedReader reader = null;
      Process process = null;
      // Overall deadline is (W + |c-1| * i * 1000) / 1000 rounded up; with c=5, i=0.2 and W=500
      // that is (500 + 800) / 1000 = 1.3, so 2.
      int mTime = (int) Math.ceil((p.W + (Math.abs(p.c - 1) * p.i * 1000.0)) / 1000.0);
      String command = "ping -c " + p.c + " -i " + p.i + " -W " + p.W + " -w " + mTime + " " + p.host;
      try {
        process = Runtime.getRuntime().exec(command);
        if (process != null) {
          reader = new BufferedReader(
              new InputStreamReader(
                  process.getInputStream()));
          String line;
          // Starts with every packet counted as lost and subtracts one for each reply whose time
          // is above 0 and at most W; pingTime still takes the latest time string even when that
          // reply was too slow.
          int lose = p.c;
          while ((line = reader.readLine()) != null) {
            XLog.info(TAG, line);
            append(p.resultBuffer, line);
            String time = getTime(line);
            if (time != null) {
              double mtime = getTimeFromStr(time);
              if (mtime > 0 && mtime <= p.W) {
                lose--;
              }
              p.pingTime = time;
            }
          }
          // The output is fully drained before waiting for the process to exit, and only then is
          // the loss computed.
          process.waitFor();
          // Loss is the lost fraction: 4 good replies of 5 leave 1/5 = 0.2, which still counts as
          // success, while 3 of 5 give 0.4 and fail.
          p.loss = (float) lose / p.c;
          if (p.loss <= 0.2f) {
            XLog.info(TAG, "exec cmd success:" + command);
            append(p.resultBuffer, "exec cmd success:" + command);
            p.result = true;
          } else {
            XLog.error(TAG, "exec cmd fail.");
            append(p.resultBuffer, "exec cmd fail.");
            p.pingTime = null;
            p.result = false;
          }
          XLog.info(TAG, "exec finished.");
          append(p.resultBuffer, "exec finished.");
        } else {
          XLog.error(TAG, "ping fail:process is null.");
          append(p.resultBuffer, "ping fail:process is null.");
          p.pingTime = null;
          p.result = false;
        }
      } catch (IOException e) {
        XLog.error(TAG, String.valueOf(e));
      } catch (InterruptedException e) {
        XLog.error(TAG, String.valueOf(e));
      } finally {
        // The process is destroyed and the reader closed whether the ping finished or threw.
        XLog.info(TAG, "ping exit.");
        if (process != null) {
          process.destroy();
        }
        if (reader != null) {
          try {
            reader.close();
          } catch (IOException e) {
            XLog.error(TAG, String.valueOf(e));
          }
        }
      }
      return p;
    }
  }

  /**
   * Checks whether the active network is available.
   *
   * @param context context used to get the connectivity service
   * @return true if the active network is available
   */
  private static boolean isNetworkConnected(Context context) {
    AFz2aModel model = ShPerfA.perf(new Object[]{context}, null, perfEntry, true, 153432, new Class[]{Context.class}, boolean.class);
    if (model.on) {
      return (boolean) model.result;
    }
    // Returns false when the service is missing, when there is no active network, or when that
    // network is not available.
    ConnectivityManager mConnectivityManager = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    if (mConnectivityManager != null) {
      NetworkInfo mNetworkInfo = getActiveNetworkInfo(mConnectivityManager);
      if (mNetworkInfo != null) {
        return mNetworkInfo.isAvailable();
      }
    }
    return false;
  }

  /**
   * Ping net by host.
   *
   * @param host net host
   * @return stream emitting whether the ping is successful
   */
  public static f<Boolean> ping(String host, Context context) {
    if (perfEntry != null) {
      Object[] perfResult = ShPerfB.perf(new Object[]{host, context}, null, perfEntry, true, 153436, new Class[]{String.class, Context.class}, f.class);
      if ((boolean) perfResult[0]) {
        return (f<Boolean>) perfResult[1];
      }
    }
    // The work runs in the lambda, which receives an Integer and, after its own hook check,
    // returns false without pinging when the network is down; the chain is given a scheduler built
    // from the ThreadKit executor.
    return f.e(0).f((i) -> {
      if (perfEntry != null) {
        Object[] perfResult = ShPerfB.perf(new Object[]{context, host, i}, null, perfEntry, true, 153448, new Class[]{Context.class, String.class, Integer.class}, Boolean.class);
        if ((boolean) perfResult[0]) {
          return (Boolean) perfResult[1];
        }
      }
      if (!isNetworkConnected(context)) {
        return false;
      }
      // Fixed settings: 5 packets, an interval of 0.2 and a W of 500, which the parsed millisecond
      // reply times are checked against.
      PingNetEntity p = new PingNetEntity();
      p.host = host;
      p.c = 5;
      p.i = 0.2;
      p.W = 500;
      return handlePing(p).result;
    }).k(Schedulers.from(ThreadKit.getExecutor()));
  }

  private static void append(StringBuffer pingResult, String content) {
    if (perfEntry != null && (boolean) ShPerfB.perf(new Object[]{pingResult, content}, null, perfEntry, true, 153445, new Class[]{StringBuffer.class, String.class}, void.class)[0]) {
      return;
    }
    // A null buffer is ignored; otherwise each content is stored with a trailing newline.
    if (pingResult != null) {
      pingResult.append(content + "\n");
    }
  }
}
