/*
 * Refreshes ToggleManager first so the bit tested next comes from the updated value, then enables
 * the progress view switch only when that single bit is set.
 */
package com.dalveren.sz.luckyvideo

import com.dalveren.sz.bizcommon.rn.view.progressview.ProgressViewSwitch
import com.dalveren.sz.bizcommon.toggle.ToggleManager

internal object ToggleInitTask : () -> Unit
{
    override fun invoke()
    {
        val toggleManager = ToggleManager

        toggleManager.refresh()
        ProgressViewSwitch.setEnabled((toggleManager.getToggleValue() and 0x40000000L) != 0L)
    }

}
