package com.dalveren.android.pluginchat.data

import android.content.Context
import org.json.JSONArray

/** The seller's message shortcuts, in order, kept in the app's preferences. */
class MessageShortcutStore(context: Context) {

    private val preferences = context.getSharedPreferences("chat_message_shortcuts", Context.MODE_PRIVATE)

    fun getAll(): List<String> {
        val array = JSONArray(preferences.getString(KEY, "[]"))
        return List(array.length()) { array.getString(it) }
    }

    /** Puts the message at the position, or after the others when the position is -1. */
    fun put(position: Int, message: String) {
        val all = getAll().toMutableList()
        if (position in all.indices) all[position] = message else all.add(message)
        save(all)
    }

    fun remove(position: Int) {
        val all = getAll().toMutableList()
        if (position in all.indices) {
            all.removeAt(position)
            save(all)
        }
    }

    private fun save(all: List<String>) {
        preferences.edit().putString(KEY, JSONArray(all).toString()).apply()
    }

    private companion object {
        const val KEY = "shortcuts"
    }
}
