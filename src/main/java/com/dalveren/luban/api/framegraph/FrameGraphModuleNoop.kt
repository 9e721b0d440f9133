package com.dalveren.luban.api.framegraph

/** The no-op that stands for the FrameGraph module where a build does not deploy it. */
class FrameGraphModuleNoop
