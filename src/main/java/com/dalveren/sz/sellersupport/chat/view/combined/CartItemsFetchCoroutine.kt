/*
 * Asks the view's emptyItem to fetch the given items, using the view's items task, message,
 * refresh listener and the items map. If the fetch returns an error and the session enables error
 * toasts, it shows a toast with the error message.
 */
package com.dalveren.sz.sellersupport.chat.view.combined

import com.dalveren.sz.sellersupport.chat.network.task.PostItemsGetTask
import com.dalveren.sz.sellersupport.chat.util.ToastHelper
import com.dalveren.sz.sellersupport.chat.util.UserSession

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CartItemsFetchCoroutine(
    private val view: SZItemListFlexibleView,
    private val items: List<PostItemsGetTask.Item>,
    private val itemMap: Map<Long, PostItemsGetTask.Item>
) {
    suspend fun run() {
        val result = view.run {
            emptyItem.fetch(itemsTask, message, items, itemMap, refreshListener)
        }
        // Both conditions must hold, so a failed fetch is silent when error toasts are off. The
        // toast is posted through withContext(Dispatchers.Main) because UI calls must run on the
        // main thread.
        if (result is ResponseCallback.Result.Error && UserSession.get().isEnableErrorToast) withContext(
            Dispatchers.Main
        ) {
            ToastHelper.show(
                view.context,
                "CRM Item List fetch error: " + result.message
            )
        }
    }
}
