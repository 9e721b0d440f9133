package com.dalveren.luban.api.block

/** The no-op that stands for the Block module where a build does not deploy it. */
class BlockModuleNoop
