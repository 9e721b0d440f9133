/*
 * A chat's other user as the chat list shows them: their user id, their shop's id (0 for none),
 * their name and avatar, the live stream they are on and their shop's label.
 */
package com.dalveren.app.biz.user.api.data.viewmodel

data class UserData(
    var userId: Long = 0,
    var shopId: Long = 0,
    var username: String? = null,
    var avatar: String? = null,
    var livestreamSessionId: Long? = null,
    var shopLabelUrl: String? = null
)
