/*
 * Builds a TLS socket factory whose only trust manager is an instance of this class, and that
 * instance passes each certificate check to the platform's default X509 trust manager. allowAllSSL
 * lazily creates a shared one-element trust manager array and builds a fresh TLS context from it
 * on each call. The platform manager is looked up once, cached in a static field under the class
 * lock, and reused by all instances. A hook through perfEntry can supply the factory before any of
 * this runs.
 */
package com.dalveren.leego.adapter.http.impl;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.dalveren.perf.ShPerfC;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class FakeX509TrustManager implements X509TrustManager {
    /**
     * When set and ShPerfC.on accepts the call, allowAllSSL returns the ShPerfC.perf result and
     * skips its own setup.
     */
    public static IAFz3z perfEntry;
    /**
     * Created on first use and shared by every later factory; the null check is not synchronized,
     * so racing first calls may each build an array.
     */
    private static TrustManager[] trustManagers = null;

    public static SSLSocketFactory allowAllSSL() {
        if (
            ShPerfC.checkNotNull(perfEntry)
                && ShPerfC.on(new Object[0], null, perfEntry, true, 126422, new Class[0], SSLSocketFactory.class)
        ) {
            return (SSLSocketFactory) ShPerfC.perf(
                new Object[0],
                null,
                perfEntry,
                true,
                126422,
                new Class[0],
                SSLSocketFactory.class
            );
        }
        if (trustManagers == null) {
            trustManagers = new TrustManager[] { new FakeX509TrustManager() };
        }

        SSLContext context = null;
        SSLSocketFactory ssfFactory = null;
        try {
            context = SSLContext.getInstance("TLS");
            // Passing the shared array means this context accepts exactly what checkServerTrusted
            // accepts.
            context.init(null, trustManagers, new SecureRandom());
            ssfFactory = context.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            shieldPrintStackTrace(e);
        } catch (KeyManagementException e) {
            shieldPrintStackTrace(e);
        }
        // Stays null when TLS is unavailable or init fails, since both exceptions are swallowed,
        // so callers must handle a null factory.
        return ssfFactory;
    }

    // Stack traces are deliberately suppressed.
    public static void shieldPrintStackTrace(KeyManagementException e) {}

    // Stack traces are deliberately suppressed.
    public static void shieldPrintStackTrace(NoSuchAlgorithmException e) {}

    /**
     * Empty fallback for getAcceptedIssuers when no platform manager can be loaded.
     */
    private static final X509Certificate[] _AcceptedIssuers = new X509Certificate[] {};

    private static X509TrustManager defaultTrustManager = null;

    /**
     * A null KeyStore makes the factory use the default trust store; the first X509 manager found
     * is kept. Failures are not cached, so the next call tries again.
     */
    private static synchronized X509TrustManager platformTrustManager() throws CertificateException {
        if (defaultTrustManager == null) {
            try {
                TrustManagerFactory factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        defaultTrustManager = (X509TrustManager) tm;
                        break;
                    }
                }
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                throw new CertificateException(e);
            }
            // Throwing here keeps a null cache from being returned.
            if (defaultTrustManager == null) {
                throw new CertificateException("No X509TrustManager available");
            }
        }
        return defaultTrustManager;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // A chain the platform store rejects throws here, which fails the handshake.
        platformTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        try {
            return platformTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            // Loading failures are absorbed because this method cannot throw CertificateException.
            return _AcceptedIssuers;
        }
    }
}
