package com.dalveren.core.imageloader;

/**
 * The threads of one of the image loader's executors.
 */
public final class ExecutorInfo {

  public final String name;
  public final int threadCount;
  public final long threadTimeout;

  ExecutorInfo(String name, int threadCount, long threadTimeout) {
    this.name = name;
    this.threadCount = threadCount;
    this.threadTimeout = threadTimeout;
  }

  public static final class Builder {

    private String name;
    private int threadCount;
    private long threadTimeout;

    public Builder withName(String name) {
      this.name = name;
      return this;
    }

    public Builder withThreadCount(int threadCount) {
      this.threadCount = threadCount;
      return this;
    }

    public Builder withThreadTimeout(long threadTimeout) {
      this.threadTimeout = threadTimeout;
      return this;
    }

    public ExecutorInfo build() {
      return new ExecutorInfo(name, threadCount, threadTimeout);
    }
  }
}
