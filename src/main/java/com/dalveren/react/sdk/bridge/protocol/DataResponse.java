package com.dalveren.react.sdk.bridge.protocol;

/**
 * The answer of a bridge call to JavaScript: error 0 and the data, or an error code and message.
 */
public class DataResponse<T> {

  public final int error;
  public final String errorMsg;
  public final T data;

  public DataResponse(int error, String errorMsg, T data) {
    this.error = error;
    this.errorMsg = errorMsg;
    this.data = data;
  }

  public static <T> DataResponse<T> success() {
    return new DataResponse<>(0, null, null);
  }

  public static <T> DataResponse<T> success(T data) {
    return new DataResponse<>(0, null, data);
  }

  public static <T> DataResponse<T> error() {
    return new DataResponse<>(1, null, null);
  }

  public static <T> DataResponse<T> error(String message) {
    return new DataResponse<>(1, message, null);
  }

  public static <T> DataResponse<T> error(int error, String message) {
    return new DataResponse<>(error, message, null);
  }
}
