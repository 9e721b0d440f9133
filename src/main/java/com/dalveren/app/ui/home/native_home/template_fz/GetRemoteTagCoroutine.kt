/*
 * Builds the list of selectable template tags and hands it to ShowRemoteTagsCoroutine on the main
 * thread. It first puts a placeholder with an empty name into selectedTag and suspends until a
 * RemoteTagCallback, registered with HomePageRepository, resumes it with the active tag name. It
 * then fetches tags through activity.templateApi and keeps items by a flag bit and the app version
 * range. The kept items are labelled and prefixed with two fixed entries.
 */
package com.dalveren.app.ui.home.native_home.template_fz

import com.dalveren.app.react.modules.app.appmanager.AppManagerHelper
import com.dalveren.app.ui.home.native_home.service.HomePageRepository
import com.dalveren.app.ui.home.native_home.template_fz.RemoteTagSelectionActivity.Companion.selectedTag
import com.dalveren.app.ui.home.native_home.template_fz.data.RemoteTag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine

internal class GetRemoteTagCoroutine(
    private val activity: RemoteTagSelectionActivity
) {

    suspend fun run() {
        val prev = selectedTag
        selectedTag = RemoteTag("", null, isCurrent = false)
        val activeTag = suspendCoroutine { cont ->
            HomePageRepository.register(RemoteTagCallback(prev, cont))
        }
        val res = activity.templateApi.remoteTags()
        val basicTags = res.body()
        // A null current version counts as 0, so only items whose range includes 0 can pass.
        val currentVerision = AppManagerHelper.currentVersion()?.toInt() ?: 0
        val retTag = basicTags?.items?.filter {
            val minV = it.minVersion?.toInt() ?: 0
            // A missing maxVersion sets no upper bound.
            val maxV = it.maxVersion?.toInt() ?: Int.MAX_VALUE
            // Items with no flags are dropped.
            val flags = it.flags ?: return@filter false
            // Keeps items whose second character of the 8-padded binary string is '1': 64 gives
            // "01000000" (kept) and 128 gives "10000000" (dropped). At 256 or more the string is
            // longer than 8, so index 1 reads a higher bit.
            val excluded =
                Integer.toBinaryString(flags).padStart(8, '0')[1] == '1'
            // Both version bounds are inclusive.
            excluded && (currentVerision in minV..maxV)
        }?.map {
            val isCurrent = it.name == activeTag
            // Only the item whose name equals the active tag gets the " (Latest)" suffix and
            // isCurrent.
            val tagLabel = if (isCurrent) "${it.name} (Latest)" else "${it.name}"
            RemoteTag(tagLabel, it.name, isCurrent = isCurrent)
        }?.toMutableList() ?: mutableListOf()

        if (retTag.isNotEmpty()) {
            val latestOne = retTag.mapNotNull {
                val numStr = it.tag ?: return@mapNotNull null
                // Takes the text between "@" and "-test", so "home@42-test" gives 42. A tag with
                // no parsable number is skipped, and the highest number wins. latestOne is null if
                // no tag parses.
                val num = numStr.substringAfter("@").substringBefore("-test").toIntOrNull() ?: return@mapNotNull null
                Pair(num, it.tag)
            }
                .maxByOrNull { it.first }
                ?.second
            // This entry has isCurrent set, which TemplateApplyCallback treats as active whatever
            // tag name the repository reports.
            retTag.add(0, RemoteTag("Use latest template from BE", latestOne, isCurrent = true))
        }
        // Inserted at index 0 after the "latest" entry, so the built-in entry ends up first and
        // the "latest" entry second.
        retTag.add(0, RemoteTag("Use Built-in Template", "built-in template", isCurrent = false))

        // Adapter and view updates run on the main dispatcher.
        withContext(Dispatchers.Main) {
            ShowRemoteTagsCoroutine(
                activity,
                retTag,
                activeTag
            ).run()
        }


        if (retTag.isEmpty()) {
            selectedTag = null
        }
    }
}
