/*
 * Supplies the configuration that the base HTTP module reads through its overrides, kept in one
 * lazily created shared instance. The base URL comes from EndpointConfig, and the client is copied
 * from the SDK network module's client with its own Dispatcher. Callbacks are handed to
 * ThreadManager through a static method that acts as the Executor. Each call through the reporter
 * factory builds a new anonymous HttpReporter.
 */
package com.dalveren.sz.endpoint.endpointservice.module;

import com.ixtefen.android.appkit.thread.ThreadManager;
import com.dalveren.sdk.SdkProvider;
import com.dalveren.sz.endpoint.endpointservice.utils.EndpointConfig;
import com.dalveren.sz.szhttp.BaseHttpModule;
import com.dalveren.sz.szhttp.HttpReporter;

import java.util.concurrent.Executor;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpModule extends BaseHttpModule {

  private static final String TAG = "HttpModule";

  private static volatile HttpModule sInstance;

  /**
   * Double-checked locking: the unsynchronized check keeps later calls cheap, and the volatile
   * field makes other threads see the instance only after it is fully built.
   */
  public static HttpModule getInstance() {
    if (sInstance == null) {
      synchronized (HttpModule.class) {
        if (sInstance == null) {
          sInstance = new HttpModule();
        }
      }
    }
    return sInstance;
  }

  @Override
  public String getBaseUrl() {
    return EndpointConfig.baseUrl;
  }

  @Override
  public OkHttpClient getOkHttpClient() {
    // newBuilder leaves the shared client unchanged and swaps in only the dispatcher, so this
    // module's requests run on the executor passed to the new Dispatcher.
    return SdkProvider.modules.networkModule.getOkHttpClient()
        .newBuilder()
        .dispatcher(new Dispatcher(androidx.core.a.y()))
        .build();
  }

  @Override
  public Executor getCallbackExecutor() {
    // The method reference makes the static method an Executor, so every callback goes to
    // ThreadManager.post.
    return HttpModule::runOnCallbackExecutor;
  }

  @Override
  public HttpReporter.Factory getReporterFactory() {
    return this::createReporter;
  }

  public static void runOnCallbackExecutor(Runnable r) {
    ThreadManager.getInstance().post(r);
  }

  private HttpReporter createReporter() {
    return new HttpReporter() {

      public void fail(int code, int percent, int index, String requestHost, String msg) {
      }

      @Override
      public void fail(Response response, int code, int percent, int index, String requestHost,
          String msg) {
      }

      @Override
      public void beforeExecute(Request request, String forwardedIp) {
      }

      @Override
      public void success(Response response) {
      }

      public void success() {

      }
    };
  }
}
