/*
 * Mutable serializable bean holding session, room, shop and user ids, status and type codes, and
 * the user's name, description and avatar text, with getShowName choosing which name to display.
 */
package com.dalveren.live.livestreaming.audience.entity.join

import android.text.TextUtils
import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

@Keep
data class PreJoinSessionEntity(
  var session_id: Long = 0L,
  var items_cnt: Int = 0,
  var status: Int = 0,
  var is_buy_box: Boolean = false,
  var live_type: Int = 0,
  var is_food: Boolean? = false,
  var title: String = "",
  var uid: Long = 0L,
  var username: String = "",
  var nickname: String = "",
  var description: String = "",
  var room_id: Long = 0L,
  var shop_id: Long = 0L,
  var avatar: String = ""
) : BaseBean(), Serializable {

    fun getShowName(): String {
        // Falls back to username when nickname is null or empty, so nickname "" with username
        // "ann" shows "ann".
        return if (TextUtils.isEmpty(nickname)) username else nickname
    }

}
