/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the view of a camera tool's sub-item, which the row's contract only hands on. */
package com.dalveren.sz.mediasdk.ui.view.tool.icon;

import android.content.Context;
import android.view.View;

public class SSZSubToolItemView extends View {
    public SSZSubToolItemView(Context context) {
        super(context);
    }
}
