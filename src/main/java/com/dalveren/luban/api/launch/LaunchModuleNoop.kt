package com.dalveren.luban.api.launch

/** The no-op that stands for the Launch module where a build does not deploy it. */
class LaunchModuleNoop
