/*
 * Coordinates SDK startup and Play Integrity token handling as one process-wide instance. start
 * moves the state from IDLE through LOADING to READY or ERROR under the class lock. It pushes the
 * configuration to the dispatcher, install registration and defense client, then asks Play
 * Integrity to prepare a token provider whose success triggers the first token request. Received
 * tokens are kept in memory and written to AppPrefs with their timestamps; getRiskToken prefers
 * the in-memory verdict and falls back to the stored copy, rejecting either once it is older than
 * RemoteConfig's expiry. Callback methods forward to the configured SPSCallback on the main thread
 * when a handler exists.
 */
package com.dalveren.shpssdk.util;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.StandardIntegrityManager;
import com.dalveren.shpssdk.SPSCallback;
import com.dalveren.shpssdk.SPSExtCallbackAdapter;
import com.dalveren.shpssdk.SPSExtType;
import com.dalveren.shpssdk.SPSType;
import com.dalveren.shpssdk.ShpssInstall;
import com.dalveren.shpssdk.network.DefenseClient;
import com.dalveren.shpssdk.risk.display.DisplayRiskMonitor;
import com.dalveren.shpssdk.vvvuuuuuw.config.RemoteConfig;
import com.dalveren.shpssdk.ntp.NetworkTimeInitializer;
import com.dalveren.shpssdk.metrics.IntegrityTimings;
import com.dalveren.shpssdk.codec.HexXorCodec;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Core manager of the SDK.
 * Handles initialization, risk token retrieval, and callbacks
 */
public class RiskTokenManager implements SPSCallback
{
    // Singleton instance
    private static volatile RiskTokenManager instance;
    /**
     * Set by the constructor's reflective lookup or by init; start falls back to IDLE while it is
     * still null.
     */
    private volatile Context appContext = null;
    /**
     * Stays null until onProviderReady runs, and requestVerdict returns immediately while it is
     * null.
     */
    private volatile StandardIntegrityManager.StandardIntegrityTokenProvider integrityProvider;
    /**
     * Token from the latest successful request in this process; loadVerdictToken resets it to an
     * empty string once it has expired.
     */
    private volatile String verdictToken;
    /**
     * Copied from verdictToken on success or loaded lazily from AppPrefs; unlike verdictToken it
     * is not cleared when it expires.
     */
    private volatile String cachedToken;

    // State variables
    private volatile Logger2.NativeConfig state = Logger2.NativeConfig.IDLE;
    /**
     * Only replaced by a non-null argument to start, so a later start with null reuses the
     * previous configuration.
     */
    private SdkCore.InitConfig config = null;
    /**
     * Wall-clock milliseconds, because the expiry checks compare them against
     * System.currentTimeMillis.
     */
    private volatile long verdictTime;
    private volatile long cachedTime;
    /**
     * Guards against overlapping token requests; see requestVerdict for where it is cleared.
     */
    private final AtomicBoolean verdictRequesting = new AtomicBoolean(false);
    /**
     * Set once prepareIntegrityToken has been submitted without throwing, before its outcome is
     * known.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private Handler mainHandler;
    /**
     * Set by recordError and cleared by a successful verdict; while set, getRiskToken skips the
     * in-memory verdict and uses only the stored token.
     */
    private final AtomicBoolean hasErrorFlag = new AtomicBoolean(false);

    
    /**
     * Start the SDK with the given configuration and report the state changes
     *
     * @param newConfig SDK initialization configuration parameters
     */
    public void start(SdkCore.InitConfig newConfig) {
        // Logged before the state check, so repeated start calls are logged too.
        Logger2.logStateFlag(128, Logger2.NativeConfig.READY);
        // Unlocked fast path; the check is repeated inside the lock because two threads can both
        // pass it.
        if (state != Logger2.NativeConfig.IDLE) {
            return;
        }

        synchronized (RiskTokenManager.class) {
            if (state != Logger2.NativeConfig.IDLE) {
                return;
            }

            // While LOADING, READY or ERROR, later start calls return at the checks above until
            // reset sets IDLE again.
            state = Logger2.NativeConfig.LOADING;
            Logger2.logStateChange(1, state);

            if (newConfig != null) {
                config = newConfig;
            }

            // Without configuration or context, fall back to the idle state
            if (config == null || appContext == null) {
                // Returning to IDLE lets a later start retry, for example after init supplies a
                // context; no isReady callback fires on this path.
                state = Logger2.NativeConfig.IDLE;
                Logger2.logStateChange(1, state);
                return;
            }

            boolean isReady = true;
            try {
                // Configure SDK type based on special code check or stored device ID
                if (!getInstance().isSpecialCode() && TextUtils.isEmpty(CallbackDispatcher.getInstance().getStoredDeviceId())) {
                    // getInstance() is this same object. Example: status code 1001 with no stored
                    // device ID forces sdkType to 0; status 3001 keeps the configured value.
                    config.sdkType = 0;
                }
                CallbackDispatcher.getInstance().setSdkType(config.sdkType);

                // Register the install when a secret key is available
                if (!TextUtils.isEmpty(config.secretKey)) {
                    ShpssInstall.getInstance().initInternal(config.appKey, config.secretKey, true);
                }

                // Pass the configuration on to the defense client
                applyConfig();

                // Request integrity provider for security checks
                requestIntegrityProvider();

                // Schedule the remaining setup
                scheduleReport();

                // Reached only if every step above returned without throwing.
                CallbackDispatcher.getInstance().setInitStatus(1);
            } catch (Throwable throwable) {
                Logger2.logException(throwable);
                printStackTraceShield(throwable);
                // Any Throwable, errors included, ends in the ERROR state instead of propagating
                // to the caller.
                isReady = false;
            }

            // Update state after initialization attempt
            updateReadyState(isReady);
        }
    }
    
