/*
 * Stores string values as UTF-8 files at rootPath/key through a FileStorage. Every operation first
 * runs the key through DownloadChecks.validateKey. Reads grow a buffer in 64 KiB chunks up to a 64
 * MiB total. Writes go to a uniquely named temp file, which is synced, renamed over the target,
 * and followed by a sync of the parent directory. A reader therefore sees either the old content
 * or the new content.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

import kotlin.text.Charsets;

import com.dalveren.app.infra.filedelivery.download.api.ByteReader;
import com.dalveren.app.infra.filedelivery.download.api.FileStorage;
import com.dalveren.app.infra.filedelivery.download.api.KeyValueStore;
import com.dalveren.app.infra.filedelivery.download.api.StreamUtilsKt;
import com.dalveren.app.infra.filedelivery.download.api.WritableFile;

import org.jetbrains.annotations.NotNull;

/**
 * File-backed implementation of [KeyValueStore]. Each key is stored as a file
 * under [rootPath].
 */
public final class FileBackedTextStore implements KeyValueStore {
  @NotNull public final String rootPath;
  @NotNull public final FileStorage storage;

  public FileBackedTextStore(@NotNull String rootPath, @NotNull FileStorage storage) {
    this.rootPath = rootPath;
    this.storage = storage;
  }

  @Override
  public String get(@NotNull String key) {
    try {
      DownloadChecks.validateKey(key);
      String filePath = new StringBuilder().append(this.rootPath).append('/').append(key).toString();
      if (!this.storage.exists(filePath)) {
        // A missing file is reported as null, not as an error.
        return null;
      } else {
        ByteReader reader = this.storage.openRead(filePath);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[65536];

        try {
          while (true) {
            int bytesRead = reader.read(chunk);
            if (bytesRead < 0) {
              // A negative read marks end of stream. The whole buffer is decoded as UTF-8 only at
              // that point.
              return buffer.toString(Charsets.UTF_8.name());
            }

            boolean withinLimit = false;
            // withinLimit is true only for a positive chunk that keeps the total at or under
            // 67,108,864 bytes. For example, 67,100,000 buffered plus 65,536 read gives
            // 67,165,536, so false is passed to the check. A read of 0 also gives false.
            if (1 <= bytesRead && bytesRead <= 65536) {
              long capacity = (long) buffer.size() + bytesRead;
              if (( capacity <= 64L * 1024 * 1024 )) {
                withinLimit = true;
              }
            }

            DownloadChecks.check(4, null, "INDEX_SIZE_LIMIT", null, withinLimit);
            buffer.write(chunk, 0, bytesRead);
          }
        } finally {
          // The reader is closed on every path, including the early return at end of stream.
          reader.close();
        }
      }
    } catch (Throwable thrown) {
      // Any Throwable, checked exceptions included, propagates unchanged without being wrapped.
      throw rethrow(thrown);
    }
  }

  @Override
  public void put(@NotNull String key, @NotNull String value) {
    DownloadChecks.validateKey(key);
    String finalPath =
        new StringBuilder()
            .append(this.rootPath)
            .append('/')
            .append(key)
            .toString();
    String parentDir = kotlin.text.d0.I0(finalPath, '/', null, 2, null);
    this.storage.createDirectories(parentDir);
    // The random UUID keeps concurrent writers of the same key from sharing a temp file.
    String tempPath = new StringBuilder().append(finalPath).append('.').append(UUID.randomUUID()).append(".tmp").toString();
    WritableFile writable = this.storage.openWrite(tempPath, false);

    try {
      StreamUtilsKt.writeBytes(writable, kotlin.text.a0.w(value), 0, 0, 6, null);
    } finally {
      // The file is closed before the sync and rename, so all bytes are written when it is renamed
      // into place.
      writable.close();
    }

    this.storage.sync(tempPath);
    this.storage.rename(tempPath, finalPath);
    // The directory is synced after the rename so the new directory entry is persisted as well.
    this.storage.sync(parentDir);
  }

  @Override
  public void delete(@NotNull String key) {
    DownloadChecks.validateKey(key);
    String filePath = new StringBuilder().append(this.rootPath).append('/').append(key).toString();
    // Deleting an absent key does nothing, not even a directory sync.
    if (this.storage.exists(filePath)) {
      this.storage.delete(filePath);
      this.storage.sync(kotlin.text.d0.I0(filePath, '/', null, 2, null));
    }
  }

  // Rethrows any throwable without declaring checked exceptions
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast lets T be inferred as RuntimeException at the call site. The original
    // throwable is thrown as is, and the return type lets callers write throw rethrow(...).
    throw (T) thrown;
  }
}
