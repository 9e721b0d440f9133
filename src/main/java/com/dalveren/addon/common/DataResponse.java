package com.dalveren.addon.common;

import com.google.gson.Gson;

/** What an add-on answers JavaScript: error 0 with optional data, or an error code and message. */
public class DataResponse<T> {

  private static final Gson GSON = new Gson();

  private final int error;
  private final String errorMsg;
  private final T data;

  protected DataResponse(int error, String errorMsg, T data) {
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

  /** An error with code 1, the code of a failed call. */
  public static <T> DataResponse<T> error() {
    return error(1, null);
  }

  public static <T> DataResponse<T> error(String errorMsg) {
    return error(1, errorMsg);
  }

  public static <T> DataResponse<T> error(int error, String errorMsg) {
    return new DataResponse<>(error, errorMsg, null);
  }

  public String toJson() {
    return GSON.toJson(this);
  }
}
