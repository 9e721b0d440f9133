/*
 * Holds chat list page settings that are read from JSON under the names given in @SerializedName
 * and passed between Android components as a Parcelable. writeToParcel and createFromParcel must
 * handle the same fields in the same order: the page type, then each chat type list as a count
 * followed by its entries, then the limits for locating unread chats.
 */
package com.dalveren.plugins.chatinterface.chatlist

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PageConfig(
    @SerializedName("page_type")
    val pageType: Int,
    @SerializedName("buyer_seller_chat_types")
    val buyerSellerChatTypes: List<ChatType>,
    @SerializedName("biz_chat_types")
    val bizChatTypes: List<ChatType>,
    @SerializedName("locate_unread_max_extra_pages")
    val locateUnreadMaxExtraPages: Int = 5,
    @SerializedName("locate_unread_timeout_ms")
    val locateUnreadTimeoutMs: Long = 2000
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PageConfig> {
        /**
         * Reads fields back in exactly the order writeToParcel wrote them. Each list is rebuilt by
         * reading its size first, so a stored count of 2 means two ChatType records are read next.
         */
        override fun createFromParcel(parcel: Parcel) = PageConfig(
            parcel.readInt(),
            parcel.readInt().let { size ->
                ArrayList<ChatType>(size).apply {
                    for (i in 0 until size) {
                        add(ChatType.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            parcel.readInt().let { size ->
                ArrayList<ChatType>(size).apply {
                    for (i in 0 until size)
                        add(ChatType.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readInt(),
            parcel.readLong()
        )

        override fun newArray(size: Int): Array<PageConfig?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pageType)
        // The size goes before the entries so createFromParcel knows how many ChatType records to
        // read before the next field starts.
        parcel.writeInt(buyerSellerChatTypes.size)
        buyerSellerChatTypes.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(bizChatTypes.size)
        bizChatTypes.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(locateUnreadMaxExtraPages)
        parcel.writeLong(locateUnreadTimeoutMs)
    }

    override fun describeContents(): Int {
        return 0
    }
}
