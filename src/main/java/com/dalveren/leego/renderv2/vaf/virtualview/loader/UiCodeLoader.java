package com.dalveren.leego.renderv2.vaf.virtualview.loader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The node streams of the compiled templates by template type. Their section holds a count, then
 * for each template its type (a length-prefixed text) and its code (an int length, then the bytes).
 */
public class UiCodeLoader {

  private final Map<String, CodeReader> codes = new ConcurrentHashMap<>();

  /** Keeps the types that it does not have yet. */
  public boolean loadFromBuffer(CodeReader reader, short version, short patchVersion) {
    return load(reader, patchVersion, false);
  }

  /** Replaces the types that it has already. */
  public boolean forceLoadFromBuffer(CodeReader reader, short version, short patchVersion) {
    return load(reader, patchVersion, true);
  }

  private boolean load(CodeReader reader, short patchVersion, boolean overwrite) {
    int count = reader.readInt();
    for (int i = 0; i < count; i++) {
      String type = reader.readString(reader.readShort());
      int length = reader.readInt();
      int offset = reader.getPos();
      if (length < 0 || !reader.seekBy(length)) {
        return false;
      }
      if (overwrite || !codes.containsKey(type)) {
        CodeReader code = new CodeReader();
        code.setCode(reader.code(), reader.start() + offset, length);
        code.setPatchVersion(patchVersion);
        codes.put(type, code);
      }
    }
    return true;
  }

  /** A reader at the start of the template's node stream, or null. */
  public CodeReader getCode(String type) {
    CodeReader code = codes.get(type);
    if (code == null) {
      return null;
    }
    code.seek(0);
    return code;
  }

  public void clear() {
    codes.clear();
  }

  public void destroy() {
    codes.clear();
  }
}
