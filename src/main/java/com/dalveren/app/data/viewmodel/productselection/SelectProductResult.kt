/*
 * Holds the selected items with non-null flags, unlike the nullable fields of
 * RnSelectProductPopData.
 */
package com.dalveren.app.data.viewmodel.productselection

import com.dalveren.app.network.http.data.chat.ItemV2

class SelectProductResult(
    val itemV2s: List<ItemV2>,
    val isForChatBot: Boolean,
    val isForConfirmBanner: Boolean,
    val hasSentMsg: Boolean,
    val businessTrackingPayload: String? = null
)
