package com.dalveren.luban.api.pageloading

/** The no-op that stands for the PageLoading module where a build does not deploy it. */
class PageLoadingModuleNoop
