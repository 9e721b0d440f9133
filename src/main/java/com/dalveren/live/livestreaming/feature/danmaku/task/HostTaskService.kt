package com.dalveren.live.livestreaming.feature.danmaku.task

/** The live server's tasks of the host's comments (a Retrofit service); declared as their callers come in. */
interface HostTaskService