    /**
     * Pass the configuration on to the defense client
     */
    private void applyConfig() {
        // Extras are always forwarded, the app key only when it is non-empty.
        DefenseClient.getInstance().addDefaultParams(config.extras);
        if (!TextUtils.isEmpty(config.appKey)) {
            DefenseClient.getInstance().setRawUrl(config.appKey);
        }
        // SSL parameters are configured only when at least one header is present.
        if (!config.headers.isEmpty()) {
            DefenseClient.getInstance().configureSslParams(config.headers, config.keyManagers);
        }
    }

    /**
     * Request Play Integrity API provider
     */
    private void requestIntegrityProvider() {
        // A startTime of zero or less skips Play Integrity entirely, so initialized stays false
        // and getRiskToken can only return the stored token.
        if (!hasConfigTimestamp()) return;
        
        try {
            final long startTime = SystemClock.elapsedRealtime();
            StandardIntegrityManager integrityManager = IntegrityManagerFactory.createStandard(appContext);

            // Asynchronous: on success onProviderReady stores the provider and requests a token;
            // on failure the error is recorded and no retry is made here.
            integrityManager.prepareIntegrityToken(StandardIntegrityManager.PrepareIntegrityTokenRequest.builder()
                    .setCloudProjectNumber(config.startTime).build())
                .addOnSuccessListener(provider -> onProviderReady(startTime, provider))
                .addOnFailureListener(this::recordError);
                
            initialized.set(true);
        } catch (Throwable throwable) {
            recordError(throwable);
        }
    }

    /**
     * Request an integrity token from the provider
     */
    public void requestVerdict() {
        // getAndSet lets only one token request be in flight. onVerdictReceived, onVerdictFailed
        // and a request that throws here clear the flag.
        if (integrityProvider == null || verdictRequesting.getAndSet(true)) {
            return;
        }

        try {
            // elapsedRealtime keeps the measured duration unaffected by wall-clock changes.
            final long startTime = SystemClock.elapsedRealtime();
            // The request hash is a hash of a Settings.Secure value read under a decoded key name.
            String settingHash = CryptoUtils.hashString(Settings.Secure.getString(appContext.getContentResolver(), HexXorCodec.decodeHexXor("14191107191F12291E11", "uwuuvvvvw")));
            StandardIntegrityManager.StandardIntegrityTokenProvider provider = integrityProvider;
            provider.request(StandardIntegrityManager.StandardIntegrityTokenRequest.builder()
                            .setRequestHash(settingHash).build())
                    .addOnSuccessListener(verdict -> onVerdictReceived(startTime, verdict))
                    .addOnFailureListener(this::onVerdictFailed);
        } catch (Throwable throwable) {
            recordError(throwable);
            // Clearing the flag is needed here because neither listener will run after a throw,
            // and the guard would otherwise block every later request.
            verdictRequesting.set(false);
        }
    }

    private void onProviderReady(long startTime, StandardIntegrityManager.StandardIntegrityTokenProvider provider) {
        // Record how long the provider request took
        IntegrityTimings.recordPrepareDuration(SystemClock.elapsedRealtime() - startTime);

        // Stored before requestVerdict, which returns immediately while the provider is null.
        integrityProvider = provider;
        requestVerdict();
    }

