package com.dalveren.feeds.feedlibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.dalveren.tw.dfpluginshopee8.R;

/** The view binding of layout feeds_title_layout. */
public final class TitleLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivLeft;
    @NonNull
    public final RobotoTextView tvTitle;
    @NonNull
    public final ImageView ivRight;
    @NonNull
    public final RobotoTextView tvRightAction;

    private TitleLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.ivLeft = rootView.findViewById(R.id.iv_left);
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.ivRight = rootView.findViewById(R.id.iv_right);
        this.tvRightAction = rootView.findViewById(R.id.tv_right_action);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleLayoutBinding bind(@NonNull View rootView) {
        return new TitleLayoutBinding((LinearLayout) rootView);
    }
}
