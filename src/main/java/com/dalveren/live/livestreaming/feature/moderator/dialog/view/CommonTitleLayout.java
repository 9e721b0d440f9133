/*
 * Inflates a title bar and keeps its view binding: a back button, a centred title, and a
 * right-hand area filled from a list of views. setTitle shows the text and, on the next pre-draw
 * pass, gives the title container equal left and right margins. The margins come from the wider of
 * the back button and the right-hand area, so the title stays centred, and right views set before
 * that pass count toward the width.
 */
package com.dalveren.live.livestreaming.feature.moderator.dialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.live.livestreaming.anchor.coin.tool.ClickUtils;
import com.dalveren.live.livestreaming.databinding.LiveStreamingLayoutCommonTitleBinding;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.util.ActivityUtils;

import java.util.List;

public class CommonTitleLayout extends ConstraintLayout {

    public LiveStreamingLayoutCommonTitleBinding binding;

    public CommonTitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        View content = LayoutInflater.from(getContext()).inflate(com.dalveren.tw.dfpluginshopee7.R.layout.live_streaming_layout_common_title, this);
        binding = LiveStreamingLayoutCommonTitleBinding.bind(content);

    }

    public final void showBackButton(OnClickListener listener) {
        ClickUtils.setOnClickListener(binding.ivBack, listener);
        binding.ivBack.setVisibility(VISIBLE);
    }

    public final void setRightViews(List<View> viewList, int margin) {
        // An empty list returns early and leaves any views added by an earlier call in place.
        if (ActivityUtils.isEmpty(viewList)) {
            return;
        }
        // Each view must not already have a parent, since addView would throw.
        binding.layoutRight.removeAllViews();
        binding.layoutRight.setVisibility(VISIBLE);
        for (int i = 0; i < viewList.size(); i++) {
            View view = viewList.get(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            boolean isImage = view instanceof ImageView;
            // Image views get CENTER scaling and 8dp side padding, so the icon keeps its own size
            // in the full-height slot.
            if (isImage) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER);
                view.setPadding((int) DimenUtils.dpToPx(8), 0, (int) DimenUtils.dpToPx(8), 0);
            }
            // Only the first view gets a fixed gap: 16dp if it is a TextView, 8dp if an ImageView,
            // none otherwise. Every later view gets the margin argument as its right margin.
            if (i == 0) {
                if (view instanceof TextView) {
                    params.rightMargin = (int) DimenUtils.dpToPx(16);
                }
                if (isImage) {
                    params.rightMargin = (int) DimenUtils.dpToPx(8);
                }
            }
            if (i != 0) {
                params.rightMargin = margin;
            }
            // Inserting at index 0 reverses the order: [A, B, C] shows as C, B, A from left to
            // right, so the first list item ends up rightmost.
            binding.layoutRight.addView(view, 0, params);
        }
    }

    public final void setTitle(String title) {
        binding.tvTitle.setVisibility(VISIBLE);
        binding.tvTitle.setText(title);

        ViewTreeObserver viewTreeObserver = binding.layoutTitle.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself, so the margins are set once per setTitle call;
                    // returning true lets this frame draw.
                    ViewTreeObserver viewTreeObserver = binding.layoutTitle.getViewTreeObserver();
                    if (viewTreeObserver.isAlive()) {
                        viewTreeObserver.removeOnPreDrawListener(this);
                    }
                    int width = binding.ivBack.getWidth();
                    int layoutRightWidth = binding.layoutRight.getWidth();
                    int midWidth = (int) DimenUtils.dpToPx(16);
                    // Example: back button 40px, right area 120px and 16dp as 48px gives 120px on
                    // both sides.
                    int margin = Math.max(Math.max(width, layoutRightWidth), midWidth);
                    ViewGroup.LayoutParams layoutParams = binding.layoutTitle.getLayoutParams();
                    if (layoutParams instanceof MarginLayoutParams) {
                        ((MarginLayoutParams) layoutParams).leftMargin = margin;
                        ((MarginLayoutParams) layoutParams).rightMargin = margin;
                    }
                    binding.layoutTitle.setLayoutParams(layoutParams);
                    return true;
                }
            });
        }
    }
}
