package com.dalveren.threadpool;

/** The kinds of pool that ThreadPoolHelper runs tasks on. */
public enum ThreadPoolType {
    CPU
}
