/*
 * Wraps an optional Gson JSON array payload in a request object; the payload may be null.
 */
package com.dalveren.app.web2.protocol

import com.google.gson.JsonArray

data class BITrackingAutoPvRequest(
        val payload: JsonArray?
)
