/*
 * Describes the JSON parameters sent to the product-selection page, mapped by Gson through the
 * SerializedName keys. It covers the current and opposite users, the conversation, account and
 * page kinds, and tracking data. The pass_back object has the same type as the pass_back field of
 * RnSelectProductPopData, so the values that go out can come back with the result.
 */
package com.dalveren.app.data.viewmodel.productselection

import com.google.gson.annotations.SerializedName

/**
 * Gson does not check Kotlin nullability, so a missing key can leave a non-null String field null
 * at runtime.
 */
data class RnSelectProductPageParam(
    @SerializedName("current_user")
    val currentUser: CurrentUser,

    @SerializedName("opposite_user")
    val oppositeUser: OppositeUser,

    @SerializedName("pass_back")
    val passBackParam: RnSelectProductPassBackParam,

    @SerializedName("page_type")
    val pageType: Int,

    @SerializedName("conversation_id")
    val conversationId: String,

    @SerializedName("account_type")
    val accountType: Int,

    @SerializedName("tracking_page_type")
    val trackingPageType: String,

    @SerializedName("entry_point_id")
    val entryPointId: Int,

    @SerializedName("view_session_id")
    val viewSessionId: String,

    @SerializedName("entrance_source")
    val entranceSource: Int,

    @SerializedName("chat_request_parameters")
    val chatRequestParameters: String? = null
) {
    data class CurrentUser(
        @SerializedName("userid")
        val userId: String,

        @SerializedName("shopid")
        val shopId: String,

        @SerializedName("user_type")
        val userType: Int,

        @SerializedName("user_role")
        val userRole: Int
    )

    data class OppositeUser(
        @SerializedName("userid")
        val userId: String,

        @SerializedName("shopid")
        val shopId: String,

        @SerializedName("shop_name")
        val shopName: String,

        @SerializedName("user_type")
        val userType: Int,

        @SerializedName("is_internal_seller")
        val isInternalSeller: Boolean = false,

        @SerializedName("user_role")
        val userRole: Int
    )

    /**
     * These are the Int codes for the userType fields of both nested user classes; for example, a
     * seller is sent as 1.
     */
    enum class UserType(val value: Int) {
        BUYER(0),
        SELLER(1)
    }

    /**
     * pageType, accountType and entranceSource are plain Int fields, so nothing limits them to the
     * codes in these enums.
     */
    enum class PageType(val value: Int) {
        NORMAL(0),
        SHOPEE_CHOICE(1)
    }

    enum class AccountType(val value: Int) {
        NORMAL(0),
        SUBACCOUNT(1)
    }

    enum class EntranceSource(val value: Int) {
        DEFAULT(0),
        OBJECTIVE_CONFIRM_BANNER(1)
    }
}
