package com.dalveren.leego.renderv2.vaf.virtualview.loader;

import android.util.SparseArray;

/**
 * The texts that compiled templates refer to by id. Their section holds a count, then for each text
 * its id (an int) and the text (a length-prefixed UTF-8 string).
 */
public class StringLoader {

  private final SparseArray<String> strings = new SparseArray<>();
  private int curPage;

  public synchronized boolean loadFromBuffer(CodeReader reader, short version) {
    int count = reader.readInt();
    for (int i = 0; i < count; i++) {
      int id = reader.readInt();
      strings.put(id, reader.readString(reader.readShort()));
    }
    return true;
  }

  /** The text of the id, or null. */
  public synchronized String getString(int id) {
    return strings.get(id);
  }

  /** The page whose templates the texts are read for. */
  public void setCurPage(int page) {
    curPage = page;
  }

  public synchronized void destroy() {
    strings.clear();
  }
}
