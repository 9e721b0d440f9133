/*
 * Wraps a single GXIExpression as an event binding.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template

import com.dalveren.leego.renderv2.vaf.virtualview.template.GXIExpression

data class GXEventBinding(
    val event: GXIExpression
)
