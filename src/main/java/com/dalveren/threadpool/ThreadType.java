package com.dalveren.threadpool;

/** The kind of thread a task runs on. */
public enum ThreadType {
    IO,
    Cache
}
