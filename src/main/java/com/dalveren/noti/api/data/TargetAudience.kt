package com.dalveren.noti.api.data

/** Whom a push is for: the user as a buyer or as a seller. */
enum class TargetAudience {
    Buyer,
    Seller
}
