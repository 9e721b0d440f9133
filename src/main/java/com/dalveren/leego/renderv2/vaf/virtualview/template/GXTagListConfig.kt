/*
 * Holds the layout settings of a tag list container (item spacing, row spacing, edge insets and
 * gravity) together with a JSON data object. The first create parses raw string values through
 * GXContainerConvert and fills defaults. The second create overlays the style keys of a JSON
 * object onto an existing config and keeps the source's value for each key that is absent.
 * Equality and hashing compare all five properties.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.template

import android.graphics.Rect
import android.view.Gravity
import com.alibaba.fastjson.JSONObject
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXContainerConfig
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXContainerConvert

data class GXTagListConfig(
        val data: JSONObject,
        val itemSpacing: Int = 0,
        val rowSpacing: Int = 0,
        val edgeInsets: Rect = Rect(0, 0, 0, 0),
        var gravity: Int = Gravity.CENTER
) : GXContainerConfig {

    /**
     * Constant: the list always reports itself as vertical, whatever its properties hold.
     */
    fun isHorizontal(): Boolean {
        return false
    }

    fun isVertical(): Boolean {
        return true
    }

    override fun hashCode(): Int {
        var result = data.hashCode()
        result = 31 * result + itemSpacing
        result = 31 * result + rowSpacing
        result = 31 * result + edgeInsets.hashCode()
        result = 31 * result + gravity
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is GXTagListConfig) return false

        if (data != other.data) return false
        if (itemSpacing != other.itemSpacing) return false
        if (rowSpacing != other.rowSpacing) return false
        if (edgeInsets != other.edgeInsets) return false
        if (gravity != other.gravity) return false
        return true
    }

    override fun toString(): String {
        return "GXTagListConfig(itemSpacing=${itemSpacing}, rowSpacing=${rowSpacing}, edgeInsets=$edgeInsets)"
    }

    companion object {
        /**
         * A null gravityValue becomes Gravity.CENTER, and null insets from the converter become a
         * zero Rect.
         */
        fun create(data: JSONObject, edgeInsetsValue: String?, itemSpacingValue: String?, rowSpacingValue: String?, gravityValue: Int?): GXTagListConfig {
            val itemSpacing = GXContainerConvert.INSTANCE.spacing(itemSpacingValue)
            val rowSpacing = GXContainerConvert.INSTANCE.spacing(rowSpacingValue)
            val edgeInsets = GXContainerConvert.INSTANCE.edgeInsets(edgeInsetsValue)
            val horizontalGravity = gravityValue
                    ?: Gravity.CENTER
            return GXTagListConfig(
                    data = data,
                    itemSpacing = itemSpacing,
                    rowSpacing = rowSpacing,
                    edgeInsets = edgeInsets ?: Rect(0, 0, 0, 0),
                    gravity = horizontalGravity
            )
        }

        fun create(
                srcConfig: GXTagListConfig,
                data: JSONObject
        ): GXTagListConfig {
            val edgeInsetsValue = data.getString("edge-insets")
            // The primary key wins over its alias: with both "item-spacing" and "line-spacing"
            // present, only "item-spacing" is parsed.
            val itemSpacingValue = data.getString("item-spacing") ?: data.getString("line-spacing")
            val rowSpacingValue = data.getString("row-spacing") ?: data.getString("interitem-spacing")
            // The data object of the result comes from srcConfig, so the passed JSON only supplies
            // style overrides.
            val configData = srcConfig.data
            // For example, with only "line-spacing" present, that string is parsed; with neither
            // key, srcConfig.itemSpacing is copied unchanged.
            val itemSpacing = if (itemSpacingValue !== null) GXContainerConvert.INSTANCE.spacing(itemSpacingValue) else srcConfig.itemSpacing
            val rowSpacing = if (rowSpacingValue !== null) GXContainerConvert.INSTANCE.spacing(rowSpacingValue) else srcConfig.rowSpacing
            // Null here covers an absent key and a null result from the converter, and either way
            // the constructor call below falls back to srcConfig.edgeInsets.
            val edgeInsets = if (edgeInsetsValue !== null) GXContainerConvert.INSTANCE.edgeInsets(edgeInsetsValue) else null
            return GXTagListConfig(
                    data = configData,
                    itemSpacing = itemSpacing,
                    rowSpacing = rowSpacing,
                    edgeInsets = edgeInsets ?: srcConfig.edgeInsets,
                    gravity = srcConfig.gravity
            )
        }
    }
}
