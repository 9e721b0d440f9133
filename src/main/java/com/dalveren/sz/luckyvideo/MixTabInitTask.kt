/*
 * Queued on the worker pool by register's first run. It installs the AI chat provider and
 * registers the mini feed launcher only when that A/B test is enabled.
 */
package com.dalveren.sz.luckyvideo

import com.dalveren.sz.bizcommon.aichat.AiChatRegistry
import com.dalveren.sz.bizcommon.utils.LauncherRegistry
import com.dalveren.sz.luckyvideo.aichat.AiChatProviderImpl
import com.dalveren.sz.luckyvideo.common.ab.MiniFeedAbTest
import com.dalveren.sz.luckyvideo.nativeplayer.minifeed.MiniFeedLauncher

internal object MixTabInitTask : () -> Unit {
    override
    fun invoke() {
        AiChatRegistry.provider = AiChatProviderImpl
        if (MiniFeedAbTest.isEnabled()) {
            LauncherRegistry.register(MiniFeedLauncher())
        }
    }
}
