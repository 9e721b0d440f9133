/*
 * Drives one HTTPS request through HttpsURLConnection. configureConnection stores the connection
 * and sets the client's socket factory, method, caching, timeouts and fixed headers. When enabled,
 * it also installs a hostname verifier that defers to the platform default through verifyHost.
 * sendRequest writes the body through the request's ReportWriter, reporting progress to the
 * listener. readResponse and readResponseAsync both wrap the status code, inherited input stream,
 * headers and content length in an HttpResponseBody.
 */
package com.dalveren.shpssdk.network.http.connection;

import com.dalveren.shpssdk.net.HttpResponseBody;
import com.dalveren.shpssdk.network.NetworkClient;
import com.dalveren.shpssdk.network.http.body.IoUtils;
import com.dalveren.shpssdk.network.http.body.ReportWriter;
import com.dalveren.shpssdk.network.http.call.ProgressListener2;
import com.dalveren.shpssdk.network.http.call.ResponseCallback;
import com.dalveren.shpssdk.network.request.Request2;
import com.dalveren.shpssdk.codec.HexXorCodec;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ProtocolException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class HttpsConnection extends BaseConnection {

    /**
     * Assigned only in configureConnection, so it is null before that runs.
     */
    private HttpsURLConnection connection;
    private ProgressListener2 listener;

    /**
     * Called by LenientHostnameVerifier; returns whatever the platform default hostname verifier
     * decides.
     */
    public static boolean verifyHost(String hostname, SSLSession session) {
        return trustAllHosts(hostname, session);
    }

    // checks the host name with the platform's default host name verifier
    private static boolean trustAllHosts(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    /**
     * Takes a throwable and does nothing with it.
     */
    public static void printStackTrace(Throwable e) {
    }

    /**
     * Without a listener, writeRequestBody passes null to the ReportWriter.
     */
    public HttpsConnection(NetworkClient factory, Request2 request) {
        super(factory, request);
    }

    public HttpsConnection(NetworkClient factory, Request2 request, ProgressListener2 listener) {
        super(factory, request);
        this.listener = listener;
    }

    @Override
    public void configureConnection(URLConnection connection, String method) throws ProtocolException {
        // The cast throws ClassCastException if the connection is not HttpsURLConnection.
        this.connection = (HttpsURLConnection) connection;
        this.connection.setSSLSocketFactory(client.getSslSocketFactory());
        this.connection.setRequestMethod(method);
        this.connection.setUseCaches(true);
        // The same request timeout, in milliseconds, bounds both connecting and each read.
        this.connection.setConnectTimeout(request.getTimeout());
        this.connection.setReadTimeout(request.getTimeout());
        this.connection.setRequestProperty(HexXorCodec.decodeHexXor("371415130502583A16181003171213", "vwvvuvuvw"), HexXorCodec.decodeHexXor("0D1D5B3638", "wuvuvvvuw"));
        // The user agent header takes the request's own value; the other two headers have fixed
        // encoded names and values.
        this.connection.setRequestProperty(HexXorCodec.decodeHexXor("341F1605041303", "wwwwwvwvv"), request.getUserAgent());
        this.connection.setRequestProperty(HexXorCodec.decodeHexXor("3418191B1214031F1A19", "wwwuwwwvu"), HexXorCodec.decodeHexXor("3E12100758341A1E0110", "uwuwuuvww"));
        if (isHostnameVerificationEnabled()) {
            this.connection.setHostnameVerifier(new LenientHostnameVerifier());
        }
    }

    @Override
    public void prepareStream() {

    }

    @Override
    public void sendRequest() throws IOException {

        writeRequestBody();
    }

    @Override
    public void finishRequest() {

    }

    @Override
    public void writeRequestBody() throws IOException {

        // Must come before getOutputStream, which throws ProtocolException when output is not
        // enabled.
        connection.setDoOutput(true);
        // Header set before the output stream is opened, since request properties cannot be
        // changed once the connection is made.
        connection.setRequestProperty(HexXorCodec.decodeHexXor("35191B031218015A220F0610", "vvuwwvuwv"), encodeValue(request.getBody()));
        outputStream = new DataOutputStream(connection.getOutputStream());

        ReportWriter writer = request.getRequestBody();
        // With no writer the output stream is opened but nothing is written to it.
        if (writer != null) {
            writer.setOutput(outputStream);
            writer.writeTo(listener);
        }
    }

    @Override
    public HttpResponseBody readResponse() throws IOException {
        Map<String, List<String>> headerList;
        try {
            // A failure reading headers is swallowed and the response is built with null headers.
            headerList = connection.getHeaderFields();
        } catch (Throwable t) {
            printStackTrace(t);
            headerList = null;
        }
        // getResponseCode can still throw IOException; getContentLength gives -1 when the length
        // is unknown.
        return new HttpResponseBody(connection.getResponseCode(), inputStream, headerList, request.getUserAgent(), connection.getContentLength());
    }

    @Override
    public void readResponseAsync(ResponseCallback listener) throws IOException {
        Map<String, List<String>> headerList;
        try {
            headerList = connection.getHeaderFields();
        } catch (Throwable t) {
            printStackTrace(t);
            headerList = null;
        }
        // The callback is invoked on the calling thread; failures are thrown to the caller rather
        // than sent to onFailure.
        listener.onResponse(
                new HttpResponseBody(connection.getResponseCode(), inputStream, headerList, request.getUserAgent(), connection.getContentLength())
        );
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void closeStreams() {
        // Closes both inherited streams together.
        IoUtils.closeQuietly(outputStream, inputStream);
    }

    @Override
    public void disconnect() {
        // Null check lets disconnect run safely before configureConnection.
        if (connection != null) connection.disconnect();
    }
}
