package com.dalveren.shpssdk;

import static com.dalveren.shpssdk.codec.HexXorCodec.decodeHexXor;

import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.dalveren.shpssdk.network.DefenseClient;
import com.dalveren.shpssdk.network.RequestCallback;
import com.dalveren.shpssdk.net.HttpResponseBody;
import com.dalveren.shpssdk.network.http.body.TextSection;
import com.dalveren.shpssdk.util.AppPrefs;
import com.dalveren.shpssdk.util.CallbackDispatcher;
import com.dalveren.shpssdk.util.CryptoUtils;
import com.dalveren.shpssdk.util.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Singleton that sends install reports through DefenseClient, retries failures on
 * CallbackDispatcher and counts successes per action group in AppPrefs.
 */
public class ShpssInstall {
   private static final int ACTION_ONE = 1;
   private static final int ACTION_TWO = 2;
   private static final int ACTION_THREE = 3;
   private static final int ACTION_FOUR = 4;
   private static final int ACTION_FIVE = 5;
   private static final int ACTION_SIX = 6;
   private static final int DELAY_MS = 1000;
   private static final int MAX_ATTEMPTS = 10;
   /**
    * volatile so that the double-checked lock in getInstance never hands out a partly built
    * instance.
    */
   private static volatile ShpssInstall sInstance;
   /**
    * True while a retry chain is scheduled. getAndSet makes starting and resetting the chain
    * happen once, even when callers race.
    */
   private final AtomicBoolean running = new AtomicBoolean(false);
   private final AtomicInteger attemptCount = new AtomicInteger(0);
   private String lastMessage;
   private volatile String deepLink;
   private volatile String linkParam;
   /**
    * Delayed first sends posted by startInstall. sendInstallRequest removes them, so a direct send
    * for action 1 or 2 cancels the one still pending.
    */
   private final Runnable taskOne = () -> installTypeOne();
   private final Runnable taskTwo = () -> installTypeTwo();

   private ShpssInstall() {
   }

   public static ShpssInstall getInstance() {
      if (sInstance == null) {
         synchronized (ShpssInstall.class) {
            if (sInstance == null) {
               sInstance = new ShpssInstall();
            }
         }
      }
      return sInstance;
   }

   private void installTypeFour() {
      sendInstallRequest(fetchInstallData(true), ACTION_FOUR);
   }

   /**
    * Reads a stored count and writes it back plus one under the key built below. A missing or
    * unparsable value counts as 0, so the first success stores "1".
    */
   private void bumpStoredCounter(int action) {
      String stored = AppPrefs.getStringOr(decodeHexXor("181E1B1E27100606191B0410341A001B02", "uwuwuuuvv") + action, "");
      int count = 0;
      if (!TextUtils.isEmpty(stored)) {
         try {
            count = Integer.parseInt(stored);
         } catch (Exception ignored) {
         }
      }
      String key = decodeHexXor("181F181E25130607181B05133418031B03", "uvvwwvuww") + action;
      count += 1;
      AppPrefs.putString(key, "" + count);
   }

   private void installTypeSix() {
      sendInstallRequest(fetchInstallData(true), ACTION_SIX);
   }

   /**
    * Only a failure while idle starts a chain. Later failures of actions 1–3 during a chain only
    * update lastMessage.
    */
   private void startRetryIfIdle(int action) {
      if (!running.getAndSet(true)) {
         attemptCount.set(0);
         scheduleAttempt(action);
      }
   }

   public static void handleSuccess(ShpssInstall install, int action) {
      install.markSuccess(action);
   }

   private void installTypeOne() {
      sendInstallRequest(fetchInstallData(true), ACTION_ONE);
   }

   synchronized private String getDeepLink() {
      return deepLink;
   }

   /**
    * Lower-cases a non-empty link and adds a fixed prefix unless the link already starts with one
    * of the two accepted prefixes. Null becomes "", so getDeepLink never returns null.
    */
   synchronized private void setDeepLink(String link) {
      if (!TextUtils.isEmpty(link)) {
         link = link.toLowerCase();
         if (!link.startsWith(decodeHexXor("1D030205054F5858", "uwvuvuwwu")) && !link.startsWith(decodeHexXor("1E0301064C585A", "vwuvvwuvv"))) {
            link = decodeHexXor("1F030107054C5A58", "wwuwvvuwv") + link;
         }
      }
      deepLink = link == null ? "" : link;
   }

