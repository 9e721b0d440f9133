/*
 * Shows a large filter name above a smaller tab name as centred white text with a soft shadow,
 * then clears it. show fills both texts, makes the view visible and fully opaque, and restarts a
 * one-second delay before hideRunnable runs. hide drops that pending run and any running fade,
 * then either goes GONE at once or fades alpha from 1 to 0 over 300 ms before going GONE. Each
 * call can cancel the other's fade because both use the shared animator field.
 */
package com.dalveren.live.livestreaming.feature.mediaeffect.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.g0;

import com.dalveren.live.livestreaming.base.IndexedRunnable;

public final class SSZFilterDisplayTextView extends LinearLayout {

    public final IndexedRunnable hideRunnable;

    public final AppCompatTextView tabText;

    public final AppCompatTextView filterText;

    public SSZFilterDisplayTextView(
        final Context context,
        final AttributeSet attrs) {
        super(context, attrs, 0);

        AppCompatTextView anchorTabText = new AppCompatTextView(getContext());
        anchorTabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        anchorTabText.setTextColor(Color.WHITE);
        anchorTabText.setShadowLayer(3f, 0, 0, Color.parseColor("#4D000000"));
        LayoutParams anchorTabParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        anchorTabParams.topMargin = g0.l(anchorTabText.getContext(),16f);
        anchorTabText.setLayoutParams(anchorTabParams);
        anchorTabText.setGravity(Gravity.CENTER);
        tabText = anchorTabText;

        AppCompatTextView anchorFilterText = new AppCompatTextView(getContext());
        anchorFilterText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        anchorFilterText.setTextColor(Color.WHITE);
        anchorFilterText.setShadowLayer(3f, 0, 0, Color.parseColor("#4D000000"));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        anchorFilterText.setLayoutParams(layoutParams);
        anchorFilterText.setGravity(Gravity.CENTER);
        filterText = anchorFilterText;

        hideRunnable = new IndexedRunnable(this, 1);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // The filter text is added first so it sits on top, with the tab text and its 16dp top
        // margin below it.
        addView(filterText);
        addView(tabText);
    }

    public ObjectAnimator animator;

    public final void hide(boolean immediate) {
        removeCallbacks(hideRunnable);
        if (animator != null) {
            animator.cancel();
        }

        if (immediate) {
            setVisibility(View.GONE);
        } else {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
            objectAnimator.setDuration(300);
            objectAnimator.addListener(new com.dalveren.live.livestreaming.base.SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(View.GONE);
                }
            });
            objectAnimator.start();
            animator = objectAnimator;
        }
    }

    public final void show(final String tabName, final String filterName) {
        if (animator != null) {
            // Cancelling an animator also fires its onAnimationEnd, so a running fade sets GONE at
            // this point; VISIBLE must therefore be set after the cancel, not before it.
            animator.cancel();
        }

        tabText.setText(tabName);
        filterText.setText(filterName);

        setVisibility(View.VISIBLE);
        // A cancelled fade leaves alpha wherever it stopped, for example 0.4, so it is reset to
        // fully opaque.
        setAlpha(1f);
        removeCallbacks(hideRunnable); {
            // Each call restarts the timer: shows at 0 ms and 800 ms leave hideRunnable due at
            // 1800 ms.
            postDelayed(hideRunnable, 1_000L);
        }
    }
}
