package com.dalveren.app.ui.home.native_home.cell.virtualview

/** The cell of the native home's cutline section. */
class CutlineCell {
    companion object {
        /** Set once the native home's content has been rendered. */
        @JvmField
        var nativeExist = false

        fun isNativeExist1(): Boolean = nativeExist
    }
}
