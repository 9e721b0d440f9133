/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): a hint bubble's content: its root view and text. */
package com.dalveren.sz.mediasdk.ui.view.edit.tooltip.hint;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SSZHintView {
    public final FrameLayout rootView;
    public final TextView textView;

    public SSZHintView(Context context) {
        rootView = new FrameLayout(context);
        textView = new TextView(context);
        rootView.addView(textView);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
