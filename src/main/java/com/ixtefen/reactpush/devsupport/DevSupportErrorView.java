/*
 * An error banner inflated from a layout into this frame. Its title shows the error's message, and
 * its dismiss and see buttons are wired to their own listeners. The level picks the background: 0
 * is red, 1 is amber, and any other value keeps the layout's default.
 */
package com.ixtefen.reactpush.devsupport;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalveren.tw.R;

public class DevSupportErrorView extends FrameLayout implements View.OnClickListener {
    public final String pluginName;
    public final int level;
    public final Throwable error;
    public TextView titleView;
    public TextView dismissButton;
    public TextView seeButton;

    /**
     * error must not be null, since its message is read at the end; a null message leaves the
     * title empty.
     */
    public DevSupportErrorView(int level, Context context, String pluginName, Throwable error) {
        super(context);
        this.pluginName = pluginName;
        this.level = level;
        this.error = error;
        View.inflate(context, R.layout.dev_support_view, this);
        this.titleView = (TextView) findViewById(R.id.title);
        this.dismissButton = (TextView) findViewById(R.id.dismiss_btn);
        dismissButton.setOnClickListener(new DismissClickListener(this));
        this.seeButton = (TextView) findViewById(R.id.see_btn);
        seeButton.setOnClickListener(new SeeClickListener(this, context));
        switch (level) {
            case 0: {
                setBackgroundColor(Color.parseColor("#E80000"));
                break;
            }
            case 1: {
                setBackgroundColor(Color.parseColor("#E6B300"));
                break;
            }
        }
        setHint(this.error.getMessage());
    }

    @Override
    public void onClick(View v) {

    }

    public void setHint(String hint) {
        this.titleView.setText(hint);
    }
}
