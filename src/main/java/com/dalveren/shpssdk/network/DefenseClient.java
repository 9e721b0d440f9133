/*
 * Singleton HTTP client that posts report bodies through a NetworkClient. It builds headers from a
 * shared map of default parameters plus the headers SHPSSDK.requestDefense returns for the URL and
 * the report preview. The send methods take a URL either from the caller or from the base stored
 * by setRawUrl, append a fixed encoded path, and all end in executeRequest with a 5000 or 13000 ms
 * timeout. Callbacks get onSuccess only for status 200, and otherwise onError with the status,
 * -919 for a transport failure, or -1 for an empty URL. sendTimestamped and sendLogRequest use an
 * empty base until setRawUrl has stored one.
 */
package com.dalveren.shpssdk.network;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.shpssdk.SHPSSDK;
import com.dalveren.shpssdk.codec.HexXorCodec;
import com.dalveren.shpssdk.net.HttpResponseBody;
import com.dalveren.shpssdk.net.ThreadPoolWrapper;
import com.dalveren.shpssdk.network.http.body.ReportWriter;
import com.dalveren.shpssdk.network.http.call.Call2;
import com.dalveren.shpssdk.network.http.call.ResponseCallback;
import com.dalveren.shpssdk.network.http.connection.BaseConnection;
import com.dalveren.shpssdk.network.request.Headers;
import com.dalveren.shpssdk.network.request.Request2;
import com.dalveren.shpssdk.util.DeviceInfo;
import com.dalveren.shpssdk.util.RiskTokenManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManager;

public class DefenseClient {
    /**
     * A concurrent map lets buildParams iterate while addDefaultParams writes without throwing
     * ConcurrentModificationException; a repeated key replaces the earlier value.
     */
    private final ConcurrentHashMap<String, String> defaultParams = new ConcurrentHashMap<>();
    private String rawUrl;
    private final NetworkClient requestDispatcher = new NetworkClient();
    /**
     * volatile is required for the double-checked locking in getInstance, so no thread sees a
     * partly constructed instance.
     */
    private static volatile DefenseClient instance;
    private String normalizedUrl;
    private static final String TAG = "vwvuwuvuv";

    /**
     * Initialize default parameters for network client
     */
    private DefenseClient() {
        // Seeds five entries. Three values come from DeviceInfo (SDK level turned into a string,
        // model, brand), and the others are encoded constants.
        defaultParams.put(HexXorCodec.decodeHexXor("06121C231207061F1A1B", "uvwuwuuvu"), HexXorCodec.decodeHexXor("41444545", "wwuuuwuuu"));
        defaultParams.put(HexXorCodec.decodeHexXor("1905", "vvvwvvvwu"), HexXorCodec.decodeHexXor("17181104191F12", "vvuvvvvvw"));
        defaultParams.put(HexXorCodec.decodeHexXor("1A05031205", "uvuwwwuuv"), DeviceInfo.getSdkInt() + "");
        defaultParams.put(HexXorCodec.decodeHexXor("1818111319", "uwuvuuuuw"), DeviceInfo.getModel());
        defaultParams.put(HexXorCodec.decodeHexXor("1404171811", "vvvvuwvvu"), DeviceInfo.getBrand());
    }

    /**
     * Build header map from default parameters and the SDK's defense headers
     */
    private Headers.Builder buildParams(String url, ReportWriter report) {
        Headers.Builder headers = new Headers.Builder();
        for (Map.Entry<String, String> entry : defaultParams.entrySet()) {
            headers.add2(entry.getKey(), entry.getValue());
        }
        // Defense headers go after the defaults and are computed over this exact URL and the
        // report's preview bytes, so both must already be final here.
        Map<String, String> securityHeaders = SHPSSDK.getInstance().requestDefense(url, report.preview().getBytes());
        for (Map.Entry<String, String> entry : securityHeaders.entrySet()) {
            headers.add2(entry.getKey(), entry.getValue());
        }
        return headers;
    }

