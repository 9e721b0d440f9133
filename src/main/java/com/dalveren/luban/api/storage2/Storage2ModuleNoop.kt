package com.dalveren.luban.api.storage2

/** The no-op that stands for the Storage2 module where a build does not deploy it. */
class Storage2ModuleNoop
