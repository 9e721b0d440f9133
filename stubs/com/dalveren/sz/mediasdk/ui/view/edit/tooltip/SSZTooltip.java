/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): a tooltip popup holding its content view, which only the panel dismisses here. */
package com.dalveren.sz.mediasdk.ui.view.edit.tooltip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class SSZTooltip {
    private final PopupWindow popup;

    public SSZTooltip(Context context) {
        popup = new PopupWindow(context);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setContentView(View view) {
        popup.setContentView(view);
    }

    public void dismiss() {
        popup.dismiss();
    }
}
