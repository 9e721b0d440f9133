package com.dalveren.shpssdk.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.dalveren.shpssdk.SPSRiskTokenCallback;
import com.dalveren.shpssdk.ShpsNativeBridge;
import com.dalveren.shpssdk.data.RiskTokenRequest;
import com.dalveren.shpssdk.device.report.RiskTokenFetcher;
import com.dalveren.shpssdk.listener.StatusListener;

import org.json.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's own thread: SDK work is posted here, and here the token requests of SHPSSDK are
 * answered, from the stored token or by asking the server through RiskTokenFetcher.
 */
public final class CallbackDispatcher {
    /** The failure code a risk token request gets when no answer came within its limit. */
    public static final int CODE_TIMEOUT = -426;
    /** Request codes of the native bridge for SHPSSDK.getSHPSECSDBData, queued and immediate. */
    private static final int PROCESS_BYTES = 0xFFFD;
    private static final int PROCESS_BYTES_NOW = 0xFFFC;

    private static volatile CallbackDispatcher instance;

    private final Handler handler;
    private final Map<String, Integer> intValues = new ConcurrentHashMap<>();
    private final Set<String> pending = ConcurrentHashMap.newKeySet();
    private volatile int sdkType;
    private volatile int initStatus;

    private CallbackDispatcher() {
        HandlerThread thread = new HandlerThread("shpssdk-dispatcher");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static CallbackDispatcher getInstance() {
        if (instance == null) {
            synchronized (CallbackDispatcher.class) {
                if (instance == null) {
                    instance = new CallbackDispatcher();
                }
            }
        }
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    public Looper getLooper() {
        return handler.getLooper();
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public void dispatch(Runnable task) {
        post(task);
    }

    public void postDelayed(Runnable task, long delayMs) {
        handler.postDelayed(task, delayMs);
    }

    public void removeCallbacks(Runnable task) {
        handler.removeCallbacks(task);
    }

    /** Drops pending work and the values the native side has set. */
    public void clear() {
        handler.removeCallbacksAndMessages(null);
        intValues.clear();
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    public void setInitStatus(int status) {
        initStatus = status;
    }

    public String getStoredDeviceId() {
        return RiskTokenManager.getInstance().getAppSecret();
    }

    public void setIntValue(String key, int value) {
        if (key != null) {
            intValues.put(key, value);
        }
    }

    /** The values set through setIntValue and the init status, as a JSON object. */
    public String getCallbackValue() {
        JSONObject values = new JSONObject(intValues);
        try {
            values.put("init", initStatus);
        } catch (Exception ignored) {
        }
        return values.toString();
    }

    public String getSdkVersion() {
        return ShpsNativeBridge.getPrimaryString();
    }

    public String getRiskSession() {
        return ShpsNativeBridge.fetchPrimaryString();
    }

    public String getDeviceToken(String data, boolean single, boolean immediate) {
        return ShpsNativeBridge.logString(data, single, immediate);
    }

    /** The native side's answer for the bytes, or null when it gave none. */
    public byte[] processBytes(byte[] data, boolean immediate) {
        com.dalveren.shpssdk.DeviceInfoParcel result =
                ShpsNativeBridge.createBinaryResult(immediate ? PROCESS_BYTES_NOW : PROCESS_BYTES, data);
        return result.processId == 3 ? result.sessionKey : null;
    }

    /** The stored risk token while it is fresh, else "". */
    public String getRiskToken() {
        Pair<String, String> token = RiskTokenManager.getInstance().getRiskToken();
        return token == null ? "" : token.first;
    }

    /**
     * Answers with the stored token while it is fresh; otherwise asks the server, and fails the
     * request with CODE_TIMEOUT when no answer came within its limit (1 to 10 s).
     */
    public void requestRiskToken(SPSRiskTokenCallback callback, int timeoutMs) {
        RiskTokenRequest request = new RiskTokenRequest(callback, timeoutMs);
        post(() -> {
            String stored = getRiskToken();
            if (!TextUtils.isEmpty(stored)) {
                if (request.getCallback() != null) {
                    request.getCallback().onGetRiskTokenSuccess(stored);
                }
                return;
            }
            pending.add(request.getToken());
            Runnable timeout = () -> complete(request, CODE_TIMEOUT, null);
            postDelayed(timeout, request.getLimit());
            fetch(sdkType, new StatusListener() {
                @Override
                public void onFinished() {
                }

                @Override
                public void onData(String token) {
                    removeCallbacks(timeout);
                    complete(request, 0, token);
                }

                @Override
                public void onFailed(int code, String message) {
                    removeCallbacks(timeout);
                    complete(request, code, message);
                }
            });
        });
    }

    /** Asks the server for a new risk token for the given business id. */
    public void fetchRiskToken(SPSRiskTokenCallback callback, int bizId) {
        post(() -> fetch(bizId, new StatusListener() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onData(String token) {
                if (callback != null) {
                    callback.onGetRiskTokenSuccess(token);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                if (callback != null) {
                    callback.onGetRiskTokenFail(code, message);
                }
            }
        }));
    }

    /** Answers a request once: a later answer, such as a timeout after the token came, is dropped. */
    private void complete(RiskTokenRequest request, int code, String value) {
        if (!pending.remove(request.getToken()) || request.getCallback() == null) {
            return;
        }
        if (code == 0) {
            request.getCallback().onGetRiskTokenSuccess(value);
        } else {
            request.getCallback().onGetRiskTokenFail(code, value);
        }
    }

    private void fetch(int bizId, StatusListener listener) {
        new RiskTokenFetcher(bizId, listener).executeTask();
    }
}