   // Gives up once MAX_ATTEMPTS retries have been made.
   private void scheduleAttempt(int action) {
      // The count is incremented before the check, so the 11th call gives up. At most 10 retries
      // are posted, each DELAY_MS (1 s) after the failure.
      if (attemptCount.incrementAndGet() > MAX_ATTEMPTS) {
         resetState(false);
         ShpsNativeBridge.createResult(65503, lastMessage);
         return;
      }
      ShpsNativeBridge.createResult(65514, lastMessage);
      // Actions 1–3 map to retry actions 4–6. A failed retry schedules the same task again until
      // the limit is reached.
      switch (action) {
         case ACTION_ONE:
         case ACTION_FOUR:
            CallbackDispatcher.getInstance().postDelayed(taskFour, DELAY_MS);
            break;
         case ACTION_TWO:
         case ACTION_FIVE:
            CallbackDispatcher.getInstance().postDelayed(taskFive, DELAY_MS);
            break;
         case ACTION_THREE:
         case ACTION_SIX:
            CallbackDispatcher.getInstance().postDelayed(taskSix, DELAY_MS);
            break;
         default:
            break;
      }
   }

   /**
    * These are declared here but set during construction like the other field initializers, so
    * they are never null when scheduleAttempt posts them.
    */
   private final Runnable taskFour = () -> installTypeFour();
   private final Runnable taskFive = () -> installTypeFive();
   private final Runnable taskSix = () -> installTypeSix();

   private void installTypeTwo() {
      sendInstallRequest(fetchInstallData(true), ACTION_TWO);
   }

   /**
    * Returns appVersion only when the result reports processId 1 and the value is non-empty;
    * otherwise "".
    */
   private String readStoredValue() {
      DeviceInfoParcel deviceInfoParcel = ShpsNativeBridge.createEmptyResult(65500);
      if (deviceInfoParcel.processId == 1 && !TextUtils.isEmpty(deviceInfoParcel.appVersion)) {
         return deviceInfoParcel.appVersion;
      }
      return "";
   }

   /**
    * payload may be null when fetchInstallData finds no usable session key.
    */
   private void sendInstallRequest(String payload, int actionType) {
      if (actionType == ACTION_ONE) {
         CallbackDispatcher.getInstance().removeCallbacks(taskOne);
      } else if (actionType == ACTION_TWO) {
         CallbackDispatcher.getInstance().removeCallbacks(taskTwo);
      }
      DefenseClient.getInstance().sendRequest(getDeepLink(), new TextSection(payload), new RequestCallback() {
         @Override
         public void onStart() {

         }

         @Override
         public void onSuccess(HttpResponseBody responseBody) {
            try {
               JSONObject json = new JSONObject(responseBody.getText());
               // Only code 0 counts as success. Any other code, or a body that fails to parse
               // (reported as -2), goes to handleFailure.
               int code = json.optInt(decodeHexXor("161A1110", "uuuuvvwvu"));
               if (code == 0) {
                  handleSuccess(ShpssInstall.this, actionType);
               } else {
                  handleFailure(ShpssInstall.this, actionType, json.optInt(decodeHexXor("14181113", "wwuvvvuvu")), json.optString(decodeHexXor("180511", "uvvwwuvwu")));
               }
            } catch (Exception e) {
               handleFailure(ShpssInstall.this, actionType, -2, decodeHexXor("251407061256251206051A1B0612563518110C5530070519054D55", "uuuuwvwwu") + e.getMessage());
            }
         }

         @Override
         public void onError(int code, String message) {
            handleFailure(ShpssInstall.this, actionType, code, message);
         }
      });
   }

   /**
    * Cancels the retry tasks only if a chain was running. clearMessage also clears the stored
    * failure text, as after a success.
    */
   private void resetState(boolean clearMessage) {
      if (running.getAndSet(false)) {
         CallbackDispatcher.getInstance().removeCallbacks(taskFour);
         CallbackDispatcher.getInstance().removeCallbacks(taskFive);
         CallbackDispatcher.getInstance().removeCallbacks(taskSix);
      }
      if (clearMessage) {
         lastMessage = "";
         ShpsNativeBridge.createResult(65503, "");
      }
   }

   /**
    * A retry (4–6) counts toward the same group (1–3) as the send it retried.
    */
   private void markSuccess(int action) {
      resetState(true);
      switch (action) {
         case ACTION_ONE:
         case ACTION_FOUR:
            bumpStoredCounter(1);
            break;
         case ACTION_TWO:
         case ACTION_FIVE:
            bumpStoredCounter(2);
            break;
         case ACTION_THREE:
         case ACTION_SIX:
            bumpStoredCounter(3);
            break;
      }
   }

   /**
    * Runs on the dispatcher thread. The first send is posted only when the result reports
    * processId 3, 2000 ms later; retry selects action 2 instead of action 1.
    */
   private void startInstall(String link, String param, boolean retry) {
      setDeepLink(link);
      setLinkParam(param);
      DeviceInfoParcel deviceInfoParcel = ShpsNativeBridge.createResult(retry ? 65502 : 65515, param);
      if (deviceInfoParcel.processId == 3) {
         CallbackDispatcher.getInstance().postDelayed(retry ? taskTwo : taskOne, 2000);
      }
   }

