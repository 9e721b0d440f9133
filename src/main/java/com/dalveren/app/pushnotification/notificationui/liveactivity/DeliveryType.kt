/*
 * Maps the integer codes in live activity template data to named delivery kinds; the codes are not
 * contiguous.
 */
package com.dalveren.app.pushnotification.notificationui.liveactivity

enum class DeliveryType(val code: Int) {
    SHOPEE_FOOD(1),
    MOTORCYCLE(2),
    WHITE_CUTLERY(3),
    PIN(4),
    TAKEAWAY_BAG(7),
    ORANGE_CUTLERY(8),
    SHOPEE(9),
    INSTANT_MOTORCYCLE(11),
    ORANGE_PARCEL(12),
    WHITE_PARCEL(13),
    CANCELLED_BOX(14),
    ARRIVED_BOX(15);

    companion object {
        /**
         * Scans every entry and returns null for codes with no entry, such as the default 0, or 5
         * and 10.
         */
        fun fromCode(code: Int): DeliveryType? = values().firstOrNull { it.code == code }
    }
}