    private void onVerdictReceived(long startTime, StandardIntegrityManager.StandardIntegrityToken verdict) {
        // Record how long the token request took
        IntegrityTimings.recordTokenDuration(SystemClock.elapsedRealtime() - startTime);

        // Cache verdict token and timestamp
        verdictToken = verdict.token();
        // Both copies share this timestamp, so in-memory and stored expiry are measured from the
        // same moment.
        verdictTime = System.currentTimeMillis();
        cachedToken = verdictToken;
        cachedTime = verdictTime;

        // Persist the token and its timestamp
        AppPrefs.putString(HexXorCodec.decodeHexXor("45411342474F134244434E4E14474F1246404246134E45131345434141124245", "wwwvuvvuu"), cachedToken);
        // Persisted so loadStoredToken can still supply a token after the process restarts.
        AppPrefs.putLong(HexXorCodec.decodeHexXor("4247161312124C41431241401511121646114740474E42414514134444131643", "vwuwwwuvu"), cachedTime);

        // Clearing the error flag lets getRiskToken use the in-memory verdict again.
        verdictRequesting.set(false);
        hasErrorFlag.set(false);
    }

    private void onVerdictFailed(Exception exception) {
        recordError(exception);
        verdictRequesting.set(false);
    }

    /**
     * Initialize helper components with the configuration
     */
    private void reportSdkState() {
        // Initialize native time synchronization
        NetworkTimeInitializer.getInstance();

        // Forward configuration to DisplayRiskMonitor
        DisplayRiskMonitor.getInstance().configure(
            config.enableLog,
            config.enableRiskToken,
            config.timeoutMillis,
            config.allowCache
        );
    }

    /**
     * Update SDK ready state and trigger callbacks
     */
    private void updateReadyState(boolean isReady) {
        // ERROR also counts as finished in isReadyState, so callers can tell that a failed start
        // has completed.
        state = isReady ? Logger2.NativeConfig.READY : Logger2.NativeConfig.ERROR;
        Logger2.logStateChange(1, state);
        // Delivered through the SPSCallback path, so the configured callback runs on the main
        // thread when a handler exists.
        isReady(isReady);
    }

    /**
     * Example: with a 60000 ms expiry and a token 90000 ms old, 90000 > 60000, so a new request
     * starts and null is returned; the replacement arrives later through onVerdictReceived.
     * Math.abs also treats a clock moved backwards as age.
     */
    private Pair<String, String> loadVerdictToken() {
        // Check if token is expired
        if (!TextUtils.isEmpty(verdictToken) && 
            Math.abs(System.currentTimeMillis() - verdictTime) > RemoteConfig.getCacheExpireMillis()) {
            requestVerdict();
            verdictToken = "";
            verdictTime = 0L;
        }

        // The second element is the timestamp as a decimal string of milliseconds.
        return TextUtils.isEmpty(verdictToken) ? null : new Pair<>(verdictToken, Long.toString(verdictTime));
    }

    /**
     * Reads AppPrefs at most once while the token is empty, using the same double-checked class
     * lock as start.
     */
    private Pair<String, String> loadStoredToken() {
        // Load cached token if not in memory
        if (TextUtils.isEmpty(cachedToken)) {
            synchronized (RiskTokenManager.class) {
                if (TextUtils.isEmpty(cachedToken)) {
                    // Defaults of an empty string and 0 mean nothing was stored, and the method
                    // then returns null.
                    cachedToken = AppPrefs.getStringOr(HexXorCodec.decodeHexXor("45411142454F134244434E4C14454F1246404246114E47131345434141104247", "wwuvwvvuu"), "");
                    cachedTime = AppPrefs.getLongOr(HexXorCodec.decodeHexXor("4246161110104F42411240401713101545134741474C40434617114445131441", "vvuuuuvuw"), 0L);
                }
            }
        }

        // Check cache expiration
        if (!TextUtils.isEmpty(cachedToken) && 
            Math.abs(System.currentTimeMillis() - cachedTime) > RemoteConfig.getCacheExpireMillis()) {
            // An expired stored token stays in memory, so every call re-checks it and returns null
            // until a new verdict replaces it.
            return null;
        }

        return TextUtils.isEmpty(cachedToken) ? null : new Pair<>(cachedToken, Long.toString(cachedTime));
    }

    /**
     * A null throwable is ignored; otherwise the error text is stored under a single key.
     */
    private void recordError(Throwable throwable) {
        if (throwable != null) {
            AppPrefs.putString(HexXorCodec.decodeHexXor("4645134013411311101142164D4440154742434E454312474415471342421345", "uwuuvwvwv"), throwable.toString());
            hasErrorFlag.set(true);
        }
    }

