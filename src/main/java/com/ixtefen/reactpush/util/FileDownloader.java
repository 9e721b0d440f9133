package com.ixtefen.reactpush.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import okhttp3.OkHttpClient;

/** Downloads a 7z archive (a manifest, a bundle, a patch) and unpacks it into a folder before the callback has it. */
public class FileDownloader extends HttpDownloader {

  private final File folder;

  public FileDownloader(OkHttpClient client, String path, String folder, String url, DownloadCallback callback) {
    super(client, path, url, callback);
    this.folder = new File(folder);
  }

  @Override
  protected void onFile(File downloaded) throws IOException {
    Archives.un7z(Files.readAllBytes(downloaded.toPath()), Archives.into(folder));
  }
}
