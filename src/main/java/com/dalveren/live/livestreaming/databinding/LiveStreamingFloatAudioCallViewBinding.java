package com.dalveren.live.livestreaming.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalveren.live.livestreaming.common.view.polygon.CircleImageView;

/** The view binding of layout live_streaming_float_audio_call_view: the caller's avatar in its frame. */
public final class LiveStreamingFloatAudioCallViewBinding implements ViewBinding {
    @NonNull
    public final CircleImageView imgSmallCall;
    @NonNull
    public final FrameLayout smallCallLayout;

    public LiveStreamingFloatAudioCallViewBinding(@NonNull CircleImageView imgSmallCall,
            @NonNull FrameLayout smallCallLayout) {
        this.imgSmallCall = imgSmallCall;
        this.smallCallLayout = smallCallLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return (View) smallCallLayout.getParent();
    }
}
