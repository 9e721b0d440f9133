/*
 * Contract for binding a view to a VafContext with its DREViewBase, and for destroyVirtualView.
 */
package com.dalveren.leego.render.v2;

import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;

public interface IVirtualView {
    public void bindVafContext(VafContext vafContext, DREViewBase vvView);

    public void destroyVirtualView();
}
