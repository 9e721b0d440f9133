/*
 * Equality, hashing and toString all use the same three int fields, so two results match only when
 * width, height and errorCode are all equal.
 */
package com.dalveren.livenesscheckaurora.camera;

import org.jetbrains.annotations.NotNull;

/**
 * Immutable result of a camera start operation: the preview size and an error code.
 */
public final class CameraStartResult {

  public final int width;
  public final int height;
  public final int errorCode;

  public CameraStartResult(int width, int height, int errorCode) {
    this.width = width;
    this.height = height;
    this.errorCode = errorCode;
  }

  @Override
  @NotNull
  public String toString() {
    return "CameraStartResult(width=" + width + ", height=" + height + ", errorCode="
        + errorCode + ')';
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof CameraStartResult)) {
      return false;
    } else {
      CameraStartResult that = (CameraStartResult) other;
      if (this.width != that.width) {
        return false;
      } else if (this.height != that.height) {
        return false;
      } else {
        return this.errorCode == that.errorCode;
      }
    }
  }

  @Override
  public int hashCode() {
    // Uses a multiplier of 31: width 2, height 3 and errorCode 0 give (2*31+3)*31+0 = 2015. Large
    // values simply wrap on int overflow.
    int result = this.width;
    result = result * 31 + this.height;
    result = result * 31 + this.errorCode;
    return result;
  }
}
