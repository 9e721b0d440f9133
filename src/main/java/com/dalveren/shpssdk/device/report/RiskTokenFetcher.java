/*
 * Requests a risk token from the server and reports the outcome to a StatusListener and to
 * RiskTokenManager. executeTask, also reached through result, runs requestToken inline or on the
 * optional TaskExecutor. requestToken reads a token and two long values from ShpsNativeBridge,
 * sends the token through DefenseClient and times the request. A successful response is parsed as
 * JSON for a nested object holding a cache version and a token. A non-empty token goes to the
 * native bridge, RemoteConfig, RiskTokenManager and the listener, and the other handled outcomes
 * all end in notifyFailure.
 */
package com.dalveren.shpssdk.device.report;

import android.text.TextUtils;

import com.dalveren.shpssdk.codec.HexXorCodec;
import com.dalveren.shpssdk.vvvuuuuuw.callback.RiskTokenTask;
import com.dalveren.shpssdk.vvvuuuuuw.config.RemoteConfig;
import com.dalveren.shpssdk.ntp.NetworkTimeInitializer;
import com.dalveren.shpssdk.net.HttpResponseBody;
import com.dalveren.shpssdk.network.DefenseClient;
import com.dalveren.shpssdk.network.RequestCallback;
import com.dalveren.shpssdk.network.http.body.TextSection;
import com.dalveren.shpssdk.ShpsNativeBridge;
import com.dalveren.shpssdk.util.AppPrefs;
import com.dalveren.shpssdk.util.LogUtils;
import com.dalveren.shpssdk.util.RiskTokenManager;
import com.dalveren.shpssdk.listener.StatusListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RiskTokenFetcher implements RiskTokenTask {
    private final StatusListener callback;
    /**
     * Written by requestToken and read back by parseResponse once the response arrives, so they
     * hold the values of the latest request.
     */
    private long sessionId;
    private long bootTimestamp;
    private int bizId;
    private final TaskExecutor executor;
    /**
     * Start of the network call; both response paths subtract it to store the elapsed
     * milliseconds.
     */
    private long requestStartMillis;

    public RiskTokenFetcher(int bizId, StatusListener callback) {
        this(bizId, callback, null);
    }

    public RiskTokenFetcher(int bizId, StatusListener callback, TaskExecutor executor) {
        this.callback = callback;
        this.bizId = bizId;
        this.executor = executor;
    }

    /**
     * With no executor, the action runs on the calling thread, which for responses is whatever
     * thread DefenseClient calls back on.
     */
    private void runOnExecutor(Runnable action) {
        if (action == null) {
            return;
        }
        if (executor == null) {
            action.run();
        } else {
            executor.execute(action);
        }
    }

    private void failWithException(Throwable throwable) {
        // Code -425 marks exceptions thrown while setting up the request.
        notifyFailure(-425, throwable.toString());
    }

    private void requestToken() {
        try {
            if (callback != null) {
                // onFinished fires at the start of every attempt, before any data or failure
                // callback.
                callback.onFinished();
            }

            bootTimestamp = ShpsNativeBridge.getLongValue();
            sessionId = ShpsNativeBridge.getSecondaryLong();
            String token = ShpsNativeBridge.getPrimaryString();
            // An empty native token ends with -424, and no network request is made.
            if (TextUtils.isEmpty(token)) {
                notifyFailure(-424, HexXorCodec.decodeHexXor("1958120404", "wuwvvvuuu"));
                return;
            }

            requestStartMillis = System.currentTimeMillis();
            DefenseClient.getInstance().sendTimestamped(bizId, new TextSection(token), new RequestCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(HttpResponseBody responseBody) {
                    // Response handling moves to the executor when one is set, so parsing and
                    // listener calls run there.
                    runOnExecutor(() -> handleSuccess(responseBody));
                }

                @Override
                public void onError(int errorCode, String message) {
                    runOnExecutor(() -> handleError(errorCode, message));
                }

                private void handleSuccess(HttpResponseBody responseBody) {
                    // Success stores the elapsed time under this key, and errors store it under a
                    // different key.
                    AppPrefs.putLong(HexXorCodec.decodeHexXor("0344", "wwuwvwvwv"), System.currentTimeMillis() - requestStartMillis);
                    RemoteConfig.getInstance().setLastSyncTime(NetworkTimeInitializer.getSyncedTimeMillis());
                    parseResponse(responseBody);
                }

                private void handleError(int errorCode, String message) {
                    AppPrefs.putLong(HexXorCodec.decodeHexXor("0145", "uvwwvvuwv"), System.currentTimeMillis() - requestStartMillis);
                    RemoteConfig.getInstance().setLastSyncTime(NetworkTimeInitializer.getSyncedTimeMillis());
                    notifyFailure(errorCode, message);
                }
            });
        } catch (Throwable throwable) {
            LogUtils.logError(throwable);
            printStackTrace(throwable);
            // Any exception during setup, including one thrown by the listener's onFinished, is
            // reported as -425 through the executor.
            runOnExecutor(() -> failWithException(throwable));
        }
    }

    private void parseResponse(HttpResponseBody responseBody) {
        String bodyText = responseBody.getText();
        // An empty body, a JSON error or a missing token all fall through to the failure report
        // below.
        if (!TextUtils.isEmpty(bodyText)) {
            try {
                JSONObject jsonObject = new JSONObject(bodyText);
                JSONObject configObj = jsonObject.optJSONObject(HexXorCodec.decodeHexXor("11170116", "uvuwvvuvv"));
                String token = null;
                if (configObj != null) {
                    RemoteConfig.getInstance().setCacheVersion(configObj.optString(HexXorCodec.decodeHexXor("1513103F181118", "vuwvvwwvu")));
                    // optString returns an empty string for a missing key, so an absent token is
                    // treated like an empty one.
                    token = configObj.optString(HexXorCodec.decodeHexXor("041C051D22181D101B", "vuvvvwvuu"));
                }
                if (!TextUtils.isEmpty(token)) {
                    // The saved native values are reported back only once a token has been
                    // obtained.
                    ShpsNativeBridge.reportLong(bootTimestamp);
                    ShpsNativeBridge.logLong(sessionId);
                    RemoteConfig.getInstance().updateCachedToken(false, token);
                    RiskTokenManager.getInstance().onGetRiskTokenSuccess(token);
                    if (callback != null) {
                        callback.onData(token);
                    }
                    return;
                }
            } catch (JSONException exception) {
                LogUtils.logError(exception);
                printStackTrace(exception);
            }
        }
        // For example, a body with status 200 but no token becomes notifyFailure(200, bodyText);
        // an empty body gets a fixed message instead.
        int statusCode = responseBody.getStatusCode();
        String message = TextUtils.isEmpty(bodyText) ? HexXorCodec.decodeHexXor("10161F1B", "vwvwvwuvw") : bodyText;
        notifyFailure(statusCode, message);
    }

    private void notifyFailure(int errorCode, String message) {
        RiskTokenManager.getInstance().onGetRiskTokenFail(errorCode, message);
        // Messages containing a certain marker also raise a separate certification-failure notice
        // on RiskTokenManager.
        if (!TextUtils.isEmpty(message) && message.contains(HexXorCodec.decodeHexXor("253D39273233293F222225252825333C323522", "vuvwwvvwv"))) {
            RiskTokenManager.getInstance().onVerifyCertificationFail(message);
        }
        LogUtils.logDebug(HexXorCodec.decodeHexXor("0410044C", "vuuvwvvuu") + errorCode + HexXorCodec.decodeHexXor("5957", "uwuuwuvuv") + message);
        if (callback != null) {
            callback.onFailed(errorCode, message);
        }
    }

    // Stack trace printing is deliberately suppressed.
    public static void printStackTrace(Throwable obj) {
    }

    public static void printStackTrace(JSONException obj) {
    }

    @Override
    public void start() {
        // no-op
    }

    @Override
    public Object result() {
        return executeTask();
    }

    @Override
    public void setParams(HashMap params) {
        // no-op
    }

    public Void executeTask() {
        if (this.executor == null) {
            requestToken();
        } else {
            executor.execute(this::requestToken);
        }
        return null;
    }

    @Override
    public String getTag() {
        return HexXorCodec.decodeHexXor("2733", "uwvwwwwuw");
    }

    /**
     * Lets callers choose the thread for the request and the response handling.
     */
    public interface TaskExecutor {
        void execute(Runnable command);
    }
}
