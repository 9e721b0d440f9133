package com.dalveren.app.ui.common;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.ixtefen.android.uikit.tab.cell.BaseTabHeaderView;

/** A tab's header that shows its title. */
public class TitleTabHeaderView extends BaseTabHeaderView {

    public final TextView titleView;

    public TitleTabHeaderView(Context context, String title) {
        super(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setTitle(title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
