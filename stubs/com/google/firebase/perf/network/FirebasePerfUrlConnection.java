/* Stand-in for Firebase Performance Monitoring, which no registry here serves (README.md, "Stand-ins"): it measures no request, so it hands the connection back. */
package com.google.firebase.perf.network;

import java.net.URLConnection;

public class FirebasePerfUrlConnection {

    public static Object instrument(URLConnection connection) {
        return connection;
    }
}
