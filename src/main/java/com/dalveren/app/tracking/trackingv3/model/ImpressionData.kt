package com.dalveren.app.tracking.trackingv3.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** What an impression shows: the objects viewed. */
class ImpressionData(@SerializedName("viewed_objects") val viewedObjects: List<JsonObject>)
