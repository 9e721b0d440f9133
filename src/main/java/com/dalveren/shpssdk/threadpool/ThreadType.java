package com.dalveren.shpssdk.threadpool;

/**
 * The kinds of executor ExecutorManager hands tasks to. MAIN, IO, BACKGROUND, KEYED and CPU use
 * an executor set by the host app when there is one; the others always get a pool of their own.
 */
public enum ThreadType {
    NONE,
    DEFAULT,
    MAIN,
    IO,
    BACKGROUND,
    KEYED,
    CPU,
    COMPUTE,
    SINGLE,
    CACHED
}
