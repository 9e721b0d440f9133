package com.dalveren.luban.api.rnblock

/** The no-op that stands for the RNBlock module where a build does not deploy it. */
class RNBlockModuleNoop
