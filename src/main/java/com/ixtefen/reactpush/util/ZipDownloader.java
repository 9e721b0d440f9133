package com.ixtefen.reactpush.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;

/** Downloads a zip archive and unpacks it into a folder before the callback has the archive. */
public class ZipDownloader extends HttpDownloader {

  private final File folder;

  public ZipDownloader(OkHttpClient client, String path, String folder, String url, DownloadCallback callback) {
    super(client, path, url, callback);
    this.folder = new File(folder);
  }

  @Override
  protected void onFile(File downloaded) throws IOException {
    try (InputStream in = new FileInputStream(downloaded)) {
      Archives.unzip(in, Archives.into(folder));
    }
  }
}
