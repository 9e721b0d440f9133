/*
 * Gets shop details for a list of shop ids, from local storage or from the network depending on
 * the fetch type. execute produces the result and postResult publishes it on the network bus. Only
 * ChatResult.Success values are posted, so failures produce no event.
 */
package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBus.BusType
import com.ixtefen.android.appkit.eventbus.MessageEventData
import com.dalveren.app.domain.interactor.base.BaseInteractor
import com.dalveren.app.ui.subaccount.domain.data.SubAccountData
import com.dalveren.app.util.EventBusHolder
import com.dalveren.plugins.chatinterface.ChatResult
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopDetailService

class GetChatShopDetailInteractor(
    bus: EventBusHolder,
    private val shopDetailService: ShopDetailService
) : BaseInteractor(bus) {
    /**
     * Both keys embed the fetch type key, so local and remote requests for the same shops get
     * different keys. For a key "x" they are "GetChatShopDetailInteractor_x" and
     * "GetChatShopDetailInteractorx".
     */
    data class Data(val shopIds: List<Long>, val fetchType: SubAccountData) : BaseInteractor.Params(
        "GetChatShopDetailInteractor_${fetchType.key}",
        "GetChatShopDetailInteractor${fetchType.key}",
        0,
        false
    )

    override fun execute(request: BaseInteractor.Params): Any {
        val req = request as Data
        val result = if (req.fetchType.isLocal()) {
            // Local details are wrapped in Success here, so a local read always passes the check
            // in postResult. The remote call returns its own ChatResult, which may not be a
            // Success.
            ChatResult.Success(shopDetailService.getLocalShopDetails(req.shopIds))
        } else {
            shopDetailService.fetchShopDetails(req.shopIds)
        }
        return result
    }

    override fun postResult(result: Any?) {
        if (result is ChatResult.Success<*>) {
            // The shared event object's data is overwritten first, and that same data is then
            // wrapped in the posted MessageEventData.
            val event = eventBus.events().getChatShopDetail
            event.data = result.data
            EventBus.post(
                "GET_CHAT_SHOP_DETAIL",
                MessageEventData(event.data),
                BusType.NETWORK_BUS
            )
        }
    }
}
