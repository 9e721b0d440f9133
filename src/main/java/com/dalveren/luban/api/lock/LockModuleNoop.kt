package com.dalveren.luban.api.lock

/** The no-op that stands for the Lock module where a build does not deploy it. */
class LockModuleNoop
