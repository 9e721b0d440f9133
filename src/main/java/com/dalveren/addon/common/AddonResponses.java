package com.dalveren.addon.common;

/**
 * The answer that an add-on's bridge gives JavaScript: error 0 with the data, or an error code
 * with its message.
 */
public class AddonResponses<T> {

    public final int error;
    public final String errorMessage;
    public final T data;

    public AddonResponses(int error, String errorMessage, T data) {
        this.error = error;
        this.errorMessage = errorMessage;
        this.data = data;
    }

    public static <T> AddonResponses<T> success(T data) {
        return new AddonResponses<>(0, null, data);
    }

    public static <T> AddonResponses<T> successEmpty() {
        return new AddonResponses<>(0, null, null);
    }

    public static <T> AddonResponses<T> error(String message) {
        return new AddonResponses<>(1, message, null);
    }
}
