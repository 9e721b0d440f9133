package com.dalveren.shopeetracker.model

/** Data logged as is under its event type. */
class UserAction(val type: Int, val actionData: String)
