package com.dalveren.bsdiff;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Applies a binary patch of the bsdiff format (BSDIFF40: a header, then bzip2 blocks of control
 * triples, differences and extra bytes) to a file.
 */
public final class BSDiff {

  private BSDiff() {
  }

  /** Writes the patched old file to newPath: 0 when done, 1 for a patch that is no valid bsdiff, 2 for a failed read or write. */
  public static int patch(String oldPath, String patchPath, String newPath) {
    int failure = 2;
    try {
      byte[] old = Files.readAllBytes(Paths.get(oldPath));
      byte[] patch = Files.readAllBytes(Paths.get(patchPath));
      if (patch.length < 32 || !new String(patch, 0, 8, StandardCharsets.US_ASCII).equals("BSDIFF40")) {
        return 1;
      }
      long ctrlLength = offset(patch, 8);
      long diffLength = offset(patch, 16);
      long newSize = offset(patch, 24);
      if (ctrlLength < 0 || diffLength < 0 || newSize < 0 || 32 + ctrlLength + diffLength > patch.length) {
        return 1;
      }
      failure = 1;
      DataInputStream ctrl = block(patch, 32, ctrlLength);
      DataInputStream diff = block(patch, 32 + ctrlLength, diffLength);
      DataInputStream extra = block(patch, 32 + ctrlLength + diffLength, patch.length - 32 - ctrlLength - diffLength);
      byte[] result = new byte[(int) newSize];
      byte[] triple = new byte[24];
      int oldPos = 0;
      int newPos = 0;
      while (newPos < newSize) {
        ctrl.readFully(triple);
        long add = offset(triple, 0);
        long copy = offset(triple, 8);
        long seek = offset(triple, 16);
        if (add < 0 || copy < 0 || newPos + add + copy > newSize) {
          return 1;
        }
        diff.readFully(result, newPos, (int) add);
        for (int i = 0; i < add; i++) {
          if (oldPos + i >= 0 && oldPos + i < old.length) {
            result[newPos + i] += old[oldPos + i];
          }
        }
        newPos += add;
        oldPos += add;
        extra.readFully(result, newPos, (int) copy);
        newPos += copy;
        oldPos += seek;
      }
      failure = 2;
      Files.write(Paths.get(newPath), result);
      return 0;
    } catch (IOException e) {
      return failure;
    }
  }

  private static DataInputStream block(byte[] patch, long start, long length) throws IOException {
    InputStream bytes = new ByteArrayInputStream(patch, (int) start, (int) length);
    return new DataInputStream(new BZip2CompressorInputStream(bytes));
  }

  /** A bsdiff number: eight bytes, least significant first, the top bit of the last one the sign. */
  private static long offset(byte[] bytes, int at) {
    long value = bytes[at + 7] & 0x7f;
    for (int i = 6; i >= 0; i--) {
      value = value * 256 + (bytes[at + i] & 0xff);
    }
    return (bytes[at + 7] & 0x80) != 0 ? -value : value;
  }
}
