/*
 * Public entry point of the SDK. It is a lazily created singleton, and most of its methods forward
 * to SdkCore. A few methods pass byte-encoded strings to ShpsNativeBridge, and requestDefense
 * turns the JSON reply into a string map. Setup goes through the nested Builder, which gathers
 * options and hands them to SdkCore.init in one InitConfig. isInitialised then reports
 * SdkCore.isReady. changeRegion resets RiskTokenManager and clears the RemoteConfig session, and
 * setReferURL hands its native call to CallbackDispatcher as a lambda.
 */
package com.dalveren.shpssdk;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.shpssdk.util.CallbackDispatcher;
import com.dalveren.shpssdk.util.DeviceInfo;
import com.dalveren.shpssdk.util.Logger2;
import com.dalveren.shpssdk.util.RiskTokenManager;
import com.dalveren.shpssdk.util.SdkCore;
import com.dalveren.shpssdk.vvvuuuuuw.config.RemoteConfig;
import com.dalveren.shpssdk.threadpool.ExecutorManager;
import com.dalveren.shpssdk.codec.HexXorCodec;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import javax.net.ssl.KeyManager;

@SuppressWarnings("unused")
public class SHPSSDK {
  /**
   * volatile makes sure a thread that sees a non-null instance also sees it fully constructed,
   * which the double-checked locking in getInstance relies on.
   */
  private volatile static SHPSSDK instance;

  private SHPSSDK() {}

  static public SHPSSDK getInstance() {
    // The outer check skips the lock once the instance exists. The inner check stops two threads
    // that both saw null from each creating an instance.
    if (instance == null) {
      synchronized (SHPSSDK.class) {
        if (instance == null) {
          instance = new SHPSSDK();
        }
      }
    }
    return instance;
  }

  public boolean isInitialised() {
    return SdkCore.getInstance().isReady();
  }

  /**
   * Returns a Hashtable of the top-level JSON keys, each value read with getString. For example,
   * {"a":"1"} gives {a=1}. Null or empty input gives a map holding one fixed entry built by
   * HexXorCodec.decodeHexXor.
   */
  private java.util.Map<String, String> parseJsonToMap(String data) {
    java.util.Map<String, String> result = new java.util.Hashtable<>();
    if (data == null || data.isEmpty()) {
      result.put(HexXorCodec.decodeHexXor("0E580517075A131F0E1B10", "vuvvwwuvv"),
          HexXorCodec.decodeHexXor("130E3F023C1C1A103C1B261C3936371C2D263F413C3138053C343F023E1F1A123F1C3D4C",
              "vwuuuvuwu"));
      return result;
    }

    try {
      org.json.JSONObject json = new org.json.JSONObject(data);
      java.util.Iterator<String> keys = json.keys();
      while (keys.hasNext()) {
        String key = keys.next();
        String value = json.getString(key);
        result.put(key, value);
      }
    } catch (Exception e) {
      result.put(HexXorCodec.decodeHexXor("0D580616055A131E0D1810", "uuuwuwuwu"),
          HexXorCodec.decodeHexXor("100F3C003E1D19103C18271F3B34361F2D263C403F333E043F343F013F1C18103E1F3D4C",
              "uvvwwwvwu"));
    }
    return result;
  }

  /**
   * A null domain returns an empty map without calling native code. Otherwise the domain is
   * converted with the platform default charset, postData is passed unchanged, and the reply goes
   * through parseJsonToMap.
   */
  public java.util.Map<String, String> requestDefense(String domain, byte[] postData) {
    java.util.Map<String, String> result = new java.util.Hashtable<>();
    if (domain == null) {
      return result;
    }

    try {
      String jsonResult = ShpsNativeBridge.vuwuuwvw(domain.getBytes(), postData);
      return parseJsonToMap(jsonResult);
    } catch (Throwable e) {
      result.put(HexXorCodec.decodeHexXor("0D5805140658131C0D1810", "uuvuvuuuu"),
          HexXorCodec.decodeHexXor("100C3F003F1D18113E18241C3B35361E2C243C433C3333043E353D013C1F18113E1E3C4E",
              "uuuwvwwvw"));
    }

    return result;
  }

  /**
   * A null string is ignored. Unlike updateRequestCfg, nothing here is caught, so any exception
   * from the native call reaches the caller.
   */
  public void notifyResponse(String data) {
    if (data == null) {
      return;
    }

    ShpsNativeBridge.vuwuvuwwvw(data.getBytes());
  }

