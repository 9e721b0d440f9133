/*
 * Holds one live session's details as mutable properties. Every property has a default, so an
 * instance can be built with no arguments and filled in afterwards. It extends BasePack and can be
 * Java-serialized.
 */
package com.dalveren.live.livestreaming.audience.entity.join

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BasePack
import java.io.Serializable

@Keep
data class NewJoinSessionEntity(
    var session_id: Long = 0,
    var uid: Long = 0,
    var username: String = "",
    var nickname: String = "",
    var room_id: Long = 0,
    var shop_id: Long = 0,
    var avatar: String = "",
    var title: String = "",
    var cover_pic: String = "",
    var description: String = "",
    var status: Int = 0,
    var member_cnt: Int = 0,
    var like_cnt: Int = 0,
    var start_time: Long = 0,
    var end_time: Long = 0,
    var create_time: Long = 0,
    var max_member_cnt: Int = 0,
    var chatroom_id: String = "",
    var is_terminate: Boolean = false,
    var items_cnt: Int = 0,
    var is_dynamic_play_url: Boolean = false,
    var support_atc_shortcut: Boolean = false,
    var is_seller: Boolean = true,
    var is_verified_streamer: Boolean = false,
): BasePack(), Serializable {
}
