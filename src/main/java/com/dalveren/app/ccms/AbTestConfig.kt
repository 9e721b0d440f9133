package com.dalveren.app.ccms

/** The remote-config safe mode's A/B test config, kept as JSON in MMKV; DEFAULT stands where none is kept or it can't be read. */
class AbTestConfig {
    companion object {
        @JvmField
        val DEFAULT = AbTestConfig()
    }
}
