package com.dalveren.luban.module.power.upload.retry

import android.content.Context
import com.dalveren.luban.base.gson.GsonHolder
import com.dalveren.luban.common.utils.context.AppContext

/** Keeps the retry records in the app's private preferences, one a report key, across starts. */
object RetryManager {
    private fun prefs() = AppContext.context!!.getSharedPreferences("luban_power_retry", Context.MODE_PRIVATE)

    fun addRecord(record: RetryData.RetryRecord) {
        prefs().edit().putString(record.reportKey, GsonHolder.toJson(record)).apply()
    }

    fun removeRecord(reportKey: String) {
        prefs().edit().remove(reportKey).apply()
    }

    /** The records kept now; one that no longer reads is left out. */
    fun records(): List<RetryData.RetryRecord> = prefs().all.values.mapNotNull {
        GsonHolder.fromJson(RetryData.RetryRecord::class.java, it as? String)
    }
}
