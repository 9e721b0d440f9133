/*
 * Gson model carrying an optional integer adsid, null unless the JSON supplies it.
 */
package com.dalveren.app.ui.proxy.opt.prefetch.data.repo.remote.pdp

import androidx.annotation.Keep

@Keep
data class Item(
    val adsid: Int? = null,
)
