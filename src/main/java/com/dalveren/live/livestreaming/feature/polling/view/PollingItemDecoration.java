package com.dalveren.live.livestreaming.feature.polling.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.live.livestreaming.ktx.DimenUtils;

/** Spaces a poll's options: 6 dp above each option but the first. */
public final class PollingItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = (int) DimenUtils.dpToPx(6.0F);
        }
    }
}
