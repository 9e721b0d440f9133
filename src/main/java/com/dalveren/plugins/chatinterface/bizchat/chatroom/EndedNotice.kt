/*
 * Pairs notice text and its link ids with a click callback that takes three arguments.
 */
package com.dalveren.plugins.chatinterface.bizchat.chatroom

import android.content.Context

data class EndedNotice(
    val text: CharSequence,
    val linkIds: List<String>,
    val onLinkClick: (Context, String, String) -> Unit
)
