package com.dalveren.luban.api.koom

/** The no-op that stands for the Koom module where a build does not deploy it. */
class KoomModuleNoop