    // ---------------------------------------------------------------------
    // Public API Methods
    // ---------------------------------------------------------------------

    /**
     * Get singleton instance
     */
    public static RiskTokenManager getInstance() {
        // Double-checked locking; the volatile instance field makes the fully built object visible
        // to other threads.
        if (instance == null) {
            synchronized (RiskTokenManager.class) {
                if (instance == null) {
                    instance = new RiskTokenManager();
                }
            }
        }
        return instance;
    }

    /**
     * Initialize with application context
     */
    public void init(Context context) {
        // The first non-null context wins and later calls are ignored; the constructor may already
        // have set one.
        if (appContext == null) {
            synchronized (RiskTokenManager.class) {
                if (appContext == null && context != null) {
                    appContext = context.getApplicationContext() != null ? 
                        context.getApplicationContext() : context;
                }
            }
        }
    }

    /**
     * Get status code, filled in from DeviceInfo when the configuration has none
     */
    public int getStatusCode() {
        // Without a configuration the value is read from DeviceInfo on every call.
        if (config == null) {
            return DeviceInfo.getMetaDataInt();
        }
        // Zero means unset. Example: retryCount 0 and metadata value 1001 stores 1001, so
        // isRiskControlOk then returns true.
        if (config.retryCount == 0) {
            config.retryCount = DeviceInfo.getMetaDataInt();
        }
        return config.retryCount;
    }

    /**
     * Check if initialization has finished, successfully or not
     */
    public boolean isReadyState() {
        return state == Logger2.NativeConfig.ERROR || state == Logger2.NativeConfig.READY;
    }

    /**
     * Check if the status code is 1001 or 1003
     */
    public boolean isRiskControlOk() {
        return getStatusCode() == 1001 || getStatusCode() == 1003;
    }

    /**
     * Check if the status code is 3001
     */
    public boolean isSpecialCode() {
        return getStatusCode() == 3001;
    }

    /**
     * Check if SDK encountered errors
     */
    public boolean hasError() {
        return hasErrorFlag.get();
    }

    /**
     * Check if SDK uses extended callback
     */
    public boolean hasExtCallback() {
        // Gates the gray and extended poll results, which only that adapter type can receive.
        return config != null && config.callback instanceof SPSExtCallbackAdapter;
    }

    /**
     * Check if the configuration is enabled
     */
    public boolean isEnabled() {
        return config != null && config.isDebug;
    }

    /**
     * Get best available risk token (verdict token or cached token)
     */
    public Pair<String, String> getRiskToken() {
        // Example: if the provider request was submitted and no error is recorded, the in-memory
        // verdict is tried first; if it is missing or expired, the stored token is checked.
        Pair<String, String> token = null;
        if (isInitialized() && !hasError()) {
            token = loadVerdictToken();
        }
        return token == null ? loadStoredToken() : token;
    }

    /**
     * Get application ID (APP key)
     */
    public String getAppId() {
        return config != null ? config.appKey : "";
    }

    /**
     * Get device ID
     */
    public String getAppSecret() {
        return config != null ? config.deviceId : null;
    }

    /**
     * Get SDK secret key
     */
    public String getSdkKey() {
        return config != null ? config.secretKey : null;
    }

    /**
     * Get configuration timestamp
     */
    public long getConfigTimestamp() {
        return config != null ? config.startTime : 0L;
    }

    /**
     * Check if configuration timestamp exists
     */
    public boolean hasConfigTimestamp() {
        // Decides whether requestIntegrityProvider contacts Play Integrity at all.
        return config.startTime > 0L;
    }

    /**
     * Check if the integrity provider request was started
     */
    public boolean isInitialized() {
        return initialized.get();
    }

    // ---------------------------------------------------------------------
    // Main Thread Execution
    // ---------------------------------------------------------------------

    /**
     * Post runnable to main thread
     */
    public void postToMain(Runnable runnable) {
        // Unlike runOnMainThread, the runnable is dropped when there is no handler.
        if (mainHandler != null && runnable != null) {
            mainHandler.post(runnable);
        }
    }

    /**
     * Post runnable to main thread, or run it directly when there is no handler
     */
    public void runOnMainThread(Runnable runnable) {
        if (runnable != null) {
            if (mainHandler != null) {
                mainHandler.post(runnable);
            } else {
                // Without a handler the runnable executes synchronously on the caller's thread.
                runnable.run();
            }
        }
    }

