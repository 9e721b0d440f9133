package com.dalveren.shopeetracker.duration.model

import com.google.gson.JsonElement

/** A page shown: uid names this showing until its end. */
class PageStartModel(
    val uid: String,
    val pageType: String,
    val positionId: String = "",
    val trackerId: Long = 0,
    val targetProperty: Map<String, JsonElement>? = null
)

/** The page is still shown: its duration so far is saved. */
class PageUpdateModel(val uid: String)

class PageEndModel(val uid: String)

/** A section of a page shown. */
class SectionShowModel(
    val uid: String,
    val pageType: String,
    val pageSection: String,
    val targetType: String? = null,
    val positionId: String = "",
    val trackerId: Long = 0,
    val targetProperty: Map<String, JsonElement>? = null
)

class SectionHiddenModel(val uid: String)
