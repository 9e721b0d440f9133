/*
 * Hostname verifier that passes every check to HttpsConnection.verifyHost, so its answer is the
 * platform default verifier's.
 */
package com.dalveren.shpssdk.network.http.connection;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class LenientHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return HttpsConnection.verifyHost(hostname, session);
    }
}
