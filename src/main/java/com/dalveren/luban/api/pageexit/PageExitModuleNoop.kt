package com.dalveren.luban.api.pageexit

/** The no-op that stands for the PageExit module where a build does not deploy it. */
class PageExitModuleNoop
