/*
 * Regular class, not a data class, holding tip text, size, retry and button flags, with
 * hand-written equals and hashCode over all five fields.
 */
package com.dalveren.live.livestreaming.feature.product.data

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean

@Keep
class ProductStateEntity(var tip: String="",
        var width: Int = 0,
        var height: Int = 0,
        var retry: Boolean,
                         var showBtn: Boolean = true
) : BaseBean() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance never equals this one.
        if (javaClass != other?.javaClass) return false
        other as ProductStateEntity
        if (tip != other.tip) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (retry != other.retry) return false
        if (showBtn != other.showBtn) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds fields in declaration order and multiplies by 31 at each step, so objects that are
        // equal get equal hashes.
        var result = tip.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + retry.hashCode()
        result = 31 * result + showBtn.hashCode()
        return result
    }
}
