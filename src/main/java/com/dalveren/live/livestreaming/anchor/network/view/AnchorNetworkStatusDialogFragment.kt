/*
 * Builds a frameless, centered dialog that explains the three network states (good, unstable,
 * lost) and closes from its single button. Each state is shown as an icon-and-label item in a
 * RecyclerView. onCreateView first registers the item binder with the adapter. It then chooses a
 * horizontal row or a two-column grid, depending on how wide the three labels measure, fills in
 * the texts and finally assigns the three items. onStart then sizes, centers and dims the window.
 * The label strings and icon ids live in the companion, so NetworkStatusView shows each state with
 * the same text and drawable.
 */
package com.dalveren.live.livestreaming.anchor.network.view

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.dalveren.live.livestreaming.base.BaseDialogFragment
import com.dalveren.live.livestreaming.common.expose.ExposeLinearLayoutManager
import com.dalveren.live.livestreaming.databinding.NetworkStatusDialogBinding
import com.dalveren.live.livestreaming.ktx.dp
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.tw.dfpluginshopee7.R

class AnchorNetworkStatusDialogFragment : BaseDialogFragment() {
    lateinit var mViewBinding: NetworkStatusDialogBinding
    /**
     * AdapterFactory creates the adapter on the first read of adapter, which happens when the
     * binder is registered in onCreateView.
     */
    private val adapterLazy = lazy(AdapterFactory)
    val adapter by adapterLazy
    private val itemViewBinder = NetworkStatusItemViewBinder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mViewBinding = NetworkStatusDialogBinding.inflate(inflater, container, false)
        // The binder is registered before the items are assigned at the end of this method, so
        // every NetworkStatusItem has a binder when its row is bound.
        adapter.register(NetworkStatusItem::class.java, itemViewBinder)
        mViewBinding.apply {
            rvNetworkStatus.apply {
                // Switch to a two-column grid when the status labels don't fit in one row.
                val networkTextWidth =
                    tvNetworkStatus.paint.measureText(networkGoodText + networkUnstableText + networkLostText)
                // The label widths come from tvNetworkStatus's paint, so they follow its text
                // size. Content width is 300dp minus 40dp, which is 260dp. Each item adds 48dp
                // plus 36dp, which is 84dp. So the grid is chosen once the three labels together
                // measure wider than 176dp.
                val totalItemWidth = NETWORK_ITEM_MIN_WIDTH.dp + networkTextWidth + NETWORK_ITEM_CONTENT_SPACING.dp
                val totalContentWidth = RECYCLER_VIEW_MAX_WIDTH.dp - RECYCLER_VIEW_PADDING.dp
                layoutManager = if (totalContentWidth < totalItemWidth) {
                    NetworkStatusLayoutManager(rvNetworkStatus.context)
                } else {
                    ExposeLinearLayoutManager(rvNetworkStatus.context, RecyclerView.HORIZONTAL, false)
                }
                // The qualified labels keep the RecyclerView's adapter property apart from the
                // fragment's adapter inside the nested apply blocks.
                this@apply.adapter = this@AnchorNetworkStatusDialogFragment.adapter
                addItemDecoration(BottomSpacingDecoration())
            }

            tvTitle.text = ResourceUtils.getString(R.string.live_streaming_network_connection_status_title)
            tvContent.text = ResourceUtils.getString(R.string.live_streaming_network_connection_explain)
            tvButton.text = ResourceUtils.getString(R.string.live_streaming_network_connection_status_button)
            tvButton.setOnClickListener {
                // Dismissal is allowed even after the host's state has been saved.
                dismissAllowingStateLoss()
            }
        }

        // This list sets the on-screen order: good, unstable, lost. In the two-column grid, the
        // third item sits alone on a second row.
        adapter.items = listOf(
            NetworkStatusItem(goodIconRes, networkGoodText),
            NetworkStatusItem(unstableIconRes, networkUnstableText),
            NetworkStatusItem(lostIconRes, networkLostText)
        )

        return mViewBinding.root
    }

    /**
     * Grid layout manager that swallows any exception thrown while laying out children.
     */
    private class NetworkStatusLayoutManager(context: Context) : GridLayoutManager(context, 2) {
        override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (ignore: Throwable) {
            }
        }

        override fun onLayoutCompleted(state: RecyclerView.State?) {
            try {
                super.onLayoutCompleted(state)
            } catch (ignore: Throwable) {
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        // The window width is the same 300dp used as the maximum in the fit check in onCreateView,
        // so the layout choice matches the width the dialog actually gets.
        window?.setLayout(RECYCLER_VIEW_MAX_WIDTH.dp.toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        val params = window?.attributes
        params?.apply {
            x = -2
            y = -2
            dimAmount = 0.4f
            // Assigning flags replaces whatever flags the attributes held with FLAG_DIM_BEHIND
            // alone. Together with dimAmount 0.4, this darkens the screen behind the dialog.
            flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            window?.attributes = this
        }
        dialog?.setCancelable(true)
        // The back key can close the dialog, but a tap outside it cannot.
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Gives every item an 8dp bottom gap, which overwrites any bottom offset the base call set.
     */
    private class BottomSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.bottom = 8f.dp.toInt()
        }
    }

    companion object {
        /**
         * These values are read once, when the companion is first loaded, and are shared with
         * NetworkStatusView.
         */
        @JvmField
        val networkGoodText =
            ResourceUtils.getString(R.string.live_streaming_network_connection_good)
        @JvmField
        val networkUnstableText =
            ResourceUtils.getString(R.string.live_streaming_network_connection_unstable)
        @JvmField
        val networkLostText =
            ResourceUtils.getString(R.string.live_streaming_network_connection_lost)
        @JvmField
        val goodIconRes = R.drawable.live_streaming_ic_network_status_good
        @JvmField
        val unstableIconRes = R.drawable.live_streaming_ic_network_status_unstable
        @JvmField
        val lostIconRes = R.drawable.live_streaming_ic_network_status_lost

        private const val NETWORK_ITEM_MIN_WIDTH = 48f
        private const val NETWORK_ITEM_CONTENT_SPACING = 36f
        private const val RECYCLER_VIEW_MAX_WIDTH = 300f
        private const val RECYCLER_VIEW_PADDING = 40f
    }

    /**
     * Supplies the instance that adapterLazy creates on first use.
     */
    private object AdapterFactory : () -> MultiTypeAdapter {
        override fun invoke() = MultiTypeAdapter()
    }
}
