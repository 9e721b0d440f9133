package com.ixtefen.reactpush.util;

/**
 * Why a download or a load failed: a code (the HTTP status, or below 0 for React push's own) and a
 * message; a page's screen takes it as a bundle load error with none of its error codes.
 */
public class DownloadError extends BundleLoadError {

  public final int code;

  public DownloadError(int code, String message) {
    super(null, message);
    this.code = code;
  }
}
