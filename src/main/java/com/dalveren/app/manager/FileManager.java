package com.dalveren.app.manager;

/**
 * Resolves the app's files by name.
 */
public final class FileManager {

  public static final FileManager instance = new FileManager();
}
