/*
 * Records the app state from the snapshot's foreground flag, the page id current at write time,
 * and the task's process instance id.
 */
package com.dalveren.luban.module.cpu2

import com.google.gson.s
import com.dalveren.luban.common.utils.page.PageInfoProvider

internal class AppStateWriter(
    private val task: Cpu2Task,
    private val snapshot: CpuPoint,
) : (s) -> Unit {
    override fun invoke(json: s) {
        json.s("app_state", if (snapshot.foreground) "foreground" else "background")
        json.s("page_id", PageInfoProvider.current().pageId)
        json.s("process_instance_id", task.processInstanceId)
    }
}
