/*
 * Request lifecycle stages, moving only from IDLE to IN_FLIGHT to FINISHED.
 */
package com.dalveren.shopeetracker.mmp

internal enum class DDLV2State {
    IDLE,
    IN_FLIGHT,
    FINISHED
}
