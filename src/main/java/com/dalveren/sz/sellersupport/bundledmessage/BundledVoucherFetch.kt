package com.dalveren.sz.sellersupport.bundledmessage

import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgVoucher
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache
import com.dalveren.sz.sellersupport.chat.network.model.VoucherRequest
import com.dalveren.sz.sellersupport.chat.util.UserSession
import com.dalveren.sz.sellersupport.chat.util.VoucherKeyUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches voucher entity data from backend and stores it in the voucher cache.
 */
class BundledVoucherFetch(
    val voucher: ChatMsgVoucher,
    val claimedKeys: HashSet<String>,
    val session: ChatMessage2,
    val provider: ChatCBCBundledMessageProvider
) {
    /**
     * The cache check and key claim both come before any network call, so each voucher key is
     * requested by one fetch at a time per claimedKeys set.
     */
    suspend fun fetchVoucher() {
        var claimedKey: String? = null
        try {
            val voucherKey = VoucherKeyUtil.buildKey(
                voucher.promotion_id.toLong(),
                voucher.voucher_code
            )
            if (SZChatMsgCache.voucherEntityCache().get(voucherKey) != null) return
            // add returns false when another fetch already claimed this key; the claim is given
            // back if the request below throws or is cancelled.
            if (!claimedKeys.add(voucherKey)) return
            claimedKey = voucherKey

            val request = VoucherRequest(
                shopId = "${voucher.shop_id}",
                voucherCode = voucher.voucher_code ?: "",
                promotionId = voucher.promotion_id.toString(),
                sessionInactivate = session.isInactive,
                userId = if (session.isInactive) null else UserSession.getUserId()
            )
            // execute() blocks, so it runs on the IO dispatcher.
            val response = withContext(Dispatchers.IO) {
                provider.chatService.getVoucher(request).execute()
            }
            if (!response.isSuccessful) return

            response.body()
                ?.takeIf { it.isSuccess() }
                ?.let { body ->
                    SZChatMsgCache.voucherEntityCache()[voucherKey] = body.getData()
                }
        } catch (e: Throwable) {
            // fetch failures are ignored, but cancellation goes on to the caller
            claimedKey?.let { claimedKeys.remove(it) }
            if (e is CancellationException) throw e
        }
    }
}
