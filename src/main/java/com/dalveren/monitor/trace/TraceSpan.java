/*
 * Records one timed call: its name, process and thread are fixed at construction, the caller sets
 * startTime, and finish fills in the end time and duration once.
 */
package com.dalveren.monitor.trace;

import android.os.Process;

public class TraceSpan {

    //方法名
    public final String name;

    //程序id
    public final int pid;

    //线程id
    public final long threadId;

    //开始时间
    public long startTime;

    //结束时间
    public volatile long endTime;

    //持续时间
    public long duration;

    public TraceSpan(String name) {
        this.name = name;
        this.pid = Process.myPid();
        this.threadId = Thread.currentThread().getId();
    }

    public synchronized void finish(long endTime) {
        if (this.endTime != 0L) return; //避免多次调用
        // Relies on the caller having set startTime; for example, a start of 100 and an end of 135
        // give a duration of 35.
        this.duration = endTime - this.startTime;
        this.endTime = endTime;
    }
}
