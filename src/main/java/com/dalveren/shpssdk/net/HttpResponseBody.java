/*
 * Holds one HTTP response: status code, headers, declared length and the raw body stream. getText
 * drains that stream once into a string decoded with charsetName, caches it and closes the stream;
 * getStream hands out the same stream, so bytes a caller reads from it are no longer available to
 * getText.
 */
package com.dalveren.shpssdk.net;

import com.dalveren.shpssdk.network.http.body.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class HttpResponseBody {

    private String text;
    private final int statusCode;
    private final InputStream stream;
    private final Map<String, List<String>> headers;
    private final String charsetName;
    private final int contentLength;

    public HttpResponseBody(int statusCode, InputStream stream, Map<String, List<String>> headers, String charsetName, int contentLength) {
        this.statusCode = statusCode;
        this.stream = stream;
        this.headers = headers;
        this.charsetName = charsetName;
        this.contentLength = contentLength;
    }

    /**
     * Stack traces are intentionally suppressed.
     */
    public static void printStackTraceShielded(Throwable e) {
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * IoUtils.closeQuietly keeps close errors from reaching the caller.
     */
    public void closeStream() {
        IoUtils.closeQuietly(stream);
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public InputStream getStream() {
        return stream;
    }

    public int getContentLength() {
        return contentLength;
    }

    /**
     * On the first call reads byte by byte until -1, decodes with charsetName and closes the
     * stream in finally whether or not reading succeeded; if reading or decoding throws, text
     * stays null and null is returned.
     */
    public String getText() {
        if (text == null) {
            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                int bits;
                while ((bits = stream.read()) != -1) {
                    outputStream.write(bits);
                }
                text = outputStream.toString(charsetName);
            } catch (Throwable tr) {
                printStackTraceShielded(tr);
            } finally {
                closeStream();
            }
        }
        return text;
    }
}
