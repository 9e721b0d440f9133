/*
 * Checks chat-search text as it changes and starts a search only when the query is long enough.
 * Each change scans the query code point by code point for a CJK-related Unicode block. A query
 * with such a character needs at least 1 char; any other query needs at least 3. Too-short queries
 * show a toast while the presenter still has a view. Otherwise a SearchTask runs in the
 * presenter's coroutine scope, so every qualifying change launches a new task.
 */
package com.dalveren.chat.sdk.ui.chatroom

import com.dalveren.chat.sdk.ui.common.ChatSearchView
import com.dalveren.chat.sdk.ui.helper.ToastHelper
import com.dalveren.chat.sdk.ui.util.ChatStrings
import com.dalveren.tw.R
import kotlinx.coroutines.launch

class SearchQueryListener(private val chatView: BizChatView) : ChatSearchView.QueryCallback {
    /**
     * Submitting does nothing; search is driven only by text changes.
     */
    override fun onQueryTextSubmit(query: String) {
    }

    override fun onQueryTextChange(query: String) {
        val presenter = chatView.mPresenter
        var hasZhChar = false
        var index = 0
        while (index < query.length) {
            val codePoint = Character.codePointAt(query, index)
            val block = Character.UnicodeBlock.of(codePoint)
            if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B ||
                block == Character.UnicodeBlock.CJK_COMPATIBILITY ||
                block == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS ||
                block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT ||
                block == Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT ||
                block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                block == Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS ||
                block == Character.UnicodeBlock.KANGXI_RADICALS ||
                block == Character.UnicodeBlock.IDEOGRAPHIC_DESCRIPTION_CHARACTERS
            ) {
                hasZhChar = true
                // One match settles the minimum length, so the rest of the query is not scanned.
                break
            }
            index += Character.charCount(codePoint)
        }
        // Queries with CJK characters may be shorter than other queries
        val maxSize = if (hasZhChar) 1 else 3
        // Length counts UTF-16 chars. For example, "ab" gives 2 < 3 and shows the toast, "中" gives
        // 1, which is not < 1, and searches, and an empty query always shows the toast.
        if (query.length < maxSize) {
            presenter.chatView?.let {
                ToastHelper.show(ChatStrings.getString(R.string.chat_sdk_search_enter_more_keyword))
            }
        } else {
            presenter.presenterScope().launch {
                SearchTask(presenter, query).run()
            }
        }
    }
}
