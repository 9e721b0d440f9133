package com.dalveren.luban.api.power

/** The no-op that stands for the Power module where a build does not deploy it. */
class PowerModuleNoop
