package com.dalveren.leego.renderv2.vaf.virtualview.loader;

/** Reads a compiled template's bytes: big-endian numbers from a position that moves on. */
public class CodeReader {

  private byte[] code;
  private int start;
  private int end;
  private int pos;
  private short patchVersion;

  public void setCode(byte[] code) {
    setCode(code, 0, code != null ? code.length : 0);
  }

  /** Reads only the given part of the bytes; positions count from its start. */
  public void setCode(byte[] code, int start, int length) {
    this.code = code;
    this.start = start;
    this.end = start + length;
    this.pos = start;
  }

  byte[] code() {
    return code;
  }

  int start() {
    return start;
  }

  public void setPatchVersion(short patchVersion) {
    this.patchVersion = patchVersion;
  }


  public int getPos() {
    return pos - start;
  }

  /** Moves to the position; false, without moving, when it lies outside the code. */
  public boolean seek(int position) {
    if (code == null || position < 0 || start + position > end) {
      return false;
    }
    pos = start + position;
    return true;
  }

  public boolean seekBy(int delta) {
    return seek(getPos() + delta);
  }

  public byte readByte() {
    if (pos >= end) {
      return -1;
    }
    return code[pos++];
  }

  public short readShort() {
    int high = readByte() & 0xFF;
    int low = readByte() & 0xFF;
    return (short) (high << 8 | low);
  }

  public int readInt() {
    int high = readShort() & 0xFFFF;
    int low = readShort() & 0xFFFF;
    return high << 16 | low;
  }

  /** The next length bytes as UTF-8 text. */
  public String readString(int length) {
    int count = Math.max(0, Math.min(length, end - pos));
    String text = new String(code, pos, count, java.nio.charset.StandardCharsets.UTF_8);
    pos += count;
    return text;
  }
}
