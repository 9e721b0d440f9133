package com.dalveren.shpssdk.network.http.connection;

import com.dalveren.shpssdk.net.HttpResponseBody;
import com.dalveren.shpssdk.network.NetworkClient;
import com.dalveren.shpssdk.network.http.body.ReportWriter;
import com.dalveren.shpssdk.network.http.call.ResponseCallback;
import com.dalveren.shpssdk.network.request.Headers;
import com.dalveren.shpssdk.network.request.MultipartBuilder;
import com.dalveren.shpssdk.network.request.Request2;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * One request over a URLConnection, in fixed steps that the subclass fills in: configure the
 * connection, send the request, then read the response. The request's method field holds its
 * URL.
 */
public abstract class BaseConnection {

    /** How a request is sent: GET, or HTTP for a POST of its body. */
    public enum Protocol {
        GET("GET"),
        HTTP("POST");

        private final String method;

        Protocol(String method) {
            this.method = method;
        }
    }

    protected final NetworkClient client;
    protected final Request2 request;
    protected DataOutputStream outputStream;
    protected InputStream inputStream;

    protected BaseConnection(NetworkClient client, Request2 request) {
        this.client = client;
        this.request = request;
    }

    public abstract void configureConnection(URLConnection connection, String method) throws ProtocolException;

    public abstract void prepareStream();

    public abstract void sendRequest() throws IOException;

    public abstract void writeRequestBody() throws IOException;

    public abstract void finishRequest();

    public abstract HttpResponseBody readResponse() throws IOException;

    public abstract void readResponseAsync(ResponseCallback callback) throws IOException;

    public abstract void closeStreams();

    public abstract void onRetry();

    public abstract void disconnect();

    /** The Content-Type of the request body. */
    protected String encodeValue(MultipartBuilder body) {
        return ReportWriter.DEFAULT_HEADER;
    }

    /** Whether https requests check the host name through LenientHostnameVerifier; they do. */
    protected boolean isHostnameVerificationEnabled() {
        return true;
    }

    private void send() throws IOException {
        URL url = new URL(request.getMethod());
        URLConnection connection = client.getProxy() == null ? url.openConnection() : url.openConnection(client.getProxy());
        configureConnection(connection, request.getProtocol().method);
        Headers headers = request.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, List<String>> header : headers.getValues().entrySet()) {
                for (String value : header.getValue()) {
                    connection.addRequestProperty(header.getKey(), value);
                }
            }
        }
        prepareStream();
        sendRequest();
        finishRequest();
        int code = connection instanceof HttpURLConnection ? ((HttpURLConnection) connection).getResponseCode() : 200;
        inputStream = code >= 400 ? ((HttpURLConnection) connection).getErrorStream() : connection.getInputStream();
    }

    /** Sends the request and returns the response; its body is read from the stream later. */
    public HttpResponseBody getResponse() throws IOException {
        send();
        return readResponse();
    }

    /**
     * Sends the request and hands the response, or the failure, to the callback; the streams are
     * closed once the callback returns.
     */
    public void start(ResponseCallback callback) {
        try {
            send();
            readResponseAsync(callback);
        } catch (Exception e) {
            onRetry();
            if (callback != null) {
                callback.onFailure(e);
            }
        } finally {
            closeStreams();
        }
    }
}
