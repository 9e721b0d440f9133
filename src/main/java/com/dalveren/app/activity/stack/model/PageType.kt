package com.dalveren.app.activity.stack.model

/** The kind of page an activity shows, as the activity stack records it. */
enum class PageType {
    HOME,
    RN_PAGE,
    WEB_PAGE,
    CHAT_LIST_PAGE
}
