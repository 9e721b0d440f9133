package com.dalveren.luban.api.nativeleak

/** The no-op that stands for the NativeLeak module where a build does not deploy it. */
class NativeLeakModuleNoop
