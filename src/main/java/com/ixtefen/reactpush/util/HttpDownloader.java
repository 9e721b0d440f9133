package com.ixtefen.reactpush.util;

import com.facebook.react.modules.network.ProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL to a file on OkHttp's threads (or on the caller's, when synchronous), then hands
 * the file to its callback; a failed request, a status other than 2xx or a failed write goes to
 * onFailure and leaves no file.
 */
public class HttpDownloader implements DownloadFuture {

  /** Told of a download's end, on the download's thread. */
  public interface DownloadCallback {

    void onDownloaded(File file);

    void onFailure(Call call, DownloadError error);
  }

  protected final OkHttpClient client;
  protected final File file;
  protected final String url;
  protected final DownloadCallback callback;
  /** Whether start() downloads on the caller's thread. */
  protected boolean synchronous;
  /** Told of the bytes downloaded; none by default. */
  protected ProgressListener progressListener;
  private Call call;
  private boolean cancelled;
  private boolean ended;

  public HttpDownloader(OkHttpClient client, String path, String url, DownloadCallback callback) {
    this.client = client;
    this.file = new File(path);
    this.url = url;
    this.callback = callback;
  }

  /** Starts the download; null when the URL is no valid HTTP URL or the download was called off. */
  public Call start() {
    Request request;
    try {
      request = new Request.Builder().url(url).build();
    } catch (IllegalArgumentException | NullPointerException e) {
      callback.onFailure(null, new DownloadError(-50, "Invalid URL: " + url));
      return null;
    }
    synchronized (this) {
      if (cancelled) {
        return null;
      }
      call = client.newCall(request);
    }
    if (synchronous) {
      try {
        handle(call, call.execute());
      } catch (IOException e) {
        fail(call, new DownloadError(-1, e.toString()));
      }
      return call;
    }
    call.enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        fail(call, new DownloadError(-1, e.toString()));
      }

      @Override
      public void onResponse(Call call, Response response) {
        handle(call, response);
      }
    });
    return call;
  }

  @Override
  public synchronized boolean cancel(boolean mayInterruptIfRunning) {
    if (ended || (call != null && !mayInterruptIfRunning)) {
      return false;
    }
    cancelled = true;
    if (call != null) {
      call.cancel();
    }
    return true;
  }

  /** What is done with the downloaded file before the callback has it; nothing here. */
  protected void onFile(File downloaded) throws IOException {
  }

  private void handle(Call call, Response response) {
    try (ResponseBody body = response.body()) {
      if (!response.isSuccessful() || body == null) {
        fail(call, new DownloadError(response.code(), "HTTP " + response.code() + " for " + url));
        return;
      }
      write(body.byteStream(), body.contentLength());
      onFile(file);
    } catch (IOException e) {
      file.delete();
      fail(call, new DownloadError(-2, e.toString()));
      return;
    }
    synchronized (this) {
      ended = true;
    }
    callback.onDownloaded(file);
  }

  private void fail(Call call, DownloadError error) {
    synchronized (this) {
      ended = true;
    }
    callback.onFailure(call, error);
  }

  private void write(InputStream in, long total) throws IOException {
    File parent = file.getParentFile();
    if (parent != null) {
      parent.mkdirs();
    }
    try (OutputStream out = new FileOutputStream(file)) {
      byte[] buffer = new byte[8192];
      long written = 0;
      for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
        out.write(buffer, 0, n);
        written += n;
        if (progressListener != null && total > 0) {
          progressListener.onProgress(written, total, written == total);
        }
      }
    }
  }
}
