package com.dalveren.sz.mediasdk.beauty

import com.dalveren.sz.mediasdk.external.ExternalTracker
import com.google.gson.JsonObject

/** The parameters of an external tracking event: the job's id and one named value. */
object TrackParamsBuilder {

    @JvmStatic
    fun create(tracker: ExternalTracker?, jobId: String?, key: String, value: String?): JsonObject {
        val params = JsonObject()
        params.addProperty("job_id", jobId ?: "")
        params.addProperty(key, value ?: "")
        return params
    }
}
