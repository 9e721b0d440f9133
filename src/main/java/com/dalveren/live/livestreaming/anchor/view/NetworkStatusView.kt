/*
 * Shows a small icon-and-label badge for the current stream network quality. It reuses the icons
 * and texts from AnchorNetworkStatusDialogFragment, so the badge and the dialog match. The binding
 * is inflated into this view on first access in init. Callers then push a quality value through
 * setNetworkStatus, which picks the drawable and label or hides the badge.
 */
package com.dalveren.live.livestreaming.anchor.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalveren.live.livestreaming.anchor.network.view.AnchorNetworkStatusDialogFragment
import com.dalveren.live.livestreaming.anchor.pusher.NetworkQuality
import com.dalveren.live.livestreaming.databinding.NetworkStatusBinding
import com.dalveren.live.livestreaming.ktx.dp
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.tw.dfpluginshopee7.R

class NetworkStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The factory inflates with this view as the parent. The init block's first read of
     * mViewBinding triggers it.
     */
    private val bindingLazy = lazy(NetworkStatusBindingFactory(context, this))
    val mViewBinding by bindingLazy

    init {
        mViewBinding.root.apply {
            setBackgroundResource(R.drawable.live_streaming_bg_network_status)
            // Adds 5dp of padding on the left and right, and none at the top or bottom.
            setPadding(DEFAULT_PADDING_HORIZONTAL.dp.toInt(), 0, DEFAULT_PADDING_HORIZONTAL.dp.toInt(), 0)
        }
    }

    /**
     * Compares the raw Int against NetworkQuality values. VeryWell and Well share the good look,
     * Bad shows unstable and Disconnected shows lost. Any other value sets visibility to GONE, and
     * the badge stays hidden until a known value arrives, because each known branch sets
     * visibility back to VISIBLE.
     */
    fun setNetworkStatus(networkStatus: Int) {
        mViewBinding.apply {
            when (networkStatus) {
                NetworkQuality.VeryWell.value, NetworkQuality.Well.value -> {
                    ivNetworkStatus.setImageDrawable(
                        ResourceUtils.getDrawable(AnchorNetworkStatusDialogFragment.goodIconRes)
                    )
                    tvNetworkStatus.text = AnchorNetworkStatusDialogFragment.networkGoodText
                    visibility = View.VISIBLE
                }
                NetworkQuality.Bad.value -> {
                    ivNetworkStatus.setImageDrawable(
                        ResourceUtils.getDrawable(AnchorNetworkStatusDialogFragment.unstableIconRes)
                    )
                    tvNetworkStatus.text = AnchorNetworkStatusDialogFragment.networkUnstableText
                    visibility = View.VISIBLE
                }
                NetworkQuality.Disconnected.value -> {
                    ivNetworkStatus.setImageDrawable(
                        ResourceUtils.getDrawable(AnchorNetworkStatusDialogFragment.lostIconRes)
                    )
                    tvNetworkStatus.text = AnchorNetworkStatusDialogFragment.networkLostText
                    visibility = View.VISIBLE
                }
                else -> {
                    visibility = View.GONE
                }
            }
        }
    }

    /**
     * Produces the binding for bindingLazy by inflating the layout with this NetworkStatusView as
     * its parent.
     */
    private class NetworkStatusBindingFactory(
        private val context: Context,
        private val view: NetworkStatusView
    ): () -> NetworkStatusBinding {
        override fun invoke(): NetworkStatusBinding {
            return NetworkStatusBinding.inflate(LayoutInflater.from(context), view)
        }
    }

    companion object {
        private const val DEFAULT_PADDING_HORIZONTAL = 5f
    }
}
