/*
 * Lazily builds, at most once per process, the app's main network client and, when a feature
 * toggle allows, a second client for React Native. Both clients share one OkHttp delegate's cache,
 * dispatcher, connection pool, SSL socket factory and interceptor lists. getOrCreateClient pulls
 * components from the provider classes, stores the clients in static fields and holder classes,
 * registers a NetworkService with the service router, attaches event listeners, and may schedule
 * pre-connections from remote config. Any throwable is reported as non-fatal, and whatever had
 * been assigned before the failure stays in place.
 */
package com.dalveren.app.network.util;

import com.beetalklib.network.app.client.RetryPolicyManager;
import com.facebook.shopee.react.modules.network.ReactCookieJarContainer;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.app.infra.ServerConfig;
import com.dalveren.app.infra.appcontext.AppContext;
import com.dalveren.app.infra.storage.StoreProvider;
import com.dalveren.app.infra.storage.data.store.IForbiddenZoneStore;
import com.dalveren.app.infra.utils.inject.InjectionProvider;
import com.dalveren.app.infra.utils.inject.NetworkFeatureToggles;
import com.dalveren.app.infra.utils.router.RouterScopes;
import com.dalveren.app.manager.NetworkManager;
import com.dalveren.app.network.GsonHolder;
import com.dalveren.app.network.NetworkClientHolder;
import com.dalveren.app.network.OkHttpDelegate;
import com.dalveren.app.network.application.AppNetworkClientProvider;
import com.dalveren.app.network.application.okhttpclient.DefaultClientHolder;
import com.dalveren.app.network.application.okhttpclient.ReactClientHolder;
import com.dalveren.app.network.application.okhttpclient.ReactDelegateConfig;
import com.dalveren.app.network.application.okhttpclient.ReactDelegateConfigFactory;
import com.dalveren.app.network.eventlistener.NetworkEventListener;
import com.dalveren.app.network.eventlistener.monitors.MonitorEventListener;
import com.dalveren.app.network.httpdns.DnsHelper;
import com.dalveren.app.network.infra.NetworkComponentProvider;
import com.dalveren.app.network.infra.NetworkManagerProvider;
import com.dalveren.app.network.keymanagers.ClientCertManager;
import com.dalveren.app.network.store.NetworkStore;
import com.dalveren.app.network.tcp.monitor.TcpMonitors;
import com.dalveren.app.network.tracking.TcpPerfTracker;
import com.dalveren.app.remoteconfig.network.config.RemoteConfigReader;
import com.dalveren.app.remoteconfig.util.FeatureToggleManager;
import com.dalveren.app.remoteconfig.util.RemoteConfigProvider;
import com.dalveren.app.util.tcp.TcpPingHelper;
import com.dalveren.arch.network.DefaultNetworkClient;
import com.dalveren.arch.network.NetworkClient;
import com.dalveren.arch.network.NetworkClientFactory;
import com.dalveren.arch.network.factory.TcpDnsConfigStore;
import com.dalveren.arch.network.servicerouter.NetworkService;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.luban.LuBanSDK;

public class ApmTracker {
    /**
     * Main client, null until the first successful creation; the fast path reads it without taking
     * the lock.
     */
    public static volatile NetworkClient defaultClient;
    /**
     * Set only when the React client toggle is on, otherwise it stays null; also published to
     * ReactClientHolder.client.
     */
    public static NetworkClient reactClient;

