package com.dalveren.shpssdk.util;

import android.content.Context;
import android.util.Log;

import com.dalveren.shpssdk.SPSAssessRisk;
import com.dalveren.shpssdk.SPSCallback;
import com.dalveren.shpssdk.SPSExtResultCallback;
import com.dalveren.shpssdk.SPSExtType;
import com.dalveren.shpssdk.SPSResultCallback;
import com.dalveren.shpssdk.SPSRiskTokenCallback;
import com.dalveren.shpssdk.SPSType;
import com.dalveren.shpssdk.codec.HexXorCodec;
import com.dalveren.shpssdk.risk.display.DisplayRiskMonitor;

import java.util.HashMap;
import java.util.List;

import javax.net.ssl.KeyManager;

public class SdkCore {

    private static final String LOG_TAG = HexXorCodec.decodeHexXor("262724273221", "uwwwvuwvw");

    /**
     * singleton instance
     */
    private static volatile SdkCore instance = null;

    /**
     * callback
     */
    private SPSCallback callback;

    /**
     * Do not make construct public
     */
    private SdkCore() {

    }

    /**
     * Does nothing, so exceptions passed here leave no trace.
     */
    public static void printStackTrace(Throwable e) {
        // Stack traces are intentionally suppressed.
    }

    /**
     * @return SdkCore instance
     */
    public static SdkCore getInstance() {
        // Double-checked locking. The field is volatile so no thread sees a partly built instance.
        if (null == instance) {
            synchronized (SdkCore.class) {
                if (null == instance) {
                    instance = new SdkCore();
                }
            }
        }
        return instance;
    }

    // Get Risk Type
    public List<SPSType> getSPSTypes(Context context) {
        return DisplayRiskMonitor.getInstance().getRisks(context);
    }

    /**
     * @return String
     */
    public String getSdkVersion() {
        return CallbackDispatcher.getInstance().getSdkVersion();
    }

    public void requestRiskToken(Context context, SPSRiskTokenCallback callback, int timeout) {
        // The context is initialised before the token request is dispatched; getDeviceToken and
        // getRiskToken follow the same order.
        RiskTokenManager.getInstance().init(context);
        CallbackDispatcher.getInstance().requestRiskToken(callback, timeout);
    }

    public void refreshRiskToken() {
        // Refreshes with no callback and a zero time, so no caller is notified.
        CallbackDispatcher.getInstance().fetchRiskToken(null, 0);
    }

    public String encodeString(String para) {
        return SecureChannel.buildRequestPayload(para);
    }

    public String getDeviceToken(Context context, String passKey, boolean localeMode, boolean aligner) {
        RiskTokenManager.getInstance().init(context);
        return CallbackDispatcher.getInstance().getDeviceToken(passKey, localeMode, aligner);
    }

    public List<SPSExtType> getExtTypes(Context context) {
        return DisplayRiskMonitor.getInstance().getExtRisks(context);
    }

    /**
     * @return String
     */
    public String decodeString(String para) {
        return SecureChannel.fetchEncryptedPayload(para);
    }

    public boolean verifySignature(String pb1, String Sp2, String passKey1) {
        return SecureChannel.storeEncryptedValue(pb1, Sp2, passKey1);
    }

    public void fetchRiskToken(SPSRiskTokenCallback callback, int expiredTime) {
        CallbackDispatcher.getInstance().fetchRiskToken(callback, expiredTime);
    }

    /**
     * @return List<SPSAssessRisk>
     */
    public List<SPSAssessRisk> getRiskAssessments(int passKey) {
        return DisplayRiskMonitor.getInstance().queryRisks(passKey);
    }

    /**
     * @return boolean
     */
    public boolean isReady() {
        return RiskTokenManager.getInstance().isReadyState();
    }

    public void queryDeviceInfo(Context context, SPSResultCallback actualAccount) {
        DisplayRiskMonitor.getInstance().getRisksAsync(context, actualAccount);
    }

    /**
     * Forwards a log message to the registered callback; level 7 is never forwarded.
     */
    public void logCallback(int level, String abstractMessage) {
        try {
            // Read into a local so the null check and the call use the same reference, even if
            // init replaces the field concurrently.
            SPSCallback callback = SdkCore.this.callback;
            if (null != callback && level != 7) {
                // A null message is sent as "". Exceptions thrown by the callback are swallowed.
                callback.spsLog(level, abstractMessage == null ? "" : abstractMessage);
            }
        } catch (Throwable e) {
            printStackTrace(e);
        }
    }

    /**
     * @param para initialization configuration
     * @return boolean
     */
    public boolean init(final InitConfig para) {
        // Returns true only when start ran without throwing. A null config throws before the
        // callback is stored, and the failure is reported through the earlier callback, if any.
        boolean result = false;
        try {
            Logger2.enable(128, Logger2.NativeConfig.initFlag);
            // The callback is stored before start so logs emitted during startup reach it.
            SdkCore.this.callback = para.callback;
            RiskTokenManager.getInstance().init(para.context);
            // Outside production, only the main process starts. Other processes log their name and
            // return false.
            if (para.isProduction || DeviceInfo.isMainProcess(para.context)) {
                logCallback(6, SdkCore.LOG_TAG);
                RiskTokenManager.getInstance().start(para);
                result = true;
            } else {
                logCallback(5, HexXorCodec.decodeHexXor("1E1956", "wwvvwvvvv") + DeviceInfo.getCurrentProcessName(para.context));
            }
        } catch (Throwable e) {
            logCallback(6, Log.getStackTraceString(e));
            printStackTrace(e);
        }
        return result;
    }

    /**
     * @return String
     */
    public String getRiskToken(Context context) {
        RiskTokenManager.getInstance().init(context);
        return CallbackDispatcher.getInstance().getRiskToken();
    }

    public void queryExtInfo(Context context, SPSExtResultCallback actualAccount) {
        DisplayRiskMonitor.getInstance().getExtRisksAsync(context, actualAccount);
    }

    public byte[] processBytes(byte[] buddy, boolean dataResult) {
        return CallbackDispatcher.getInstance().processBytes(buddy, dataResult);
    }

    /**
     * @return String
     */
    public String getSdkBuildId() {
        return Logger2.getBuildId();
    }

    /**
     * @return String
     */
    public String getRiskSession() {
        return CallbackDispatcher.getInstance().getRiskSession();
    }

    /**
     * Initialize configuration
     */
    public static class InitConfig {
        /**
         * headers and extras start as empty maps rather than null; keyManagers defaults to null.
         */
        public Context context;

        public String appKey;

        public HashMap<String, String> headers = new HashMap<String, String>();

        public HashMap<String, String> extras = new HashMap<String, String>();

        public long timeoutMillis;

        public long startTime;

        public int retryCount;

        public String deviceId;

        public boolean isDebug;

        public boolean enableLog;

        public boolean allowCache;

        public KeyManager[] keyManagers = null;

        public boolean isProduction;

        public int sdkType;

        public boolean enableRiskToken;

        public String secretKey;

        public SPSCallback callback;
        }

}
