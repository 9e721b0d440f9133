/*
 * Sends one HTTP request over HttpURLConnection and wraps the reply in an HttpResponseBody.
 * configureConnection must run first, because it stores the connection that writeRequestBody,
 * readResponse and readResponseAsync use without a null check; only disconnect tolerates a missing
 * connection. sendRequest just writes the body. Both read methods build the same HttpResponseBody
 * from the response code, headers, content length, the request's user agent and the inherited
 * inputStream; one returns it and the other hands it to the callback. closeStreams closes the
 * inherited output and input streams together.
 */
package com.dalveren.shpssdk.network.http.connection;

import com.dalveren.shpssdk.codec.HexXorCodec;
import com.dalveren.shpssdk.network.NetworkClient;
import com.dalveren.shpssdk.net.HttpResponseBody;
import com.dalveren.shpssdk.network.http.body.IoUtils;
import com.dalveren.shpssdk.network.http.body.ReportWriter;
import com.dalveren.shpssdk.network.http.call.ProgressListener2;
import com.dalveren.shpssdk.network.http.call.ResponseCallback;
import com.dalveren.shpssdk.network.request.Request2;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class UrlConnectionTransport extends BaseConnection {

    private HttpURLConnection connection;
    private ProgressListener2 progressListener;

    public UrlConnectionTransport(NetworkClient networkClient, Request2 request2) {
        super(networkClient, request2);
    }

    public UrlConnectionTransport(NetworkClient networkClient, Request2 request2,
            ProgressListener2 progressListener) {
        super(networkClient, request2);
        this.progressListener = progressListener;
    }

    /**
     * 异常不做处理（空实现）
     */
    public static void printStackTrace(Throwable e) {
    }

    /**
     * 主动关闭网络连接
     * 依赖参数为{@link  HttpURLConnection}，
     */
    @Override
    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * 返回{@link com.dalveren.shpssdk.net.HttpResponseBody  所有需要的网络请求信息集合}
     */
    @Override
    public HttpResponseBody readResponse() throws IOException {
        //------------请求返回信息--------
        Map<String, List<String>> headerFields = null;
        try {
            // A failure while reading headers is swallowed by the empty printStackTrace, so the
            // response is still built with null headers; getResponseCode below can still throw.
            headerFields = connection.getHeaderFields();
        } catch (Throwable e) {
            printStackTrace(e);
        }
        return new HttpResponseBody(connection.getResponseCode(),
                inputStream, headerFields, request.getUserAgent(), connection.getContentLength());
    }

    @Override
    public void prepareStream() {
    }

    @Override
    public void sendRequest() throws IOException {

        writeRequestBody();
    }

    /**
     * 发送请求参数
     */
    @Override
    public void writeRequestBody() throws IOException {

        //发送请求参數
        connection.setDoOutput(true);
        // Request properties and setDoOutput have to be set before getOutputStream, since
        // HttpURLConnection rejects them once the connection is open.
        connection.setRequestProperty(HexXorCodec.decodeHexXor("351919011019025B220F0612","vvwuuwvvv"),
                encodeValue(request.getBody()));
        // Stored in the inherited outputStream field so closeStreams can close it later.
        outputStream = new DataOutputStream(connection.getOutputStream());
        ReportWriter requestBody = request.getRequestBody();
        // Without a request body the output stream is still opened, but nothing is written to it.
        if (requestBody != null) {
            requestBody.setOutput(outputStream);
            // progressListener is null when the two-argument constructor was used.
            requestBody.writeTo(progressListener);
        }
    }



    @Override
    public void readResponseAsync(ResponseCallback responseCallback) throws IOException {
        //------------请求返回信息--------
        Map<String, List<String>> headerFields = null;
        try {
            headerFields = connection.getHeaderFields();
        } catch (Throwable e) {
            printStackTrace(e);
        }
        responseCallback.onResponse(new HttpResponseBody(connection.getResponseCode(),
                inputStream, headerFields, request.getUserAgent(), connection.getContentLength()));
    }

    @Override
    public void finishRequest() {
    }

    @Override
    public void closeStreams() {

        IoUtils.close(outputStream, inputStream);
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void configureConnection(URLConnection urlConnection, String method)
            throws ProtocolException {
        // Throws ClassCastException if the URLConnection is not an HttpURLConnection.
        connection = (HttpURLConnection) urlConnection;

        //设置请求类型
        connection.setRequestMethod(method);
        connection.setUseCaches(true);
        //设置读取、连接超时时间
        connection.setConnectTimeout(request.getTimeout());
        connection.setReadTimeout(request.getTimeout());

        // Streams the body in 1024-byte chunks, so no Content-Length has to be known before
        // writing.
        connection.setChunkedStreamingMode(1024);
        connection.setRequestProperty(HexXorCodec.decodeHexXor("361514120602583916191102161113","wvwwvvuuw"),
                HexXorCodec.decodeHexXor("0C1D5B3638","vuvuvuwvv"));

        connection.setRequestProperty(HexXorCodec.decodeHexXor("361E1407061302","uvuuuvvvw"), request.getUserAgent());
        connection.setRequestProperty(HexXorCodec.decodeHexXor("3418181B1316011C1A19","wwvuvuuuu"),
                HexXorCodec.decodeHexXor("3E1010055A361A1F0110","uuuuwwvvw"));
    }
}
