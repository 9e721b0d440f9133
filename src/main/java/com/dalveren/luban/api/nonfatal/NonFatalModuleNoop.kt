package com.dalveren.luban.api.nonfatal

/** The no-op that stands for the NonFatal module where a build does not deploy it. */
class NonFatalModuleNoop
