package com.dalveren.luban.api.cpu

/** The no-op that stands for the Cpu module where a build does not deploy it. */
class CpuModuleNoop
