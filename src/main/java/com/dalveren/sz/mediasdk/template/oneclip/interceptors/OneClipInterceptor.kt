package com.dalveren.sz.mediasdk.template.oneclip.interceptors

import androidx.fragment.app.FragmentActivity

/**
 * The page's side of a one-clip run: it hears the run's events (1 loading, 3 template ready,
 * 5 progress 0..100, 7 failed, 8 network error, 9 loading closed, 11 a task for the page's next
 * resume, 13 interrupted).
 */
interface OneClipInterceptor {
    fun onEvent(event: Int, vararg args: Any?)

    fun isInterrupted(): Boolean

    fun getActivity(): FragmentActivity?
}
