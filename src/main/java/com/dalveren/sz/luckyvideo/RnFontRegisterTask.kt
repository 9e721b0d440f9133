/*
 * Queued from onWarmUpHeavyObjects. It registers two Roboto font variants with the RN font
 * provider under ids 5 and 6.
 */
package com.dalveren.sz.luckyvideo

import com.dalveren.sz.bizcommon.BizCommonContext
import com.dalveren.sz.luckyvideo.common.rn.provider.RnFontProvider

internal object RnFontRegisterTask : () -> Unit {
    override
    fun invoke() {
        // 注册多套字体
        val regularApplication = RnFontProvider(BizCommonContext.getContext())
        regularApplication.registerFont(5, "Roboto-Bold")
        regularApplication.registerFont(6, "Roboto-BoldItalic")
    }
}
