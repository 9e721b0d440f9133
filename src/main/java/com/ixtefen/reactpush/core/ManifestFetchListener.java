package com.ixtefen.reactpush.core;

import com.ixtefen.reactpush.data.ManifestInfoResponse;

import okhttp3.Response;

/** Told how each request for the manifest info went: the HTTP answer, its body and its time, or the error. */
public interface ManifestFetchListener {

  void onResult(Response response, ManifestInfoResponse body, Long costMillis, Throwable error);
}
