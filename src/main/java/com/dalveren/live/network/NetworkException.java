/*
 * Models each way a network request can fail as a checked exception. Each nested final subclass
 * picks the error code, message, data and cause it hands to the shared constructor. That
 * constructor turns a null message into an empty one and, when the message is empty and a cause
 * exists, uses the cause's text instead. ExceptionMapper, shared through MAPPER, turns any
 * Throwable from a Retrofit call into one of these, so callers can branch on the subclass.
 */
package com.dalveren.live.network;

import android.text.TextUtils;

import com.dalveren.live.network.common.NetworkUtils;

import java.io.InterruptedIOException;

import kotlin.text.StringsKt;
import retrofit2.Call;

/**
 * Failure of a network request; each subclass stands for one failure case.
 */
public abstract class NetworkException extends Exception {

    /**
     * Starts as ERR_CODE_DEFAULT (-1); toString treats that value as no code and leaves it out.
     */
    public int errorCode = ERR_CODE_DEFAULT;

    public String errorMessage = "";
    public Object data;

    public static final ExceptionMapper MAPPER = new ExceptionMapper();

    public NetworkException(int errorCode, String errorMessage, Object data,
        Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage == null ? "" : errorMessage;
        this.data = data;
        // Tests the argument, not the field, so both null and "" count as empty; e.g. new
        // TimeOut(name, cause, null) ends up with cause.toString() as its message.
        if (cause != null && TextUtils.isEmpty(errorMessage)) {
            this.errorMessage = cause.toString();// 没有错误信息时用cause的描述
        }
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder(getClass().getSimpleName() + " :{ ");
        // Each part is appended only when set; e.g. a BizFailure with code 5, message "bad" and no
        // cause prints "BizFailure :{ errorCode = 5)\terrMsg = bad", and the closing "\t}" appears
        // only together with a cause.
        if (errorCode != ERR_CODE_DEFAULT) {
            stringBuilder.append("errorCode = " + errorCode + ")");
        }
        if (!"".equals(errorMessage)) {
            stringBuilder.append("\terrMsg = " + errorMessage);
        }
        if (getCause() != null) {
            stringBuilder.append("\tcause = " + getCause() + "\t}");
        }
        return stringBuilder.toString();
    }

    public static final class CancelByUser extends NetworkException {

        public CancelByUser(String message) {
            super(ERR_CODE_DEFAULT, "cancel by user, usually switch live room", null, null);
        }
    }

    public static final class HasCancel extends NetworkException {

        public HasCancel(String requestName, String errorMsg) {
            super(ERR_CODE_DEFAULT, errorMsg, null, null);
        }
    }

    public static final class TimeOut extends NetworkException {
        public TimeOut(String requestName, Throwable cause, String errorMsg) {
            super(ERR_CODE_DEFAULT, errorMsg, null, cause);
        }
    }

    /**
     * 这个class代表 Throwable的转化
     * UnknownHost也在这里出现
     */
    public static final class Other extends NetworkException {

        public Other(Throwable t, String url) {
            // t must not be null, since t.toString() is evaluated before the super constructor
            // runs.
            super(ERR_CODE_DEFAULT, t.toString(), null, t);
        }
    }

    public static final class DataNull extends NetworkException {

        public DataNull(int errCode, String errMsg, String url) {
            super(errCode, errMsg, null, null);
        }
    }

    public static final class BodyInvalid extends NetworkException {

        public BodyInvalid(String s) {
            super(ERR_CODE_DEFAULT, null, null, null);
        }
    }

    public static final class BodyNull extends NetworkException {

        public BodyNull(int errCode, String errMsg, String url) {
            super(errCode, errMsg, null, null);
        }
    }

    public static final class ResponseNotSuccessNull extends NetworkException {

        public ResponseNotSuccessNull(int errCode, String errMsg, String url) {
            super(errCode, errMsg, null, null);
        }
    }

    public static final class ResponseNull extends NetworkException {

        public ResponseNull(String s) {
            super(ERR_CODE_DEFAULT, null, null, null);
        }
    }

    public static final class BizFailure extends NetworkException {

        /**
         * The only case that keeps response data on the exception.
         */
        public BizFailure(int errCode, String errMsg, String url, Object data) {
            super(errCode, errMsg, data, null);
        }
    }

    public static final class Success extends NetworkException {

        public Success(String s) {
            super(ERR_CODE_DEFAULT, null, null, null);
        }
    }

    public static final int ERR_CODE_DEFAULT = -1;

    /**
     * Turns a throwable from a call into a NetworkException: timeouts become TimeOut, the rest Other.
     */
    public static final class ExceptionMapper {

        public final NetworkException toNetworkException(Throwable t,
            Call<?> call) {
            // Checks run in order. An existing NetworkException is returned unchanged. An
            // InterruptedIOException, which includes socket timeouts, or a message containing
            // "timeout", matched case-sensitively, becomes TimeOut. Anything else becomes Other.
            // E.g. an IOException with message "Read timeout" maps to TimeOut, and one with
            // "Timeout" maps to Other.
            if (t instanceof NetworkException) {
                return (NetworkException) t;
            } else if (t instanceof InterruptedIOException || (t.getMessage() != null && StringsKt
                .contains(t.getMessage(), "timeout", false))) {

                // The message ends with the cause's message, or the text null when t has no cause.
                return new TimeOut(NetworkUtils.INSTANCE.getUrl(call), t,
                    "timeout by okhttp default " + (t.getCause() != null ? t.getCause().getMessage()
                        : null));
            } else {
                return new Other(t, NetworkUtils.INSTANCE.getUrl(call));
            }
        }
    }
}
