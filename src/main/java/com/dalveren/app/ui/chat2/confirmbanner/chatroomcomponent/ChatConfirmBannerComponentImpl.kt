/*
 * Manages the single confirm banner shown above a chat room's message list. It creates the banner
 * view on the first visible data update, adds it to the container and records its height in the
 * height holder. It then tells the adapter that item 0 changed so the list can make room for the
 * banner. Null data removes the view and clears the height. The stored data, the hidden and
 * input-lock flags, the biz id and the activation status together decide, in updateVisibility,
 * whether the banner is VISIBLE or GONE.
 */
package com.dalveren.app.ui.chat2.confirmbanner.chatroomcomponent

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ixtefen.android.appkit.tools.helper.ScreenDimens
import com.dalveren.app.data.viewmodel.chat.confirmbanner.ChatConfirmBannerData
import com.dalveren.app.data.viewmodel.chat.confirmbanner.ChatConfirmBannerOrderData
import com.dalveren.app.data.viewmodel.chat.confirmbanner.ChatConfirmBannerProductData
import com.dalveren.app.ui.base.ChatBannerHeightHolder
import com.dalveren.app.ui.chat2.ChatView
import com.dalveren.app.ui.chat2.chatroom.data.ChatRoomDataEvent
import com.dalveren.app.ui.chat2.chatroom.event.ChatRoomEvent
import com.dalveren.app.ui.chat2.confirmbanner.ConfirmBannerView
import com.dalveren.app.ui.chat2.confirmbanner.order.OrderConfirmBannerView
import com.dalveren.app.ui.chat2.confirmbanner.order.OrderConfirmationConfirmBannerView
import com.dalveren.app.ui.chat2.confirmbanner.order.OrderIntegratedConfirmBannerView
import com.dalveren.app.ui.chat2.confirmbanner.order.OrderWrappingConfirmBannerView
import com.dalveren.app.ui.chat2.confirmbanner.product.ProductConfirmBannerView
import com.dalveren.app.ui.chat2.confirmbanner.product.ProductConfirmationConfirmBannerView
import com.dalveren.app.ui.chat2.confirmbanner.product.ProductIntegratedConfirmBannerView
import com.dalveren.app.ui.chat2.confirmbanner.product.ProductWrappingConfirmBannerView
import com.dalveren.protocol.action.ChatBizID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChatConfirmBannerComponentImpl(
    private val context: Context,
    private val container: FrameLayout,
    private val heightHolder: ChatBannerHeightHolder?,
    private val adapter: ChatView.ChatAdapter,
    private val bizId: Int,
) : ChatRoomComponent {

    /**
     * Set once and never reset. After the first visible update, later updates only replace
     * confirmBannerData, even if the view was removed in between; no new view is built.
     */
    private var bannerCreated: Boolean = false

    /**
     * This stays null when the data subtype has no matching view class.
     */
    private var bannerView: ConfirmBannerView? = null
    private var isHidden: Boolean = false
    private var isInputLocked: Boolean = false
    private var confirmBannerData: ChatConfirmBannerData? = null
    private var activationStatus: String? = null

    override fun onChatRoomDataEvent(event: ChatRoomDataEvent) {
        when (event) {
            is ChatRoomDataEvent.ConfirmBannerDataUpdate -> {
                (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.Main) {
                    val data = event.confirmBannerData
                    if (data == null) {
                        confirmBannerData = null
                        // The height is cleared and item 0 refreshed only when a banner view
                        // exists. bannerView is reset only if that banner had a view to remove.
                        bannerView?.let { banner ->
                            banner.view?.let { view ->
                                (view.parent as? ViewGroup)?.removeView(view)
                                bannerView = null
                            }

                            heightHolder?.heightValue = null
                            adapter.notifyItemChanged(0)
                        }
                    } else if (!data.hasInvisibleUi()) {
                        confirmBannerData = data
                        if (!bannerCreated) {
                            bannerCreated = true
                            val isNotCurrentUi =
                                data.bannerUiType != ChatConfirmBannerData.BannerUiType.CURRENT
                            // The subtype, order or product, picks the view family, and the
                            // bannerUiType picks the variant: WRAPPING, INTEGRATED or
                            // CONFIRMATION. Any other UI type gets the default view for that
                            // family.
                            val view: ConfirmBannerView? = when (data) {
                                is ChatConfirmBannerProductData -> {
                                    when (data.bannerUiType) {
                                        ChatConfirmBannerData.BannerUiType.WRAPPING -> ProductWrappingConfirmBannerView(
                                            context,
                                            data
                                        )

                                        ChatConfirmBannerData.BannerUiType.INTEGRATED -> ProductIntegratedConfirmBannerView(
                                            context,
                                            data
                                        )

                                        ChatConfirmBannerData.BannerUiType.CONFIRMATION -> ProductConfirmationConfirmBannerView(
                                            context,
                                            data
                                        )

                                        else -> ProductConfirmBannerView(
                                            context,
                                            data,
                                        )
                                    }
                                }

                                is ChatConfirmBannerOrderData -> {
                                    when (data.bannerUiType) {
                                        ChatConfirmBannerData.BannerUiType.WRAPPING -> OrderWrappingConfirmBannerView(
                                            context,
                                            data
                                        )

                                        ChatConfirmBannerData.BannerUiType.INTEGRATED -> OrderIntegratedConfirmBannerView(
                                            context,
                                            data
                                        )

                                        ChatConfirmBannerData.BannerUiType.CONFIRMATION -> OrderConfirmationConfirmBannerView(
                                            context,
                                            data,
                                        )

                                        else -> OrderConfirmBannerView(
                                            context,
                                            data,
                                        )
                                    }
                                }

                                else -> null
                            }
                            if (view != null) {
                                val lp =
                                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                // Card margins are applied only to the CURRENT UI type; the other
                                // types fill the container edge to edge.
                                if (!isNotCurrentUi) {
                                    val margin = ScreenDimens.cardMargin
                                    lp.setMargins(margin, margin, margin, margin)
                                }
                                container.addView(view.view, lp)
                                val viewCurrent = view.view
                                // If the view already has a settled layout, its height is read
                                // now; for example, 120 px plus ScreenDimens.extraHeight.
                                // Otherwise the listener waits for the first layout that changes
                                // its bounds.
                                if (viewCurrent.isLaidOut && !viewCurrent.isLayoutRequested) {
                                    heightHolder?.heightValue =
                                        ChatBannerHeightHolder.HeightValue(viewCurrent.height + ScreenDimens.extraHeight)
                                    adapter.notifyItemChanged(0)
                                } else {
                                    viewCurrent.addOnLayoutChangeListener(BannerLayoutChangeListener())
                                }
                            }
                            bannerView = view

                            // Applies the flags that may have arrived before the banner existed.
                            updateVisibility()
                        }
                    }
                }
            }

            is ChatRoomDataEvent.ActivationStatusUpdate -> {
                // This handler runs synchronously, unlike data updates, so it can arrive before
                // the banner exists. The value is then applied when the banner is created.
                activationStatus = event.activationStatus
                updateVisibility()
            }

            else -> {

            }
        }
    }

    override fun onChatRoomEvent(event: ChatRoomEvent) {
        when (event) {
            is ChatRoomEvent.HiddenChanged -> {
                isHidden = event.isHidden
                updateVisibility()
            }

            is ChatRoomEvent.InputLockChanged -> {
                isInputLocked = event.isInputLocked
                updateVisibility()
            }

            else -> {

            }
        }
    }

    private fun updateVisibility() {
        // The banner is visible only when data is present, the room is neither hidden nor
        // input-locked, and the chat is not a subaccount buyer chat unless its activation status
        // is "activated". For that biz id, a null status keeps the banner GONE.
        bannerView?.view?.visibility = if (
            confirmBannerData != null && !isHidden && !isInputLocked && (
                bizId != ChatBizID.CHAT_BIZ_ID_SUBACCOUNT_BUYER_CHAT.value
                    || activationStatus == "activated"
                )
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Inner class so that it can write to the height holder and the adapter of the enclosing
     * component.
     */
    private inner class BannerLayoutChangeListener : View.OnLayoutChangeListener {

        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // The first layout of a newly added view changes its bounds from the old values, so
            // this usually fires once. A layout pass whose bounds stay the same keeps the listener
            // attached.
            if (
                oldLeft != left || oldTop != top || oldRight != right || oldBottom != bottom
            ) {
                heightHolder?.heightValue =
                    ChatBannerHeightHolder.HeightValue(v.height + ScreenDimens.extraHeight)
                adapter.notifyItemChanged(0)
                // The listener removes itself after the first height it reports, so later size
                // changes do not update the height holder.
                v.removeOnLayoutChangeListener(this)
            }
        }
    }
}
