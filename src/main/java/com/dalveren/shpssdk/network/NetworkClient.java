/*
 * Holds what each request needs: a thread pool dispatcher, an SSL socket factory provider and an
 * optional proxy. It creates DefaultCall objects that receive this client along with their
 * request. Static helpers check connectivity through the RiskTokenManager context and route the
 * lookup through ConnectivityManagerProxy when BinderProxySwitch is enabled. SSL setup changes in
 * place through withSslParams or withSocketFactory, which return this client for chaining.
 */
package com.dalveren.shpssdk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalveren.app.asm.binder.BinderProxySwitch;
import com.dalveren.app.asm.binder.ConnectivityManagerProxy;
import com.dalveren.shpssdk.codec.HexXorCodec;
import com.dalveren.shpssdk.net.ThreadPoolWrapper;
import com.dalveren.shpssdk.network.http.call.Call2;
import com.dalveren.shpssdk.network.http.call.DefaultCall;
import com.dalveren.shpssdk.network.http.connection.SslSocketFactoryProvider;
import com.dalveren.shpssdk.network.request.Request2;
import com.dalveren.shpssdk.util.RiskTokenManager;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLSocketFactory;

/**
 * Network client for request dispatching
 */
public final class NetworkClient {
    public static void printStackTrace(Throwable e) {
        // Stack traces are deliberately suppressed
    }

    public static NetworkInfo getActiveNetworkInfo(ConnectivityManager cm) {
        // The switch is checked on each call, so toggling it affects the next lookup.
        if (BinderProxySwitch.isEnabled()) {
            return ConnectivityManagerProxy.getInstance().getActiveNetworkInfo(cm);
        }
        return cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        Context context = RiskTokenManager.getInstance().getContext();
        // Returns false when there is no context, no active network, or a thrown error, so callers
        // cannot tell these cases apart.
        if (context != null) {
            try {
                ConnectivityManager manager = (ConnectivityManager) context
                        .getSystemService(HexXorCodec.decodeHexXor("141919191216011F031E020E", "wvwwwuuvu"));
                NetworkInfo networkInfo = getActiveNetworkInfo(manager);
                if (networkInfo != null) {
                    return networkInfo.isAvailable();
                }
            } catch (Throwable e) {
                printStackTrace(e);
            }
        }
        return false;
    }

    /**
     * Sets only the URL; every other field keeps the Request2.Builder default.
     */
    private Request2 buildRequest(String url) {
        Request2.Builder builder = new Request2.Builder();
        builder.setUrl(url);
        return builder.build();
    }

    /**
     * Thread pool dispatcher
     */
    private final ThreadPoolWrapper dispatcher;
    /**
     * SSL config
     */
    private final SslSocketFactoryProvider sslConfig;
    /**
     * Proxy settings
     */
    private Proxy proxy;

    public Call2 newCall(Request2 request) {
        return new DefaultCall(this, request);
    }

    public Proxy getProxy() {
        return proxy;
    }

    public Call2 newCallForUrl(String url) {
        return new DefaultCall(this, buildRequest(url));
    }

    public NetworkClient() {
        this.dispatcher = new ThreadPoolWrapper();
        this.sslConfig = new SslSocketFactoryProvider();
    }

    public NetworkClient withSslParams(HashMap<String, String> data, KeyManager[] keyManagers) {
        // Changes the provider this client holds in place rather than building a new client.
        sslConfig.initSocketFactory(data, keyManagers);
        return this;
    }


    /**
     * The proxy starts null, so getProxy returns null until this method or setProxyAddress runs.
     */
    public void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }

    /**
     * Always builds an HTTP-type proxy. InetSocketAddress tries to resolve the host now and marks
     * it unresolved if that fails, without throwing.
     */
    public void setProxyAddress(String host, int port) {
        this.proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
    }

    public ThreadPoolWrapper getDispatcher() {
        return dispatcher;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslConfig.getSocketFactory();
    }

    public NetworkClient withSocketFactory(SSLSocketFactory factory) {
        this.sslConfig.setSocketFactory(factory);
        return this;
    }
}
