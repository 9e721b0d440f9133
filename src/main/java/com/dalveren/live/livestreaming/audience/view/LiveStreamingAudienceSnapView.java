/*
 * Shows a center-cropped snapshot image with a dots loading indicator, both taken from a layout
 * inflated into this frame; callers hide the whole overlay through dismiss.
 */
package com.dalveren.live.livestreaming.audience.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.live.livestreaming.common.view.DotsLoadingView;
import com.dalveren.tw.dfpluginshopee7.R;

public class LiveStreamingAudienceSnapView extends FrameLayout {
    public ImageView snapImage;
    public DotsLoadingView loadingView;

    public LiveStreamingAudienceSnapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        // With this frame passed as root, the layout's children are attached here and the returned
        // view is this frame, so the lookups below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.live_streaming_audience_snap_view, this);
        snapImage = view.findViewById(R.id.img_snap);
        loadingView = view.findViewById(R.id.dot_loading);

        snapImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public final void dismiss() {
        // GONE also gives up the frame's layout space, unlike INVISIBLE.
        loadingView.stopLoading();
        setVisibility(View.GONE);
    }
}
