/* The DRE container of the chat rows: the chat module's asset it renders from, once the package manager has it ready. */
package com.dalveren.app.biz.chat.impl.dre.container

import com.dalveren.leego.adapter.packagermanager.model.DREAsset

object DreContainerHelper {

    @JvmField
    @Volatile
    var asset: DREAsset? = null

    @JvmStatic
    fun update(asset: DREAsset, source: String?) {
        this.asset = asset
    }

    fun updateAsset(asset: DREAsset, source: String?) = update(asset, source)
}
