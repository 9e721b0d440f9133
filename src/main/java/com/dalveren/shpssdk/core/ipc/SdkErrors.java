/*
 * Error helpers that turn a numeric code, optionally with a message, into an exception. Both throw
 * a checked Exception whose message starts with the code and rethrow it through sneakyThrow, so
 * callers need not declare it. Although the methods return void, they never return normally.
 */
package com.dalveren.shpssdk.core.ipc;

import android.text.TextUtils;

import com.dalveren.shpssdk.codec.HexXorCodec;

public final class SdkErrors {

    public static final int ERR_EMPTY_RESULT = 102001;
    public static final int ERR_NULL_PAYLOAD = 102002;
    public static final int ERR_HEADER_TOO_SHORT = 102003;
    public static final int ERR_PAYLOAD_TOO_LARGE = 102004;
    public static final int ERR_BODY_TOO_SHORT = 102005;
    public static final int ERR_GENERIC = 101001;
    public static final int ERR_MISSING_CERT_EXTENSION = 103001;

    public static void throwWithMessage(int code, String msg) {
        try {
            // An empty or null message falls back to the bare code as the exception message.
            if (!TextUtils.isEmpty(msg))
                throw new Exception(code + HexXorCodec.decodeHexXor("5B", "wuwwvwvuv") + msg);
            else
                throwCode(code);
        } catch (Throwable e) {
            throw SdkErrors.<RuntimeException>sneakyThrow(e);
        }
    }

    public static void throwCode(int code) {
        try {
            throw new Exception(Integer.toString(code));
        } catch (Throwable e) {
            throw SdkErrors.<RuntimeException>sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast is erased at runtime, so the original checked exception propagates unchanged.
        throw (T) t;
    }
}
