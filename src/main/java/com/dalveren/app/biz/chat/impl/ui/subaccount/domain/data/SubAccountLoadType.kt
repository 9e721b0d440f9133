/* Where the sub-accounts' chats are loaded for. */
package com.dalveren.app.biz.chat.impl.ui.subaccount.domain.data

sealed class SubAccountLoadType {
    object ChatList : SubAccountLoadType()
}
