/*
 * Stand-in for the host's device's media store (the system's media provider, authority "media"),
 * which Robolectric does not have: as the device's media scanner does, it holds the picture files
 * of a folder and its subfolders (-Dmedia.pictures=<folder>), each file whose name ends as a
 * picture's does (its MIME type by its extension), in the store's columns: path, name, type, size,
 * width and height as decoded (0 when it decodes as no picture), time modified, time added (now),
 * and its folder as its bucket. Queries of the store's images and files (external/images/media,
 * external/file) run against them, with their columns, selection and order; videos: none.
 */
package com.dalveren.app.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.Locale;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

public class HostMediaStore extends ContentProvider {
  public static final String PICTURES_SETTING = "media.pictures";
  private final SQLiteDatabase store = SQLiteDatabase.create(null);

  /** Puts the store on the device, holding the pictures of the folder. */
  public static void add(File folder) throws IOException {
    HostMediaStore provider = Robolectric.setupContentProvider(HostMediaStore.class, MediaStore.AUTHORITY);
    try (Stream<java.nio.file.Path> files = Files.walk(folder.toPath())) {
      files.map(java.nio.file.Path::toFile).filter(File::isFile).sorted().forEach(provider::scan);
    }
  }

  @Override
  public boolean onCreate() {
    store.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, mime_type TEXT,"
        + " _size INTEGER, width INTEGER, height INTEGER, date_modified INTEGER, date_added INTEGER,"
        + " description TEXT, bucket_id INTEGER, bucket_display_name TEXT, media_type INTEGER, duration INTEGER)");
    return true;
  }

  private void scan(File file) {
    String name = file.getName();
    String type = URLConnection.getFileNameMap().getContentTypeFor(name);
    if (type == null || !type.startsWith("image/")) {
      return;
    }
    BufferedImage picture;
    try {
      picture = ImageIO.read(file);
    } catch (IOException e) {
      picture = null;
    }
    File folder = file.getAbsoluteFile().getParentFile();
    ContentValues row = new ContentValues();
    row.put("_data", file.getAbsolutePath());
    row.put("_display_name", name);
    row.put("mime_type", type);
    row.put("_size", file.length());
    row.put("width", picture == null ? 0 : picture.getWidth());
    row.put("height", picture == null ? 0 : picture.getHeight());
    row.put("date_modified", file.lastModified() / 1000);
    row.put("date_added", System.currentTimeMillis() / 1000);
    row.put("bucket_id", folder.getPath().toLowerCase(Locale.ROOT).hashCode());
    row.put("bucket_display_name", folder.getName());
    row.put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
    store.insert("files", null, row);
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
    SQLiteQueryBuilder files = new SQLiteQueryBuilder();
    files.setTables("files");
    if (uri.getPath().startsWith("/external/images/media")) {
      files.appendWhere("media_type = " + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
    } else if (uri.getPath().startsWith("/external/video/media")) {
      files.appendWhere("media_type = " + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
    } else if (!uri.getPath().startsWith("/external/file")) {
      return null;
    }
    return files.query(store, projection, selection, args, null, null, sortOrder);
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] args) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] args) {
    return 0;
  }
}
