/*
 * Reads a comma-separated path list from the task config store and returns it, with an empty list
 * when the value is missing, empty or unreadable.
 */
package com.dalveren.app.cashloan

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.shopeetask.ShopeeTaskConfigStore

/**
 * 借贷H5路由中的 path 合集，动态配置
 */
object CashLoanPathsProvider : () -> List<String> {
  override fun invoke(): List<String> {
    return runCatching {
          val provider = ShopeeTaskConfigStore.getInstance(ShopeeApplication.getInstance())
          val hosts = provider.getString("cash_loan_router_paths", null)
          if (hosts.isNullOrEmpty()) {
            emptyList()
          } else {
            // Empty pieces are filtered out without trimming, so "/x,,/y" gives [/x, /y].
            hosts.split(",").filter { it.isNotEmpty() }
          }
        }
        .getOrDefault(emptyList())
  }
}