    // ---------------------------------------------------------------------
    // SPSCallback Implementation
    // ---------------------------------------------------------------------

    @Override
    public void isReady(boolean isReady) {
        // The callback and config are read when the runnable executes, not when it is posted.
        runOnMainThread(() -> dispatchReady(isReady));
    }

    @Override
    public void pollResult(SPSType type) {
        runOnMainThread(() -> dispatchPollResult(type));
    }

    public void pollGrayResults(Map<Integer, SPSExtType> results) {
        runOnMainThread(() -> dispatchGrayPollResult(results));
    }

    public void pollExtResults(Map<Integer, SPSExtType> results) {
        runOnMainThread(() -> dispatchExtPollResult(results));
    }

    @Override
    public void onGetRiskTokenSuccess(String token) {
        runOnMainThread(() -> dispatchRiskToken(token));
    }

    @Override
    public void onVerifyCertificationFail(String error) {
        runOnMainThread(() -> dispatchVerifyFail(error));
    }

    @Override
    public void onGetRiskTokenFail(int code, String message) {
        runOnMainThread(() -> dispatchRiskTokenFail(code, message));
    }

    @Override
    public void spsLog(int level, String message) {
        // Logging bypasses the main-thread hop and goes straight to SdkCore.
        SdkCore.getInstance().logCallback(level, message);
    }

    // Helper methods for dispatching callbacks on main thread
    private void dispatchReady(boolean isReady) {
        if (config != null && config.callback != null) {
            config.callback.isReady(isReady);
        }
    }

    private void dispatchPollResult(SPSType type) {
        if (config != null && config.callback != null) {
            config.callback.pollResult(type);
        }
    }

    private void dispatchGrayPollResult(Map<Integer, SPSExtType> results) {
        // Results are dropped when the callback is not an SPSExtCallbackAdapter.
        if (hasExtCallback()) {
            ((SPSExtCallbackAdapter)config.callback).pollGrayResult(results);
        }
    }

    private void dispatchExtPollResult(Map<Integer, SPSExtType> results) {
        if (hasExtCallback()) {
            ((SPSExtCallbackAdapter)config.callback).pollResult(results);
        }
    }

    private void dispatchRiskToken(String token) {
        if (config != null && config.callback != null) {
            config.callback.onGetRiskTokenSuccess(token);
        }
    }

    private void dispatchVerifyFail(String error) {
        if (config != null && config.callback != null) {
            config.callback.onVerifyCertificationFail(error);
        }
    }

    private void dispatchRiskTokenFail(int code, String message) {
        if (config != null && config.callback != null) {
            config.callback.onGetRiskTokenFail(code, message);
        }
    }

    // ---------------------------------------------------------------------
    // Private Constructor
    // ---------------------------------------------------------------------

    private RiskTokenManager() {
        try {
            // The handler is bound to the main looper, so every posted callback runs on the main
            // thread.
            if (mainHandler == null) {
                this.mainHandler = new Handler(Looper.getMainLooper());
            }
            try {
                // Calls a static no-argument method by reflection; only an Application result
                // supplies the context, and any other result leaves it null.
                Object application = ReflectUtils.callStaticMethodNoArgs(HexXorCodec.decodeHexXor("161B1105191F13581707055B3615021E001F030C211F04131612", "wuuwvvwvv"), HexXorCodec.decodeHexXor("16000707101801370605191C1614021C1918", "uuuuuvuvv"));
                if (application instanceof Application) {
                    this.appContext = ((Application)application).getApplicationContext();
                }
            } catch (Throwable t) {
                printStackTraceShield(t);
            }
        } catch (Throwable e) {
            printStackTraceShield(e);
            // With no handler, runOnMainThread executes callbacks inline on the calling thread.
            this.mainHandler = null;
        }
    }

    // Intentionally empty: stack traces are not printed
    public static void printStackTraceShield(Throwable e) {
    }

    private void scheduleReport() {
        // reportSdkState runs later on TaskScheduler, so it may run after start has returned and
        // set READY.
        TaskScheduler.post(this::reportSdkState);
    }

    public void reset() {
        synchronized (RiskTokenManager.class) {
            // Only the dispatcher and state are reset; tokens, provider, config and the
            // initialized flag are kept, so a following start reuses them.
            CallbackDispatcher.getInstance().clear();
            state =  Logger2.NativeConfig.IDLE;
            Logger2.flushLog();
        }
    }

    public Context getContext() {
        // Null until init or the constructor's lookup has supplied a context.
        return appContext;
    }
}
