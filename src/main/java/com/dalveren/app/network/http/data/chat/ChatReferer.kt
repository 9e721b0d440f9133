/*
 * Describes where a chat was opened from: the shop, item, order, entry point, a context id and
 * optional pass-through JSON, with Gson key names. The constructor is private, so instances come
 * only from Builder, whose fields start at zero, empty strings and ENTRY_POINT_NA. build() parses
 * the pass-through string and, if it wraps a chatbot_pass_content object, keeps only that inner
 * object.
 */
package com.dalveren.app.network.http.data.chat

import android.text.TextUtils
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.dalveren.app.web.WebRegister
import com.dalveren.protocol.action.ChatEntryPoint

class ChatReferer private constructor(
    @SerializedName("shopid")
    val shopId: Long,
    @SerializedName("itemid")
    val itemId: String,
    @SerializedName("orderid")
    val orderId: String,
    @SerializedName("entry_point")
    val entryPoint: Int,
    @SerializedName("context_id")
    val contextId: String = "",
    @SerializedName("chatbot_pass_content")
    val passThroughData: JsonObject? = null
) {
    companion object {
        private const val CHATBOT_PASS_CONTENT = "chatbot_pass_content"
    }

    class Builder {
        private var shopId: Long = 0
        private var itemId: String = ""
        private var orderId: String = ""

        /**
         * Define how buyer enter into chat room
         */
        private var entryPoint: Int = ChatEntryPoint.ENTRY_POINT_NA.value
        private var contextId: String = ""

        private var passThroughData: String? = null

        fun withShopId(shopId: Long): Builder {
            this.shopId = shopId
            return this
        }

        fun withItemId(itemId: String): Builder {
            this.itemId = itemId
            return this
        }

        fun withOrderId(orderId: String): Builder {
            this.orderId = orderId
            return this
        }

        fun withEntryPoint(entryPoint: Int): Builder {
            this.entryPoint = entryPoint
            return this
        }

        fun withContextId(contextId: String): Builder {
            this.contextId = contextId
            return this
        }

        /**
         * Null or empty input is ignored, so a later empty call cannot clear a value set earlier.
         */
        fun withPassThroughData(passThroughData: String?): Builder {
            if (!TextUtils.isEmpty(passThroughData)) {
                this.passThroughData = passThroughData
            }
            return this
        }

        fun build(): ChatReferer {
            // Unparseable text, or text that parses to null, becomes an empty JsonObject, so a
            // malformed string still sends an empty object; only a missing string gives null.
            var asJsonObject = if (TextUtils.isEmpty(passThroughData)) null else
                (
                    runCatching { WebRegister.gson.fromJson(passThroughData, JsonObject::class.java) }.getOrNull()
                        ?: JsonObject()
                    )
            // Example: {"chatbot_pass_content":{"a":1}} becomes {"a":1}; if that key is absent or
            // holds a non-object, the whole parsed object is kept.
            if (asJsonObject != null && asJsonObject.get(CHATBOT_PASS_CONTENT)?.isJsonObject == true) {
                asJsonObject = asJsonObject.getAsJsonObject(CHATBOT_PASS_CONTENT)
            }

            return ChatReferer(shopId, itemId, orderId, entryPoint, contextId, asJsonObject)
        }
    }
}
