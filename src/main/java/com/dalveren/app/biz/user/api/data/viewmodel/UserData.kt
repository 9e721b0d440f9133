/* A chat's other user as the chat list shows them: their user id, their shop's id (0 for none) and their name. */
package com.dalveren.app.biz.user.api.data.viewmodel

data class UserData(val userId: Long, val shopId: Long, val username: String?)
