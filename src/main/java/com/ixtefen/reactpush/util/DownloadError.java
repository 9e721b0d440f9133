package com.ixtefen.reactpush.util;

/** Why a download failed: a code (the HTTP status, or below 0 for React push's own) and a message. */
public class DownloadError extends Exception {

  public final int code;

  public DownloadError(int code, String message) {
    super(message);
    this.code = code;
  }
}
