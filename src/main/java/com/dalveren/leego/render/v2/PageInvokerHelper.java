/*
 * Runs named page-level calls against a view's context and then resolves the promise with null.
 * Only "setUbtImpressionDelay" is handled, and it reads a long from params index 0. Any other name
 * does nothing but still resolves.
 */
package com.dalveren.leego.render.v2;

import android.os.Trace;

import com.dalveren.leego.js.core.engine.binding.DREArray;
import com.dalveren.leego.js.core.engine.binding.DREPromise;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;

import java.util.Objects;

public class PageInvokerHelper {

    /**
     * 页面调用方法接口
     */
    public static void invoke(DREViewBase viewBase, String name, DREArray params, DREPromise promise) {
        // The system trace section is named "ViewInvoke" followed by the method name.
        Trace.beginSection("ViewInvoke"+name);
        switch (Objects.requireNonNull(name)) {
            case "setUbtImpressionDelay":
                viewBase.getContext().setPageUbtImpressionDelay(params.getLong(0));
                break;
        }

        Trace.endSection();
        promise.resolve(null);
    }
}
