// Stand-in for the maker's media SDK, which no registry serves: the called members only.
package com.dalveren.sz.mediasdk.trim;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The trim's top bar: the left (close or back) icon, the title, and the done icon or next button. */
public class MediaTrimTopView extends LinearLayout {
    final ImageView ivLeft;
    private final TextView tvTitle;
    private final TextView tvNext;
    private final ImageView ivDone;

    public MediaTrimTopView(Context context) {
        super(context);
        ivLeft = new ImageView(context);
        tvTitle = new TextView(context);
        tvTitle.setVisibility(GONE);
        tvNext = new TextView(context);
        ivDone = new ImageView(context);
        ivDone.setImageResource(android.R.drawable.checkbox_on_background);
        ivDone.setVisibility(GONE);
        addView(ivLeft);
        addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(tvNext);
        addView(ivDone);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvNext() {
        return tvNext;
    }

    public ImageView getIvDone() {
        return ivDone;
    }
}
