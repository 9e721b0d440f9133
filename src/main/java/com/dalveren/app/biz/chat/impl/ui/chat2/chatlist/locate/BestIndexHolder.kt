/* The count of chats the list shows at most while the locate shows the first page fast; Int.MAX_VALUE for no limit. */
package com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate

class BestIndexHolder {
    @JvmField
    var bestIndex: Int = Int.MAX_VALUE
}
