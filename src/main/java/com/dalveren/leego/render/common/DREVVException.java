package com.dalveren.leego.render.common;

/** A renderer failure, with the error code that tells its kind (0 when none is given). */
public class DREVVException extends Exception {

  private final int errorCode;

  public DREVVException(String message) {
    this(0, message);
  }

  public DREVVException(int errorCode, String message) {
    super(message);
    this.errorCode = errorCode;
  }

  /** Whether the page's tracker counts the failure as a key error; the renderer raises none here. */
  public boolean isKeyError() {
    return false;
  }

  public int getErrorCode() {
    return errorCode;
  }
}
