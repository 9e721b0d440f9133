package com.dalveren.luban.api.jsframegraph

/** The no-op that stands for the JSFrameGraph module where a build does not deploy it. */
class JSFrameGraphModuleNoop
