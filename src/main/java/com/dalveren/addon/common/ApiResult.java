package com.dalveren.addon.common;

/** What an add-on's call ends in: error 0 on success, else an error code and message. */
public class ApiResult<T> {

    /** The code of a failure that the add-on could not tell more of. */
    public static final int GENERAL_ERROR = 1;

    public final int error;
    public final String errorMessage;
    public final T data;

    public ApiResult(int error, T data, String errorMessage) {
        this.error = error;
        this.errorMessage = errorMessage;
        this.data = data;
    }

    public static <T> ApiResult<T> success() {
        return new ApiResult<>(0, null, (String) null);
    }

    public static <T> ApiResult<T> success(T data) {
        return new ApiResult<>(0, data, null);
    }

    public static <T> ApiResult<T> error(int error, String errorMessage) {
        return new ApiResult<>(error, null, errorMessage);
    }

    public static <T> ApiResult<T> failure() {
        return error(GENERAL_ERROR, null);
    }

    public static <T> ApiResult<T> failure(String errorMessage) {
        return error(GENERAL_ERROR, errorMessage);
    }

    public static <T> ApiResult<T> failure(int error, String errorMessage) {
        return error(error, errorMessage);
    }

    public static <T> ApiResult<T> generalError(String errorMessage) {
        return error(GENERAL_ERROR, errorMessage);
    }
}
