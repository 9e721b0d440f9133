package com.dalveren.feeds.feedlibrary.rn.share;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.dalveren.addon.common.DataResponse;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.feeds.feedlibrary.rn.param.FeedPostSaveModel;
import com.dalveren.feeds.feedlibrary.util.FeedLogger;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Saves a post's media to the gallery: each URL is downloaded (or a local file copied) into the
 * download path, or the gallery's folder, and handed to the media scanner. The promise gets the
 * saved paths, or an error; a newer save disposes this one, which then stops and answers nothing.
 */
public class SaveMediaTask implements Runnable {

  private final SaveMediaTaskState state;
  private final Activity activity;
  private final FeedPostSaveModel model;
  private final Promise promise;

  public SaveMediaTask(SaveMediaTaskState state, Activity activity, FeedPostSaveModel model,
      Promise promise) {
    this.state = state;
    this.activity = activity;
    this.model = model;
    this.promise = promise;
  }

  @Override
  public void run() {
    Disposable work = Disposables.empty();
    state.disposables.add(work);
    Context context = activity != null ? activity : ShopeeApplication.get();
    boolean video = "video".equals(model.getContentType());
    File dir = !TextUtils.isEmpty(model.getDownloadPath()) ? new File(model.getDownloadPath())
        : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    List<String> saved = new ArrayList<>();
    try {
      List<String> urls = model.getUrls() != null ? model.getUrls() : new ArrayList<>();
      for (int i = 0; i < urls.size() && !work.isDisposed(); i++) {
        String name = (model.getFeedId() != null ? model.getFeedId() : "feed") + "_" + i
            + (video ? ".mp4" : ".jpg");
        File target = video && i == 0 && !TextUtils.isEmpty(model.getDestVideoPath())
            ? new File(model.getDestVideoPath()) : new File(dir, name);
        download(urls.get(i), target);
        saved.add(target.getPath());
      }
    } catch (IOException e) {
      FeedLogger.e(e, "SaveMediaTask");
      if (!work.isDisposed()) {
        promise.resolve(DataResponse.error(e.getMessage()).toJson());
      }
      return;
    }
    if (work.isDisposed()) {
      return;
    }
    MediaScannerConnection.scanFile(context, saved.toArray(new String[0]), null, null);
    promise.resolve(DataResponse.success(saved).toJson());
  }

  /** Downloads the URL (or copies the local file) into the target file. */
  public static void download(String url, File target) throws IOException {
    File parent = target.getParentFile();
    if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
      throw new IOException("can't make " + parent);
    }
    Uri uri = Uri.parse(url);
    if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
      try (Response response = OkHttpClientProvider.getOkHttpClient()
          .newCall(new Request.Builder().url(url).build()).execute()) {
        if (!response.isSuccessful() || response.body() == null) {
          throw new IOException("download failed: " + response.code() + " " + url);
        }
        copy(response.body().byteStream(), target);
      }
    } else {
      copy(new FileInputStream(uri.getPath() != null ? uri.getPath() : url), target);
    }
  }

  private static void copy(InputStream in, File target) throws IOException {
    try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
      byte[] buffer = new byte[8192];
      for (int n = input.read(buffer); n > 0; n = input.read(buffer)) {
        out.write(buffer, 0, n);
      }
    }
  }
}