   private void installTypeFive() {
      sendInstallRequest(fetchInstallData(true), ACTION_FIVE);
   }

   synchronized private void setLinkParam(String param) {
      linkParam = param;
   }

   /**
    * Retries (4–6) go straight to scheduleAttempt and use up attempts. First sends (1–3) start a
    * chain only if none is running.
    */
   private void recordError(int action, int code, String message) {
      lastMessage = action + decodeHexXor("0B09", "wuuvvvwuv") + code + decodeHexXor("0A0B", "vwwvwwvwv") + message;
      if (action == ACTION_FOUR || action == ACTION_FIVE || action == ACTION_SIX) {
         scheduleAttempt(action);
      } else {
         startRetryIfIdle(action);
      }
   }

   /**
    * Any read or parse failure yields 0, so report() keeps sending until this count reaches 5.
    */
   private int readStoredCount(int action) {
      int count = 0;
      try {
         String stored = AppPrefs.getStringOr(decodeHexXor("181C1B1E27100507191B0610341A001803", "uuuwuuvwv") + action, decodeHexXor("46", "vuuvuuwuu"));
         count = Integer.parseInt(stored);
      } catch (Exception ignored) {
      }
      return count;
   }

   private void setAppsFlyerData(Map<String, Object> data) {
      try {
         AppsFlyerLib.getInstance().setAdditionalData(data);
      } catch (Exception ignored) {
      }
   }

   public static void handleFailure(ShpssInstall system, int action, int code, String message) {
      system.recordError(action, code, message);
   }

   /**
    * Returns the session key as Base64. It returns null when the result is not processId 3, the
    * key is null or empty, or encoding throws. installAction only changes the argument passed to
    * createResult.
    */
   private String fetchInstallData(boolean installAction) {
      String markerOne = "44";
      String markerTwo = "uuwuwuwuw";
      if (!installAction) {
         markerOne = "46";
         markerTwo = "vvvuwvwvu";
      }
      DeviceInfoParcel deviceInfoParcel = ShpsNativeBridge.createResult(65516, decodeHexXor(markerOne, markerTwo));
      if (deviceInfoParcel.processId != 3 || deviceInfoParcel.sessionKey == null || deviceInfoParcel.sessionKey.length == 0) {
         return null;
      }
      byte[] result = deviceInfoParcel.sessionKey;
      try {
         return CryptoUtils.base64Encode(result);
      } catch (Exception e) {
         LogUtils.logError(e);
         return null;
      }
   }

   /**
    * Values may be "" (from readStoredValue) or null (from fetchInstallData); HashMap accepts
    * both.
    */
   public Map<String, Object> getCustomData() {
      Map<String, Object> ret = new HashMap<>();
      ret.put(decodeHexXor("1A1E191E22001E11", "wwwwwuwuv"), readStoredValue());
      ret.put(decodeHexXor("1B1C1B1E22181E1018", "vuuwvwuuv"), fetchInstallData(false));
      return ret;
   }

   public void init(String deepLink, String param) {
      initInternal(deepLink, param, false);
   }

   /**
    * Posted rather than run inline, so startInstall always runs on the dispatcher thread.
    */
   public void initInternal(String deepLink, String param, boolean installAction) {
      CallbackDispatcher.getInstance().post(() -> startInstall(deepLink, param, installAction));
   }

   public void report() {
      if (readStoredCount(ACTION_THREE) < 5) {
         sendInstallRequest(fetchInstallData(true), ACTION_THREE);
      }
   }

   /**
    * Removes the status entry from the caller's map before passing it on. When the status matches,
    * the stored payload is sent as action 1 or 2 depending on the cohort. Any exception, such as a
    * null map or a non-String value, is swallowed.
    */
   public void handleAppsFlyerData(Map<String, Object> data) {
      try {
         Object status = data.remove(decodeHexXor("11191B13", "uvuvvuuww"));
         setAppsFlyerData(data);
         if (TextUtils.equals((String) status, decodeHexXor("46", "wvwvuuvwu"))) {
            Object cohort = data.get(decodeHexXor("1C181C012A0416101910", "uvuuuwuuw"));
            sendInstallRequest((String) data.get(decodeHexXor("1A1E1B1E58011A1C1019", "wwuwuuuwu")), decodeHexXor("47", "vvwwuwvww").equals(cohort) ? ACTION_ONE : ACTION_TWO);
         }
      } catch (Exception ignored) {
      }
   }
}
