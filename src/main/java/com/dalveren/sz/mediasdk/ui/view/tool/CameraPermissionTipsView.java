/*
 * Stacks three centred text lines vertically. The first is a 16dp white title. The second is a
 * 16dp white subtitle 16dp below it. The third is a 13dp line in the open-permission colour, 22dp
 * below the subtitle. No text is set here, so callers fill the three public views. Only the last
 * line is clickable, and its taps go to whatever listener was set through setOnTipsClickListener.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.dalveren.tw.R;

public class CameraPermissionTipsView extends LinearLayout {

    public RobotoTextView titleView;

    public RobotoTextView subtitleView;

    public RobotoTextView openPermissionView;

    public View.OnClickListener tipsClickListener;

    public CameraPermissionTipsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        //create TitleView
        RobotoTextView titleView = new RobotoTextView(getContext(), null);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
              LayoutParams.WRAP_CONTENT));

        this.titleView = titleView;
        addView(titleView);

        //create SubTitleView
        RobotoTextView subtitleView = new RobotoTextView(getContext(), null);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        subtitleView.setGravity(Gravity.CENTER);
        subtitleView.setTextColor(0xFFFFFFFF);
        LayoutParams subTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
              LayoutParams.WRAP_CONTENT);
        subTitleParams.topMargin = ScreenUtils.dpToPx(16, getContext());
        subtitleView.setLayoutParams(subTitleParams);

        this.subtitleView = subtitleView;
        addView(subtitleView);

        //create open permission view
        RobotoTextView openPermissionView = new RobotoTextView(getContext(), null);
        openPermissionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        openPermissionView.setGravity(Gravity.CENTER);
        // The colour is read from a resource through Resources.getColor(int), which does not apply
        // the current theme.
        openPermissionView.setTextColor(getResources().getColor(R.color.media_sdk_pick_button_open_permission));
        LayoutParams openPermissionParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
              LayoutParams.WRAP_CONTENT);
        openPermissionParams.topMargin = ScreenUtils.dpToPx(22, getContext());
        openPermissionView.setLayoutParams(openPermissionParams);

        // The listener field is read on every tap rather than captured. A listener set or replaced
        // after construction is therefore used, and a null listener makes the tap do nothing.
        openPermissionView.setOnClickListener(v -> {
            if (tipsClickListener != null) {
                tipsClickListener.onClick(v);
            }
        });
        this.openPermissionView = openPermissionView;
        addView(openPermissionView);
    }

    /**
     * Passing null turns forwarding off, while the view keeps its own click handler and stays
     * clickable.
     */
    public void setOnTipsClickListener(View.OnClickListener tipsClickListener) {
        this.tipsClickListener = tipsClickListener;
    }
}
