package com.dalveren.luban.api.traffic

/** The no-op that stands for the Traffic module where a build does not deploy it. */
class TrafficModuleNoop
