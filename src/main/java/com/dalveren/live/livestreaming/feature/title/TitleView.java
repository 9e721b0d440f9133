package com.dalveren.live.livestreaming.feature.title;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The session's title and description shown on the host's live page. */
public class TitleView extends LinearLayout {

    /** Told when the host edits the session's title. */
    public interface Listener {
    }

    public final TextView titleText;
    public final TextView descriptionText;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleText = new TextView(context);
        descriptionText = new TextView(context);
        addView(titleText);
        addView(descriptionText);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setDescription(String description) {
        descriptionText.setText(description);
    }
}
