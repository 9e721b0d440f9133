/*
 * Holds one reminder as Gson parses it: ids, the planned live start time, title, cover picture and
 * a nested list of items, each an image and a price string.
 */
package com.dalveren.live.livestreaming.audience.feature.reminder

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

/**
 * All properties default to null, which gives a no-argument constructor, so any missing key stays
 * null.
 */
@Keep
data class ReminderDetailEntity (
    @SerializedName("reminder_id") val reminderId: Long? = null,  // 预约ID
    @SerializedName("user_id") val userId: Long? = null,          // 用户ID
    @SerializedName("start_time") val startTime: Long? = null,    // 预约的直播开始时间
    @SerializedName("title") val title: String? = null,               // 预约的标题
    @SerializedName("cover_pic") val coverPic: String? = null,        // 预约直播的封面图
    @SerializedName("items") val items: List<Item>? = null           // item的信息，图片和价格
) : BaseBean(), Serializable {

    @Keep
    data class Item(
        @SerializedName("image") val image: String? = null,        // 商品图片
        @SerializedName("price") val price: String? = null         // 商品价格
    ) : BaseBean(), Serializable
}
