package com.dalveren.app.ui.home.native_home

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalveren.tw.R

/**
 * The home tab's native page: its sections in a scroll view under pull-to-refresh. A pull
 * refreshes the sections.
 */
class NativeHomeView(context: Context) : android.widget.FrameLayout(context) {
    val scrollView = ScrollView(context)
    val sections = LinearLayout(context)
    var refreshLayout: SwipeRefreshLayout? = SwipeRefreshLayout(context)
    @JvmField
    var redirectedFromSignup = false
    var refreshCount = 0

    init {
        id = R.id.native_home_view
        sections.orientation = LinearLayout.VERTICAL
        sections.addView(TextView(context).apply {
            id = R.id.native_home_search_bar
            setText(R.string.home_search_hint)
            gravity = Gravity.CENTER_VERTICAL
        })
        sections.addView(TextView(context).apply {
            id = R.id.native_home_daily_discover
            setText(R.string.home_daily_discover)
        })
        scrollView.addView(sections)
        val refresh = refreshLayout!!
        refresh.id = R.id.native_home_refresh
        refresh.addView(scrollView)
        refresh.setOnRefreshListener {
            refreshCount++
            refresh.isRefreshing = false
        }
        addView(refresh, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun isScrolledFromTop(): Boolean = scrollView.scrollY > 0

    fun scrollToTop() {
        scrollView.scrollTo(0, 0)
    }

    /** Lays the sections out again for a new screen width. */
    fun resetLayout() {
        sections.requestLayout()
    }

    fun setRedirectedFromSignup(redirected: Boolean) {
        redirectedFromSignup = redirected
    }
}
