package com.dalveren.live.livestreaming.feature.danmaku.task

/** The live server's comment tasks (a Retrofit service); declared as their callers come in. */
interface DanmakuTaskService
