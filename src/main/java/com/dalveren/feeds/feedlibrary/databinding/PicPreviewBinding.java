package com.dalveren.feeds.feedlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalveren.feeds.feedlibrary.view.SafeViewPager;
import com.dalveren.feeds.feedlibrary.view.VideoWrapView;
import com.dalveren.tw.dfpluginshopee8.R;

/** The view binding of layout feeds_pic_preview. */
public final class PicPreviewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final RelativeLayout rlPic;
    @NonNull
    public final SafeViewPager vpContent;
    @NonNull
    public final LinearLayout dotContainer;
    @NonNull
    public final RelativeLayout rlVideo;
    @NonNull
    public final VideoWrapView videoWrapView;
    @NonNull
    public final ImageView ivClose;

    private PicPreviewBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
        this.rootLayout = rootView;
        this.rlPic = rootView.findViewById(R.id.rl_pic);
        this.vpContent = rootView.findViewById(R.id.vp_content);
        this.dotContainer = rootView.findViewById(R.id.dot_container);
        this.rlVideo = rootView.findViewById(R.id.rl_video);
        this.videoWrapView = rootView.findViewById(R.id.video_wrap_view);
        this.ivClose = rootView.findViewById(R.id.iv_close);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PicPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return new PicPreviewBinding((RelativeLayout) inflater.inflate(R.layout.feeds_pic_preview, null, false));
    }
}