    /**
     * Get class instance
     */
    public static DefenseClient getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (DefenseClient.class) {
                if (instance == null) {
                    instance = new DefenseClient();
                }
            }
        }
        return instance;
    }

    public void sendRequest(String url, ReportWriter report, RequestCallback callback) {
        StringBuilder builder = StringBuilderStart.of(url);
        builder.append(HexXorCodec.decodeHexXor("591A1C1B1C580705", "vwuuuwuuv"));
        String fullUrl = builder.toString();
        // Headers are built over the URL with the suffix, because requestDefense must see the same
        // URL that is sent.
        Headers.Builder params = buildParams(fullUrl, report);
        executeRequest(fullUrl, params, report, 5000, callback);
    }

    /**
     * Send request with the given headers and a longer timeout
     */
    public void sendRequestLongTimeout(String url, Headers.Builder headers, ReportWriter report, RequestCallback callback) {
        // Uses 13000 ms against sendRequest's 5000 ms and takes the headers exactly as given, so
        // the caller must supply any defense headers.
        executeRequest(url, headers, report, 13000, callback);
    }

    /**
     * Send request with newly built parameter set
     */
    public void sendBuiltRequest(String url, ReportWriter report, RequestCallback callback) {
        Headers.Builder headers = buildParams(url, report);
        sendRequestLongTimeout(url, headers, report, callback);
    }

    public void initialize(Context context) {

    }

    public static final class ResultCode {
        public static final int CODE_0 = 0;
        public static final int CODE_1 = 1;
        public static final int CODE_2 = 2;
        public static final int CODE_3 = 3;
        public static final int CODE_4 = 4;
        public static final int CODE_5 = 5;
    }

    public void setRawUrl(String url) {
        // Null or empty input is ignored and the previous base is kept. The scheme check runs on
        // the lowercased text: a URL that already has a scheme is stored lowercased, path
        // included, while any other URL gets an encoded prefix in front of its original casing.
        if (!TextUtils.isEmpty(url)) {
            rawUrl = url;
            String lower = url.toLowerCase();
            boolean hasProtocol = lower.startsWith(HexXorCodec.decodeHexXor("1D020205054F5859", "uvvuvuwvu"))
                    || lower.startsWith(HexXorCodec.decodeHexXor("1E0103074C5A59", "vuwwvuvuu"));
            normalizedUrl = hasProtocol ? lower : (HexXorCodec.decodeHexXor("1E030206054D5A58", "vwvvvwuww") + url);
        }
    }

    public String getRawUrl() {
        return rawUrl;
    }

    public static final class ConfigKeys {
        private ConfigKeys() {
        }

        public static final String CONFIG_KEY_1 = HexXorCodec.decodeHexXor("58034458041F070512145A051207180502", "wuwwwwwvw");
        public static final String CONFIG_KEY_2 = HexXorCodec.decodeHexXor("59014558161A1B131E11", "vwvwuuuuw");
        public static final String CONFIG_KEY_3 = HexXorCodec.decodeHexXor("591B1F191F5A0507", "vvvwvuwwv");
    }

    /**
     * Add additional default parameters
     */
    public void addDefaultParams(HashMap<String, String> params) {
        // Every call rewrites the three built-in keys, including a fresh random UUID and the
        // current RiskTokenManager status code. Caller entries are copied last, so they override
        // matching keys, and a null or empty map adds nothing.
        defaultParams.put(HexXorCodec.decodeHexXor("341A180310180358210E0513", "wuvwuvwuu"), HexXorCodec.decodeHexXor("03130D0158051B141F19", "wvuuwuwuv"));
        defaultParams.put(HexXorCodec.decodeHexXor("061E180713135A01051415121E12", "uvwwvvwuw"), UUID.randomUUID().toString());
        defaultParams.put(HexXorCodec.decodeHexXor("1607053C12", "wwuuvuvuv"), RiskTokenManager.getInstance().getStatusCode() + "");
        if (params != null && !params.isEmpty()) {
            defaultParams.putAll(params);
        }
    }

    public void sendTimestamped(int flag, ReportWriter report, RequestCallback callback) {
        StringBuilder builder = new StringBuilder();
        // A null base becomes an empty string, so before setRawUrl the URL is just the encoded
        // path.
        builder.append(normalizedUrl == null ? "" : normalizedUrl);
        builder.append(HexXorCodec.decodeHexXor("5803445A051F050513145A051006180702", "wuwuvwuvv"));
        String url = builder.toString();
        Headers.Builder params = buildParams(url, report);
        // These two headers are added after buildParams, so the defense headers were computed
        // without them.
        params.add2(HexXorCodec.decodeHexXor("06190603220F0612", "vvuwvvvww"), String.valueOf(flag));
        params.add2(HexXorCodec.decodeHexXor("060C111201", "uvuwuvuwv"), String.valueOf(System.currentTimeMillis()));
        sendRequestLongTimeout(url, params, report, callback);
    }

    public void sendAllParams(HashMap<String, String> params) {
        configureSslParams(params, null);
    }

    public void configureSslParams(HashMap<String, String> params, KeyManager[] keyManagers) {
        // Null or empty maps are ignored and leave the SSL setup unchanged.
        if (params != null && params.size() > 0) {
            requestDispatcher.withSslParams(params, keyManagers);
        }
    }

    /**
     * Execute network request with provided parameters
     */
    public void executeRequest(String url, Headers.Builder headers, ReportWriter report, int timeoutMs, final RequestCallback callback) {
        // Empty URLs fail at once with code -1, before any request is built.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onError(-1, HexXorCodec.decodeHexXor("3E18040357301B07010F", "vwwwwuvwu"));
            }
            return;
        }
        final Request2 request = new Request2.Builder()
                .setUrl(url)
                .protocol(BaseConnection.Protocol.HTTP)
                .headers(headers)
                .requestBody(report)
                .timeout(timeoutMs)
                .build();
        Call2 call = requestDispatcher.newCall(request);
        // Results come back only through these callbacks, not through a return value.
        call.enqueue(new ResponseCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    // Transport exceptions become code -919 with the exception text, which keeps
                    // them apart from HTTP status codes.
                    callback.onError(-919, e.toString());
                }
            }

            @Override
            public void onResponse(HttpResponseBody response) {
                // With no callback the response is dropped without its status being read.
                if (callback == null) {
                    return;
                }
                int code = response.getStatusCode();
                // Only exactly 200 counts as success; 204 or any other status goes to onError with
                // that status as the code.
                if (code == 200) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(code, response.toString());
                }
            }
        });
    }

    public void sendLogRequest(ReportWriter report, RequestCallback reqCallback) {
        StringBuilder builder = new StringBuilder();
        builder.append(normalizedUrl == null ? "" : normalizedUrl);
        builder.append(HexXorCodec.decodeHexXor("58004459151918111C10", "wvwvvvvwu"));
        String url = builder.toString();
        // Unlike sendTimestamped, this adds no extra headers, and it reaches the 13000 ms path
        // through sendBuiltRequest.
        sendBuiltRequest(url, report, reqCallback);
    }

    /**
     * Post async task to thread pool
     */
    public void postRunnable(Runnable command) {
        // A null command or a missing dispatcher is dropped without an error.
        if (command == null) {
            return;
        }
        ThreadPoolWrapper dispatcher = requestDispatcher.getDispatcher();
        if (dispatcher == null) {
            return;
        }
        dispatcher.execute(command);
    }
}
