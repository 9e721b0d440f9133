package com.dalveren.luban.cpu.data

/** One sample of the process's CPU use, which a CpuSnapshotSink is handed. */
class CpuSnapshot
