package com.dalveren.app.util;

import com.dalveren.threadpool.ThreadPoolType;
import com.dalveren.threadpool.ThreadTask;

/**
 * Makes tasks for the app's thread pools.
 */
public class TaskBuilder {

  public ThreadTask build(ThreadPoolType type) {
    return new ThreadTask(type);
  }
}
