/*
 * Wraps calculatedYogaLayoutSize in a singleton Function1, so it can be passed as a
 * DREViewBase-to-YogaLayoutSize function.
 */
package com.dalveren.dre.sra.container.recycler.v2.render

import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase

private object CalculatedYogaLayoutSizeFunction : Function1<DREViewBase, YogaLayoutSize> {
    override fun invoke(p1: DREViewBase): YogaLayoutSize {
        return calculatedYogaLayoutSize(p1)
    }
}