  /**
   * getSHPSECData and getSHPSECAllData share one SdkCore call and differ only in the third
   * argument, true here and false there.
   */
  public String getSHPSECData(Context ctx, String data, boolean encImmediate) {
    return SdkCore.getInstance().getDeviceToken(ctx, data, true, encImmediate);
  }

  public String getSHPSECAllData(Context ctx, String data, boolean encImmediate) {
    return SdkCore.getInstance().getDeviceToken(ctx, data, false, encImmediate);
  }

  public String getSoftToken(String data) {
    return SdkCore.getInstance().encodeString(data);
  }

  public byte[] getSHPSECSDBData(byte[] data, boolean encImmediate) {
    return SdkCore.getInstance().processBytes(data, encImmediate);
  }

  public boolean plantSeed(String seed, String randVal, String appSignature) {
    return SdkCore.getInstance().verifySignature(seed, randVal, appSignature);
  }

  public void updateRequestCfg(String cfg) {
    // A null cfg throws at getBytes inside the try, so null input is dropped silently along with
    // any native failure.
    try {
      ShpsNativeBridge.vuwuuwvvw(cfg.getBytes());
    } catch (Throwable e) {
      // ignore
    }
  }

  public List<SPSType> getRiskSync(Context ctx) {
    return SdkCore.getInstance().getSPSTypes(ctx);
  }

  public void getRiskAsync(Context ctx, SPSResultCallback callback) {
    SdkCore.getInstance().queryDeviceInfo(ctx, callback);
  }

  public List<SPSExtType> getExtRiskSync(Context ctx) {
    return SdkCore.getInstance().getExtTypes(ctx);
  }

  public void getExtRiskAsync(Context ctx, SPSExtResultCallback callback) {
    SdkCore.getInstance().queryExtInfo(ctx, callback);
  }

  public String getLongToken() {
    return SdkCore.getInstance().getSdkVersion();
  }

  public String getShortToken() {
    return SdkCore.getInstance().getRiskSession();
  }

  public String getStatus() {
    return SdkCore.getInstance().getSdkBuildId();
  }

  public String getRiskToken(Context ctx) {
    return SdkCore.getInstance().getRiskToken(ctx);
  }

  /**
   * Matches the process name against a fixed substring. Only when the name is null or empty does
   * the answer fall back to DeviceInfo.isIsolatedUid.
   */
  public boolean isInSpspdtProcess(Context ctx) {
    String processName = DeviceInfo.getCurrentProcessName(ctx);
    if (!TextUtils.isEmpty(processName)) {
      return processName.contains("wvvvuvww");
    }
    return DeviceInfo.isIsolatedUid();
  }

  public void getRiskTokenAsync(Context ctx, SPSRiskTokenCallback cb, int retryCount) {
    SdkCore.getInstance().requestRiskToken(ctx, cb, retryCount);
  }

  public String softTokenInit(String token) {
    return SdkCore.getInstance().decodeString(token);
  }

  /**
   * Resets RiskTokenManager before clearing the RemoteConfig session.
   */
  public void changeRegion(String cryptoStr1, String cryptoStr2) {
    RiskTokenManager.getInstance().reset();
    RemoteConfig.getInstance().clearSession();
  }

  public List<SPSAssessRisk> assessRisk(int riskType) {
    return SdkCore.getInstance().getRiskAssessments(riskType);
  }

  public void refresh() {
    SdkCore.getInstance().refreshRiskToken();
  }

  /**
   * Unlike the no-argument refresh, this overload calls SdkCore.fetchRiskToken with a callback and
   * SDK type.
   */
  public void refresh(SPSRiskTokenCallback cb, int sdkType) {
    SdkCore.getInstance().fetchRiskToken(cb, sdkType);
  }

  /**
   * Passes the URL to the native bridge together with the fixed code 65499.
   */
  private static void applyReferUrl(final String url) {
    ShpsNativeBridge.createResult(65499, url);
  }

  public void setReferURL(final String url) {
    // The URL is captured by the lambda, so the native call happens whenever CallbackDispatcher
    // runs the task rather than inline here.
    CallbackDispatcher.getInstance().dispatch(() -> applyReferUrl(url));
  }

  /**
   * Collects options in its fields. Nothing reaches SdkCore until build is called.
   */
  public static class Builder {
    private Context appContext;
    private String apiUrl;
    private Executor threadPool;
    private boolean enabled;
    private String extraData;
    private String configUrl;
    private SPSCallback spsCallback;
    private boolean pollEnabled;
    private final HashMap<String, String> crtParams = new HashMap<>();
    private final HashMap<String, String> headerMap = new HashMap<>();
    private boolean pollRunImmediately;
    private boolean processEnabled;
    private long pollPeriodMillis;
    private KeyManager[] keyManagers = null;
    private int threadPriority = 0;
    private boolean multiProcess;
    private long cldNumber;
    private int appId;

