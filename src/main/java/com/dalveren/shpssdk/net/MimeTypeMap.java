/*
 * Maps the suffix of a URI to a MIME type string. The singleton constructor reads a classpath
 * resource byte by byte into memory, closing both streams in finally and swallowing any error;
 * lookupMimeType builds a key from the URI and reads mimeTypes, falling back to a fixed default
 * key when the key is absent.
 */
package com.dalveren.shpssdk.net;

import com.dalveren.shpssdk.codec.HexXorCodec;
import com.dalveren.shpssdk.network.http.body.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;

public class MimeTypeMap {

    /**
     * Eager singleton, so the resource read happens once, on first use of the class.
     */
    private static final MimeTypeMap instance = new MimeTypeMap();

    private Map<String, String> mimeTypes;

    private MimeTypeMap() {
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            // Resource path is decoded at run time; getResourceAsStream returns null when the
            // resource is missing, and then nothing is read.
            inputStream = getClass().getResourceAsStream(HexXorCodec.decodeHexXor("5A1604061201055A161A190310190129010C0512591F041A18", "uwwuwuvuu"));
            if (inputStream != null) {
                byteArrayOutputStream = new ByteArrayOutputStream();
                for (; ; ) {
                    int byteCount = inputStream.read();
                    if (byteCount == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(byteCount);
                }

                byteArrayOutputStream.toString();
            }
        } catch (Throwable tr) {
            printStackTraceShielded(tr);
        } finally {
            IoUtils.closeQuietly(byteArrayOutputStream, inputStream);
        }
    }

    /**
     * Stack traces are intentionally suppressed.
     */
    public static void printStackTraceShielded(Throwable e) {
    }

    public static MimeTypeMap getInstance() {
        return instance;
    }

    /**
     * uri must not be null. When it contains one marker, the key is everything from the last
     * occurrence of a second marker to the end, lower-cased; otherwise a fixed key is used. A key
     * missing from mimeTypes falls back to the value for another fixed key, which may itself be
     * null.
     */
    public String lookupMimeType(String uri) {
        String key;
        if (uri.contains(HexXorCodec.decodeHexXor("58", "vwuvwvvww"))) {
            key = uri.substring(uri.lastIndexOf(HexXorCodec.decodeHexXor("59", "wvwwuwuuw"))).toLowerCase();
        } else {
            key = HexXorCodec.decodeHexXor("5B5D", "uwwuuuuvv");
        }
        return mimeTypes.containsKey(key) ? mimeTypes.get(key) : mimeTypes.get(HexXorCodec.decodeHexXor("5B5C", "uvvvvwwvw"));
    }
}
