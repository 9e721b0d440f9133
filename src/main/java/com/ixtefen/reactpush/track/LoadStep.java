package com.ixtefen.reactpush.track;

/**
 * The steps of loading a bundle that LoadTracker records, with the value that reports carry.
 */
public enum LoadStep {
  START(1),
  END(2),
  DOWNLOAD_BUNDLE(3),
  UNZIP_BUNDLE(4),
  UNPACK_PREPACKAGE(5),
  LOAD_BUNDLE(6);

  private final int value;

  LoadStep(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