    /**
     * A null context leaves appContext null, and build still passes that null on. The application
     * context is preferred, so a passed Activity is not kept.
     */
    public Builder(Context context) {
      if (context == null) {
        return;
      }
      appContext = context.getApplicationContext() != null
        ? context.getApplicationContext() : context;
    }

    /**
     * An empty or null key or value is ignored. A repeated key overwrites the earlier value.
     */
    public Builder crt(String key, String b) {
      if (TextUtils.isEmpty(key) || TextUtils.isEmpty(b)) {
        return this;
      }
      crtParams.put(key, b);
      return this;
    }

    public Builder setThreadPool(Executor executor) {
      this.threadPool = executor;
      return this;
    }

    public Builder api(String url) {
      this.apiUrl = url;
      return this;
    }

    public Builder toggle(boolean debug) {
      this.enabled = debug;
      return this;
    }

    public Builder config(String config) {
      this.configUrl = config;
      return this;
    }

    public Builder appendingData(String data) {
      this.extraData = data;
      return this;
    }

    public Builder callback(SPSCallback callback) {
      this.spsCallback = callback;
      return this;
    }

    public Builder poll(boolean enable) {
      this.pollEnabled = enable;
      return this;
    }

    public Builder pollFirstExecute(boolean firstExecute) {
      this.pollRunImmediately = firstExecute;
      return this;
    }

    public Builder enableProcess(boolean enable) {
      this.processEnabled = enable;
      return this;
    }

    public Builder pollPeriodMillis(long period) {
      this.pollPeriodMillis = period;
      return this;
    }

    /**
     * Same filtering as crt: an empty name or value is skipped, and a repeated name replaces the
     * earlier value.
     */
    public Builder httpHeader(String name, String value) {
      if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
        return this;
      }
      headerMap.put(name, value);
      return this;
    }

    public Builder multiProcessInit(boolean multiProcessInit) {
      this.multiProcess = multiProcessInit;
      return this;
    }

    public Builder cldNo(long no) {
      this.cldNumber = no;
      return this;
    }

    public Builder appId(int id) {
      this.appId = id;
      return this;
    }

    /**
     * Stores the given array as is, so later changes to it by the caller are seen here.
     */
    public Builder km(KeyManager... keyManagerArr) {
      this.keyManagers = keyManagerArr;
      return this;
    }

    /**
     * putAll overwrites names already set by httpHeader. Unlike httpHeader, entries with empty
     * names or values are not filtered out.
     */
    public Builder httpHeaders(java.util.Map<String, String> headers) {
      if (headers != null && !headers.isEmpty()) {
        headerMap.putAll(headers);
      }
      return this;
    }

    /**
     * Values outside -19 to 19 are dropped and the previous priority is kept, which starts at 0.
     * For example, 20 is ignored while -19 is stored.
     */
    public Builder threadPR(int priority) {
      if (priority >= -19 && priority <= 19) {
        this.threadPriority = priority;
      }
      return this;
    }

    /**
     * Each call builds a fresh InitConfig and calls SdkCore.init again, so build can run more than
     * once. Log flags are set first, so they are already in place when init runs.
     */
    public void build() {
      Logger2.setLogFlags(128, Logger2.NativeConfig.defaultFlags);

      SdkCore.InitConfig initConfig = new SdkCore.InitConfig();
      initConfig.context = appContext;
      initConfig.callback = spsCallback;
      initConfig.allowCache = pollRunImmediately;
      initConfig.enableRiskToken = pollEnabled;
      initConfig.timeoutMillis = pollPeriodMillis;
      initConfig.isDebug = enabled;
      initConfig.appKey = apiUrl;
      initConfig.headers = crtParams;
      initConfig.extras = headerMap;
      initConfig.keyManagers = keyManagers;
      initConfig.retryCount = appId;

      // The executor is handed to ExecutorManager before init, even when setThreadPool was never
      // called and the value is null.
      ExecutorManager.getInstance().setIoExecutor(threadPool);
      initConfig.enableLog = processEnabled;
      initConfig.secretKey = configUrl;
      initConfig.startTime = cldNumber;
      initConfig.deviceId = extraData;
      initConfig.isProduction = multiProcess;
      initConfig.sdkType = threadPriority;

      SdkCore.getInstance().init(initConfig);
    }
  }
}
