package com.dalveren.app.sra

import android.content.Intent
import com.dalveren.app.apm.ApmReporter
import com.dalveren.app.web.WebRegister
import com.dalveren.luban.common.utils.page.PageInfo

/** Reports a use of a server-rendered page that its business should not make, with its arguments. */
class UnexpectedUsageReportTask(
    private val args: Intent?,
    private val source: String,
    private val page: PageInfo,
    private val exception: Throwable
) : Runnable {
    override fun run() {
        val info = args?.extras?.let { SraReporter.bundleToMap(it) }.orEmpty() + ("page" to page.pageId)
        SraReporter.reportException("unexpected_usage", source, exception, info)
    }
}

/** Reports one step of a server-rendered page's logic as a custom event: its kind, name and data. */
class SraReportTask(
    private val type: String,
    private val name: String,
    private val params: Map<String, String>
) : Runnable {
    override fun run() {
        ApmReporter.getInstance().customApi.newEvent(9256)
            .addValue(type)
            .addValue(name)
            .addValue(WebRegister.gson.toJson(params))
            .report()
    }
}
