/*
 * Ignores its Context argument and asks the view's native Android view, when one exists, to lay
 * itself out again.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery;

import android.content.Context;
import android.view.View;

import com.dalveren.leego.vaf.virtualview.core.ViewBase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NativeViewLayoutHandler implements Function1 {
    public final ViewBase viewBase;

    public NativeViewLayoutHandler(ViewBase viewBase) {
        this.viewBase = viewBase;
    }

    @Override
    public final Object invoke(Object obj) {
        Context context = (Context) obj;
        View nativeView = this.viewBase.getNativeView();
        // A missing native view makes the call a no-op.
        if (nativeView != null) {
            nativeView.requestLayout();
        }
        return Unit.INSTANCE;
    }
}
