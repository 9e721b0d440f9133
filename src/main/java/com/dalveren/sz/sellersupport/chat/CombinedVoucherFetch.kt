/*
 * Fetches one chat voucher's entity from the chat service and stores it in the shared voucher
 * entity cache, under a key built from the promotion id and the voucher code. The claimedKeys set
 * is passed in by the caller and shared across fetches, so a key that is already cached or claimed
 * is skipped before any request is made.
 */
package com.dalveren.sz.sellersupport.chat

import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgVoucher
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache
import com.dalveren.sz.sellersupport.chat.network.model.VoucherRequest
import com.dalveren.sz.sellersupport.chat.util.UserSession
import com.dalveren.sz.sellersupport.chat.util.VoucherKeyUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CombinedVoucherFetch(
    val voucher: ChatMsgVoucher,
    val claimedKeys: HashSet<String>,
    val session: ChatMessage2,
    val provider: ChatIDCombinedMessageProvider
) {
    suspend fun fetchVoucher() {
        var claimedKey: String? = null
        try {
            val voucherKey = VoucherKeyUtil.buildKey(
                voucher.promotion_id.toLong(),
                voucher.voucher_code
            )
            // An entry already in the cache means no request is needed, and the key is then never
            // added to claimedKeys.
            if (SZChatMsgCache.voucherEntityCache().get(voucherKey) != null) return
            // A key already in claimedKeys means another fetch owns it; the claim is given back if
            // this fetch throws or is cancelled, so a later fetch retries it.
            if (!claimedKeys.add(voucherKey)) return
            claimedKey = voucherKey

            val request = VoucherRequest(
                shopId = "${voucher.shop_id}",
                voucherCode = voucher.voucher_code ?: "",
                promotionId = voucher.promotion_id.toString(),
                sessionInactivate = session.isInactive,
                userId = if (session.isInactive) null else UserSession.getUserId()
            )
            // execute() is a blocking call, so it runs on the IO dispatcher while this coroutine
            // suspends until it returns.
            val response = withContext(Dispatchers.IO) {
                provider.chatService.getVoucher(request).execute()
            }
            if (!response.isSuccessful) return

            // The entity is cached only when a body is present and its own isSuccess flag holds;
            // otherwise nothing is stored and the claim stays in the set.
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
