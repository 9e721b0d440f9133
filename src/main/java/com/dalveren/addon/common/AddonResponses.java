package com.dalveren.addon.common;

/**
 * What an addon hands back to its caller: success with optional data, or an error code and
 * message.
 */
public final class AddonResponses<T> {
    public final int errorCode;
    public final String errorMessage;
    public final T data;

    private AddonResponses(int errorCode, String errorMessage, T data) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.data = data;
    }

    public static <T> AddonResponses<T> successWithData(T data) {
        return new AddonResponses<>(0, null, data);
    }

    public static <T> AddonResponses<T> success(T data) {
        return successWithData(data);
    }

    public static <T> AddonResponses<T> success() {
        return successEmpty();
    }

    public static <T> AddonResponses<T> successEmpty() {
        return new AddonResponses<>(0, null, null);
    }

    /** An error with code 1, the code of a failed call. */
    public static <T> AddonResponses<T> error(String errorMessage) {
        return error(1, errorMessage);
    }

    public static <T> AddonResponses<T> error(int errorCode, String errorMessage) {
        return new AddonResponses<>(errorCode, errorMessage, null);
    }

    /** An error that still carries data for the caller. */
    public static <T> AddonResponses<T> errorWithData(int errorCode, T data, String errorMessage) {
        return new AddonResponses<>(errorCode, errorMessage, data);
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
