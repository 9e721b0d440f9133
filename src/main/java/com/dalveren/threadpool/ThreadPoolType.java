package com.dalveren.threadpool;

/**
 * The thread pools that the app's background work runs on.
 */
public enum ThreadPoolType {
  IO,
  Single,
  Cache,
  CPU
}
