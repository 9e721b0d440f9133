package com.dalveren.sz.bizcommon.toggle

/**
 * The short video business's remote toggles, bits of one flag word that comes with the remote
 * config. That server can't be had here, so the word has no bit set.
 */
object ToggleManager {

    @JvmField
    val toggles = Toggles()

    /** Reads the flag word again; the remote config can't be had here, so it stays as it is. */
    fun refresh() {
    }

    fun getToggleValue(): Long = toggles.getFlags()

    class Toggles {
        fun getFlags(): Long = 0L

        /** Bit 0x4 shows the native player's container before the player is ready. */
        fun isPreShowEnabled(): Boolean = (getFlags() and 0x4L) != 0L
    }
}
