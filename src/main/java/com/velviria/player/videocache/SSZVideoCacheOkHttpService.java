package com.velviria.player.videocache;

import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SSZVideoCacheOkHttpService {
    private static final String TAG = "VideoCacheOkHttpService";
    private static final int CONNECTION_ERROR = -2;
    private static final int CONNECTION_ERROR_CODE = -3;

    public long bytesToSkip;
    private long bytesSkipped;
    private int responseCode;
    private boolean isOpened;

    private InputStream inputStream;
    public HttpURLConnection connection;

    private static final String REQUEST_GET_METHOD = "GET";
    private int connectTimeoutMillis = 15000;
    private int readTimeoutMillis = 15000;
    private boolean allowGzip = false;
    private static final int HTTP_DISCONNECT = CONNECTION_ERROR;

    private static final long MAX_BYTES_TO_DRAIN = 2048;


    /**
     * A reusable buffer for reading and discarding data.
     */
    private static final AtomicReference<byte[]> skipBufferReference = new AtomicReference<>();


    /**
     * Regular expression for the value of a Content-Range header.
     */
    private static final Pattern CONTENT_RANGE_HEADER =
            Pattern.compile("^bytes (\\d+)-(\\d+)/(\\d+)$");

    private void closeConnectionQuietly() {
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception e) {
                e.toString();
            }
            connection = null;
        }
    }

    /**
     * The body is empty, so close(length) has no effect from this call.
     */
    private static void maybeTerminateInputStream(HttpURLConnection connection, long bytesRead) {

    }

    private static long getContentLength(HttpURLConnection connection) {
        long contentLength = -1;
        String contentLengthHeader = connection.getHeaderField("Content-Length");
        if (!TextUtils.isEmpty(contentLengthHeader)) {
            try {
                contentLength = Long.parseLong(contentLengthHeader);
            } catch (NumberFormatException e) {
            }
        }

        // For example, "bytes 100-199/1000" gives a length of 100. A total of "*" does not match
        // the pattern, so the header is ignored.
        String contentRangeHeader = connection.getHeaderField("Content-Range");
        if (!TextUtils.isEmpty(contentRangeHeader)) {
            Matcher matcher = CONTENT_RANGE_HEADER.matcher(contentRangeHeader);
            if (matcher.find()) {
                try {
                    long contentLengthFromRange =
                            Long.parseLong(matcher.group(2)) - Long.parseLong(matcher.group(1)) + 1;
                    if (contentLength < 0) {
                        // No usable Content-Length header. Fall back to the length
                        // calculated here in this case.
                        contentLength = contentLengthFromRange;
                    } else if (contentLength != contentLengthFromRange) {
                        // If there is a discrepancy between the Content-Length and Content-Range
                        // headers, assume the one with the larger value is correct.
                        contentLength = Math.max(contentLength, contentLengthFromRange);
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
        // -1 means neither header gave a usable length.
        return contentLength;
    }


    private HttpURLConnection makeConnection(URL url, long position) throws IOException {

        HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        connection.setConnectTimeout(connectTimeoutMillis);
        connection.setReadTimeout(readTimeoutMillis);

        if(position != 0){
            // Offset 0 sends no Range header, so the server answers with the whole body.
            connection.setRequestProperty("Range", "bytes=" + position + "-");
        }

        // This asks for no content encoding, so byte counts and offsets refer to the content
        // itself and not to a compressed form.
        connection.setRequestProperty("Accept-Encoding","identity");
        connection.setRequestProperty("Icy-MetaData", "1");

        connection.setInstanceFollowRedirects(true);
        connection.setDoOutput(false);
        connection.setRequestMethod("GET");

        // The caller owns the returned connection and must disconnect it.
        connection.connect();

        return connection;
    }

    private void skipInternal() throws IOException {
        if (bytesSkipped == bytesToSkip) {
            return;
        }
        // Taking the shared buffer out with getAndSet gives this thread sole use of it. A
        // concurrent skipper finds null and allocates its own.
        byte[] skipBuffer = skipBufferReference.getAndSet(null);
        if (skipBuffer == null) {
            skipBuffer = new byte[4096];
        }
        while (bytesSkipped < bytesToSkip) {
            int readLength = (int) Math.min(bytesToSkip - bytesSkipped, skipBuffer.length);
            int read = inputStream.read(skipBuffer, 0, readLength);
            // An interrupt ends the skip even when data keeps arriving. On any throw the buffer is
            // not returned, and the next skip allocates a new one.
            if (Thread.currentThread().isInterrupted()) {
                throw new InterruptedIOException();
            }
            if (read == -1) {
                throw new EOFException();
            }
            bytesSkipped += read;
        }
        // Recycle the skip buffer.
        skipBufferReference.set(skipBuffer);
    }


    public void close(long length) {
        try {
            if (inputStream != null) {
                maybeTerminateInputStream(connection, length);
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.toString();
                }
            }
        } finally {
            inputStream = null;

            closeConnectionQuietly();
            if (isOpened) {
                isOpened = false;
            }
        }
    }

    public long open(String url, long offset) {
        HttpURLConnection connection = null;
        try {
            // The connection is kept in the field as well, so closeConnectionQuietly can
            // disconnect it on the failure paths below.
            connection = this.connection=makeConnection(new URL(url), offset);
        } catch (IOException e) {
            e.toString();
            return CONNECTION_ERROR;
        }

        try {
            responseCode = connection.getResponseCode();
        } catch (IOException e) {
            closeConnectionQuietly();
            return CONNECTION_ERROR;
        }
        // Callers must tell the results apart: -1 is unknown length, -2 is a connection or IO
        // error, and -3 is a non-2xx status.
        if (responseCode < 200 || responseCode > 299) {
            closeConnectionQuietly();
            return CONNECTION_ERROR_CODE;
        }

        // A 200 for a nonzero offset means the server ignored Range and sent the body from byte 0,
        // so the first offset bytes are discarded on read. A 206 already starts at the offset. For
        // example, offset 1000 with a 200 and Content-Length 5000 returns 4000 and skips 1000.
        bytesToSkip = responseCode == 200 && offset != 0 ? offset : 0;
        bytesSkipped = 0;

        long contentLength = getContentLength(this.connection);
        long length = contentLength != -1 ? (contentLength - bytesToSkip)
                : -1;

        try {
            inputStream = this.connection.getInputStream();
        } catch (IOException e) {
            closeConnectionQuietly();
            e.toString();
            return CONNECTION_ERROR;
        }

        isOpened = true;
        return length;
    }


    /**
     * Reads up to {@code length} bytes of data and stores them into {@code buffer}, starting at
     * index {@code offset}.
     * <p>
     * This method blocks until at least one byte of data can be read, the end of the stream is
     * reached, or an error occurs.
     *
     * @param buffer A target array into which data should be written.
     * @param offset The offset into the target array at which to write.
     * @param readLength The maximum number of bytes to read from the source.
     * @return The number of bytes read, -1 at the end of the stream, or {@link #CONNECTION_ERROR}
     * if an error occurs reading from the source.
     */
    public int read(byte[] buffer, int offset, int readLength){
        try {
            // The skip runs lazily on the first read and returns at once afterwards. An early end
            // of stream during the skip surfaces as -2, not -1.
            skipInternal();
            return inputStream.read(buffer, offset, readLength);
        } catch (IOException e) {
            e.toString();
            return CONNECTION_ERROR;
        }

    }

    public static SSZVideoCacheOkHttpService createInstance() {
        return new SSZVideoCacheOkHttpService();
    }
}
