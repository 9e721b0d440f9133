package com.dalveren.luban.api.applicationexit

/** The no-op that stands for the ApplicationExit module where a build does not deploy it. */
class ApplicationExitModuleNoop
