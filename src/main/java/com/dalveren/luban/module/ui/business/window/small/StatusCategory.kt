package com.dalveren.luban.module.ui.business.window.small

/** The groups of status rows that the small debug window shows one at a time. */
enum class StatusCategory { FULL_LOAD, LCP, FPS, OTHER }
