/*
 * Wraps a single nullable text string in a data class.
 */
package com.dalveren.app.ui.chat.model

data class Value (
    val text:String?
        )
