/*
 * Contract for a holder that pairs a platform View with a virtual view of type T, attaches its
 * views, rebinds impression tracking and destroys them.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.core;

import android.view.View;

import com.dalveren.impression.dre.ImpressionTarget;
import com.dalveren.impression.dre.delegate.ImpressionDelegate;

public interface IContainer<T extends ViewBase> extends ImpressionDelegate.ImpressionCallback {
    void attachViews();

    @Override
    boolean checkAndRebindImpression(ImpressionTarget target);

    void destroy();

    int getType();

    T getVirtualView();

    View getHolderView();

    void setVirtualView(T base);

}
