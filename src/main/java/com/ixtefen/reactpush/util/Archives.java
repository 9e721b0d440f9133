package com.ixtefen.reactpush.util;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;
import org.apache.commons.compress.utils.SeekableInMemoryByteChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Unpacks the zip and 7z archives that bundles, manifests and image packs come in. */
public final class Archives {

  /** Where an unpacked file goes, by its name in the archive; null leaves it out. */
  public interface Destination {
    File fileFor(String name);
  }

  private Archives() {
  }

  public static void unzip(InputStream in, Destination destination) throws IOException {
    ZipArchiveInputStream zip = new ZipArchiveInputStream(in);
    for (ArchiveEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
      if (!entry.isDirectory()) {
        copy(zip, destination.fileFor(entry.getName()));
      }
    }
  }

  public static void un7z(byte[] archive, Destination destination) throws IOException {
    try (SevenZFile sevenZ = SevenZFile.builder()
        .setSeekableByteChannel(new SeekableInMemoryByteChannel(archive)).get()) {
      for (SevenZArchiveEntry entry = sevenZ.getNextEntry(); entry != null; entry = sevenZ.getNextEntry()) {
        if (!entry.isDirectory()) {
          copy(sevenZ.getInputStream(entry), destination.fileFor(entry.getName()));
        }
      }
    }
  }

  /** Each file in its own place under the folder; a name that leads out of it is refused. */
  public static Destination into(File folder) {
    return name -> {
      File file = new File(folder, name);
      try {
        if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
          throw new IllegalArgumentException("Archive entry outside its folder: " + name);
        }
      } catch (IOException e) {
        throw new IllegalArgumentException(e);
      }
      return file;
    };
  }

  private static void copy(InputStream in, File file) throws IOException {
    if (file == null) {
      return;
    }
    file.getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(file)) {
      byte[] buffer = new byte[8192];
      for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
        out.write(buffer, 0, n);
      }
    }
  }
}
