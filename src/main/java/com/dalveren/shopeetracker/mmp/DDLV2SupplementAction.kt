/*
 * Supplement outcome: queue for later, send now, or drop.
 */
package com.dalveren.shopeetracker.mmp

internal enum class DDLV2SupplementAction {
    PENDING,
    SEND,
    IGNORE
}
