package com.dalveren.core.filestorage.data;

/** What FileStorage hands back: what was asked for (Success), or why it failed (Failure). */
public abstract class StorageResult {

  public static final class Success extends StorageResult {
    public final Object data;

    public Success(Object data) {
      this.data = data;
    }
  }

  public static final class Failure extends StorageResult {
    public final Exception error;

    public Failure(Exception error) {
      this.error = error;
    }
  }
}
