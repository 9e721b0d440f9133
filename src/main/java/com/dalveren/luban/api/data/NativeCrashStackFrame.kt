package com.dalveren.luban.api.data

/** One frame of a native crash's stack, as the app is told of it. */
class NativeCrashStackFrame
