package com.dalveren.live.livestreaming.audience.entity.param.searchparam

import com.dalveren.live.livestreaming.audience.entity.LpTabItemEntity

/** The fields of a keyword search for more sessions of a list opened from search. */
class SearchParamDraft {
    var keyword: String? = null
    var lang: String? = null
    var offset = 0
    var length = 0
    var filter: SearchFilter? = null
    var type = 0
    var platform: String? = null
    var disclaimer: List<String>? = null
}

/** The body of a search request. */
class SearchRequest(val search_param: SearchParamDraft)

/** A search's answer: the sessions found and whether more follow. */
class SearchResult(
    val items: List<LpTabItemEntity.TabItem>? = null,
    val has_more: Boolean = false
) {
    fun toLpTabItemEntity(): LpTabItemEntity = LpTabItemEntity().also {
        it.list = items?.toMutableList() ?: ArrayList()
        it.has_more = has_more
    }
}

/** The search ids that a session opened from search reports with. */
class BiliSearchSourceBean(
    val search_event_id: String,
    val search_session_id: String,
    val search_total_id: String
)
