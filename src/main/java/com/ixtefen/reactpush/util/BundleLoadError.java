package com.ixtefen.reactpush.util;

/** Why a page's bundles could not be loaded: its error code, and what happened. */
public class BundleLoadError extends Exception {

  public enum ErrorCode {
    NOT_ENOUGH_STORAGE,
    NETWORK_ERROR,
    BUNDLE_NOT_FOUND,
    TIMEOUT
  }

  public final ErrorCode errorCode;

  public BundleLoadError(ErrorCode errorCode, String message) {
    super(message);
    this.errorCode = errorCode;
  }

  public ErrorCode getErrorCode() {
    return errorCode;
  }
}