    /**
     * Uses double-checked creation: an existing client is returned at once, otherwise the class
     * lock is taken and the field re-checked so concurrent callers build only one. If creation
     * throws before defaultClient is assigned, the result is null and the next call tries again.
     */
    public static NetworkClient getOrCreateClient() {
        NetworkClient client = defaultClient;
        if (client != null) {
            return client;
        }
        synchronized (ApmTracker.class) {
            if (defaultClient == null) {
                OkHttpDelegate okHttpDelegate = null;
                try {
                    IForbiddenZoneStore store = StoreProvider.getForbiddenZoneStore();
                    NetworkManager networkManager = NetworkManagerProvider.get();
                    RetryPolicyManager retryPolicyManager = NetworkComponentProvider.getRetryPolicyManager();
                    TcpPerfTracker tcpPerfTracker = NetworkComponentProvider.getTcpPerfTracker();
                    TcpPingHelper tcpPingHelper = NetworkComponentProvider.getTcpPingHelper();
                    TcpDnsConfigStore tcpDnsConfigStore = NetworkComponentProvider.getTcpDnsConfigStore();
                    boolean isShowNetworkLog = store.isShowNetworkLog();
                    // The cast assumes the holder's provider is an AppNetworkClientProvider; a
                    // ClassCastException here lands in the catch below like any other failure.
                    AppNetworkClientProvider networkClientProvider = (AppNetworkClientProvider) NetworkClientHolder.get().getNetworkClientProvider();
                    ReactDelegateConfig delegateConfig = ReactDelegateConfigFactory.INSTANCE.create();
                    networkClientProvider.initReactDelegate(delegateConfig.first, delegateConfig.second, delegateConfig.third);
                    // Kept in a local declared outside the try, so the catch block can still reach
                    // the interceptor list when a later step throws.
                    okHttpDelegate = networkClientProvider.getOkHttpDelegate();
                    ClientCertManager certManager = ClientCertManager.Holder.INSTANCE;
                    // A client-certificate key manager is passed only when ClientCertManager is
                    // enabled, otherwise null; this client uses ServerConfig.connectionUrl and
                    // NetworkSdkInitCallback.
                    NetworkClient createdClient = NetworkClientFactory.create(AppContext.get().getApplication(), GsonHolder.gson(), NetworkStore.INSTANCE, networkManager, tcpDnsConfigStore, retryPolicyManager, isShowNetworkLog, tcpPerfTracker, tcpPingHelper, TcpMonitors.monitor, BuildConfig2.FOR_PUBLIC, ServerConfig.connectionUrl, new TcpStreamDecoder(), new TcpMessageSender(), new NetworkSdkInitCallback(), okHttpDelegate.getCache(), okHttpDelegate.getDispatcher(), okHttpDelegate.getCookieJar(), okHttpDelegate.getSslSocketFactory(), certManager.isEnabled() ? certManager.keyManager : null, okHttpDelegate.getConnectionPool(), okHttpDelegate.interceptors, okHttpDelegate.networkInterceptors, 30L, 30L, 30L, DnsHelper.INSTANCE::initWithBuilder, NetworkSettingsFactory.create());
                    // Each client gets its own NetworkEventListener and MonitorEventListener
                    // instances; the main client's listeners are added before it is published.
                    if (createdClient != null) {
                        ((DefaultNetworkClient) createdClient).addEventListener(new NetworkEventListener());
                        ((DefaultNetworkClient) createdClient).addEventListener(new MonitorEventListener());
                    }
                    defaultClient = createdClient;
                    ServiceRouter serviceRouter = ServiceRouter.INSTANCE;
                    // Registered only after defaultClient is assigned, so a factory failure leaves
                    // no NetworkService registered.
                    serviceRouter.register(RouterScopes.APP, NetworkService.class, new NetworkServiceImpl());
                    DefaultClientHolder.client = defaultClient;
                    InjectionProvider injectionProvider = serviceRouter.get(InjectionProvider.class);
                    // A missing InjectionProvider counts as disabled, so no React client is built.
                    if (injectionProvider != null && ((NetworkFeatureToggles) injectionProvider.getNetworkFeatureToggles().invoke()).isReactClientEnabled()) {
                        // The React Native client uses the delegate's cookie jar container, created on first use
                        if (okHttpDelegate.reactCookieJarContainer == null) {
                            (okHttpDelegate.reactCookieJarContainer = new ReactCookieJarContainer()).setCookieJar(new ReactCookieJar());
                        }
                        // Differs from the main client in three arguments: the connection URL
                        // comes from AppContext's network config, the callback is
                        // NetworkSdkStartCallback, and cookies go through the React cookie jar
                        // container.
                        reactClient = NetworkClientFactory.create(AppContext.get().getApplication(), GsonHolder.gson(), NetworkStore.INSTANCE, networkManager, tcpDnsConfigStore, retryPolicyManager, isShowNetworkLog, tcpPerfTracker, tcpPingHelper, TcpMonitors.monitor, BuildConfig2.FOR_PUBLIC, AppContext.get().getNetworkConfig().getConnectionUrl(), new TcpStreamDecoder(), new TcpMessageSender(), new NetworkSdkStartCallback(), okHttpDelegate.getCache(), okHttpDelegate.getDispatcher(), okHttpDelegate.reactCookieJarContainer, okHttpDelegate.getSslSocketFactory(), certManager.isEnabled() ? certManager.keyManager : null, okHttpDelegate.getConnectionPool(), okHttpDelegate.interceptors, okHttpDelegate.networkInterceptors, 30L, 30L, 30L, DnsHelper.INSTANCE::initWithBuilder, NetworkSettingsFactory.create());
                        ((DefaultNetworkClient) reactClient).addEventListener(new NetworkEventListener());
                        ((DefaultNetworkClient) reactClient).addEventListener(new MonitorEventListener());
                        ReactClientHolder.client = reactClient;
                    }
                    // Pre-connection is scheduled only when this toggle is on; absent remote keys
                    // fall back to 0 and an empty URL.
                    if (FeatureToggleManager.getInstance().isEnabled("203b9744225f135e515c968fa3fd64fc0c8ec2b546bf5553e6ea13c96563347f")) {
                        // Read as an int and widened to long, so the multiply by 1000 below cannot
                        // overflow; for example, 60 seconds becomes 60000 ms.
                        long preConnectInterval = RemoteConfigReader.read(RemoteConfigProvider.get(), "dpPreConnectIntervalSec", 0, new PreConnectIntervalParser()).intValue();
                        long preConnectLastTime = RemoteConfigReader.read(RemoteConfigProvider.get(), "dpPreConnectLastTimeSec", 0, new PreConnectLastTimeParser()).intValue();
                        String preConnectUrl = RemoteConfigReader.read(RemoteConfigProvider.get(), "dpPreConnectUrl", "", new PreConnectUrlParser());
                        // Remote values are in seconds
                        PreConnectManager.INSTANCE.schedule(preConnectInterval * 1000L, preConnectLastTime * 1000L, preConnectUrl);
                    }
                } catch (Throwable th) {
                    if (!BuildConfig2.FOR_PUBLIC) {
                        th.getMessage();
                    }
                    // Every throwable is reported, including failures after the main client
                    // already exists.
                    LuBanSDK.nonFatal().reportException(th);
                    // The interceptor dump runs only for IllegalArgumentException with a delegate
                    // in hand; the tag is "RN_V1" when the main client was never assigned and
                    // "RN_V2" when the failure came after it.
                    if ((th instanceof IllegalArgumentException) && okHttpDelegate != null) {
                        NetworkLogReporter.reportFailure(defaultClient == null ? "RN_V1" : "RN_V2", th, okHttpDelegate.interceptors);
                    }
                }
            }
            // May return null when creation failed before the assignment; callers must handle
            // that.
            return defaultClient;
        }
    }
}
