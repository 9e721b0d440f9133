/*
 * Generic wrapper for a network reply. It holds a status code, a message and an optional payload
 * of type D, plus paging fields: hasMore, listSize and nextOffset, which gives the offset where
 * the next page starts.
 */
package com.dalveren.live.network.retrofit.entity

import androidx.annotation.Keep

@Keep
data class ResponseBody<D>(
    /**
     * 状态码
     */
    var code: Int = 0,

    /**
     * 信息文本
     */
    var msg: String = "",

    /**
     * 数据
     */
    var mData: D? = null,

    /**
     * 是否加载更多
     */
    var isLoadMore: Boolean = false,

    /**
     * 列表大小
     */
    var listSize: Int = 0,

    /**
     * 是否还有更多
     */
    var hasMore: Boolean = false,

    /**
     * 额外数据
     */
    var extraData: String = "",

    /**
     * 下一页开始的偏移量
     */
    var nextOffset: Int = 0,

    /**
     * 判断数据是否为空
     */
    var isEmpty: Boolean = false
)
