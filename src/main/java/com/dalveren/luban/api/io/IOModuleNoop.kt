package com.dalveren.luban.api.io

/** The no-op that stands for the IO module where a build does not deploy it. */
class IOModuleNoop
