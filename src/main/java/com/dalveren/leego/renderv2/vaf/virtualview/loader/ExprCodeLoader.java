package com.dalveren.leego.renderv2.vaf.virtualview.loader;

import android.util.SparseArray;

/**
 * The compiled expressions of templates by id. Their section holds a count, then for each its id
 * (an int) and its code (an int length, then the bytes).
 */
public class ExprCodeLoader {

  private final SparseArray<CodeReader> codes = new SparseArray<>();

  public synchronized boolean loadFromBuffer(CodeReader reader, short version) {
    int count = reader.readInt();
    for (int i = 0; i < count; i++) {
      int id = reader.readInt();
      int length = reader.readInt();
      int offset = reader.getPos();
      if (length < 0 || !reader.seekBy(length)) {
        return false;
      }
      CodeReader code = new CodeReader();
      code.setCode(reader.code(), reader.start() + offset, length);
      codes.put(id, code);
    }
    return true;
  }
}
