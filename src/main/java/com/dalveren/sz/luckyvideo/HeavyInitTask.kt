/*
 * Queued on the IO pool by onShopeeSdkInit. It hands device-info setup to TaskRunner, then loads
 * preload config, the app environment and the native player, in that order, on the calling thread.
 */
package com.dalveren.sz.luckyvideo

import com.dalveren.sz.bizcommon.concurrent.TaskRunner
import com.dalveren.sz.luckyvideo.common.rn.preload.PreloadConfigLoader
import com.dalveren.sz.luckyvideo.common.utils.AppEnvHelper
import com.dalveren.sz.luckyvideo.common.utils.DeviceInfoInitTask
import com.dalveren.sz.luckyvideo.nativeplayer.NativePlayerInitializer

internal object HeavyInitTask : () -> Unit
{
    override fun invoke()
    {
        TaskRunner.execute(DeviceInfoInitTask())
        PreloadConfigLoader.load()
        AppEnvHelper.initialize()

        NativePlayerInitializer.initialize()
    }
}
