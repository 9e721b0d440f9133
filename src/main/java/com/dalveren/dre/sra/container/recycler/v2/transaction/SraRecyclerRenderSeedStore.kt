/*
 * Hands out prebuilt JSON render seeds by stable key, and falls back to a deep copy of the item's
 * raw JSON when no usable seed exists.
 */
package com.dalveren.dre.sra.container.recycler.v2.transaction

import com.alibaba.fastjson.f
import com.dalveren.dre.sra.container.recycler.v2.json.SraRecyclerJsonCopier
import com.dalveren.dre.sra.container.recycler.v2.json.SraRecyclerJsonFingerprint
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel
import java.util.concurrent.ConcurrentHashMap

internal class SraRecyclerRenderSeedStore(
    seeds: Map<String, f> = emptyMap(),
) {
    private val available = ConcurrentHashMap<String, f>(seeds)

    fun clear() {
        available.clear()
    }

    internal fun remainingCount(): Int = available.size

    fun takeOrCopy(item: SraRecyclerModel.RenderItem): f {
        val seed = available.remove(item.stableKey)
        // The seed is removed whether or not it matches, so a stale seed is dropped and each key
        // is consumed at most once.
        return if (seed != null && SraRecyclerJsonFingerprint.hash(seed) == item.contentHash) {
            seed
        } else {
            SraRecyclerJsonCopier.deepCopy(item.raw)
        }
    }
}
