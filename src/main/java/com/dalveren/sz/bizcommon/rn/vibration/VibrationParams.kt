package com.dalveren.sz.bizcommon.rn.vibration

/** What JavaScript asks VibrationHelperModule.vibrate for: the kind of vibration. */
class VibrationParams(private val type: Int) {
    fun getType(): Int = type
}
