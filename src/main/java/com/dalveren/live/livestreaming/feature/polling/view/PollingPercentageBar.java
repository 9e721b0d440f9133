/*
 * Composite view that inflates a progress bar, a percentage label and a title, then exposes
 * setters that style them and drive the bar. Each constructor runs initViews first, and every
 * setter goes through binding. setPercentage clamps the value, writes the label and animates the
 * bar from its current progress. setTitle waits for the title's next pre-draw pass to find out
 * whether a title limited to fewer than two lines was cut off, and then tells the registered
 * OnTextLineListener.
 */
package com.dalveren.live.livestreaming.feature.polling.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.live.livestreaming.databinding.LiveStreamingLayoutPollingPercentageBarBinding;
import com.dalveren.sz.mediasdk.ui.view.speed.ProgressAnimatorUpdateListener;
import com.dalveren.sz.szwidget.progress.SZAnimatedProgressBar;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.dalveren.sz.szwidget.roboto.RobotoTypefaces;
import com.dalveren.tw.dfpluginshopee7.R;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

public class PollingPercentageBar extends ConstraintLayout {
    /**
     * Given two fraction digits and round-up mode in initViews; the label text in setPercentage is
     * built with String.format instead.
     */
    public final NumberFormat percentFormat = NumberFormat.getNumberInstance();
    public LiveStreamingLayoutPollingPercentageBarBinding binding;
    /**
     * May stay null, in which case an ellipsized title is still detected but nobody is told.
     */
    public OnTextLineListener textLineListener;

    public PollingPercentageBar(Context context) {
        super(context);
        initViews();
    }

    public PollingPercentageBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * The child views are looked up in a fixed order, and id always holds the one being checked,
     * so the exception names the first view the layout lacks.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_streaming_layout_polling_percentage_bar, this);
        int id = R.id.progress_bar;
        SZAnimatedProgressBar progressBar = (SZAnimatedProgressBar) findViewById(R.id.progress_bar);
        if (progressBar != null) {
            id = R.id.tv_percentage;
            RobotoTextView tvPercentage = (RobotoTextView) findViewById(R.id.tv_percentage);
            if (tvPercentage != null) {
                id = R.id.tv_title;
                RobotoTextView tvTitle = (RobotoTextView) findViewById(R.id.tv_title);
                if (tvTitle != null) {
                    binding = new LiveStreamingLayoutPollingPercentageBarBinding(this, progressBar, tvPercentage, tvTitle);
                    // The number format is configured only after all three views are found and the
                    // binding exists.
                    percentFormat.setMaximumFractionDigits(2);
                    percentFormat.setRoundingMode(RoundingMode.UP);
                    return;
                }
            }
        }
        // Reached only when a lookup returned null, so the failure is reported with that view's
        // resource name.
        String resourceName = getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void setPercentage(float percentage) {
        // 限制取值范围在0-100
        percentage = Math.max(Math.min(percentage, 100f), 0f);
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale, so
        // 33.333 shows as "33.33%".
        binding.tvPercentage.setText(String.format(Locale.ENGLISH, "%.2f", percentage) + "%");

        // 从当前进度动画过渡到新的进度
        SZAnimatedProgressBar progressBar = binding.progressBar;
        // After clamping the value is never negative, so only maxProgress can stop the animation:
        // with a maximum below 100, a larger value still updates the text but leaves the bar
        // unchanged.
        if (!(percentage < 0f) && !(percentage > progressBar.maxProgress)) {
            ValueAnimator animator = progressBar.progressAnimator;
            // Any running animation is cancelled first so that two animators never write progress
            // at the same time.
            if (animator != null) {
                animator.cancel();
            }
            // Starting from getCurrent() makes a change during a running animation continue from
            // the bar's present position instead of jumping.
            progressBar.progressAnimator = ValueAnimator.ofFloat(progressBar.getCurrent(), percentage);
            progressBar.progressAnimator.setDuration(1000L);
            progressBar.progressAnimator.addUpdateListener(new ProgressAnimatorUpdateListener(progressBar, null, 1));
            progressBar.progressAnimator.start();
        }
    }

    public void setBgColor(int color) {
        binding.progressBar.setBgColor(color);
    }

    public void setProgressColor(int color) {
        binding.progressBar.setProgressColor(color);
    }

    public final void applyTextStyle(int color, boolean isBold) {
        binding.tvPercentage.setTextColor(color);
        // Passes style 5 when bold and 0 otherwise; only the percentage label changes, and the
        // title keeps its typeface.
        Typeface typeface = RobotoTypefaces.getTypeface(getContext(), isBold ? 5 : 0);
        binding.tvPercentage.setTypeface(typeface);
    }

    public final void setTextSizeAndLines(int textSize, int maxLines) {
        // The title gets both the size and the line limit, while the percentage label takes only
        // the size.
        binding.tvTitle.setTextSize(textSize);
        binding.tvTitle.setMaxLines(maxLines);
        binding.tvPercentage.setTextSize(textSize);
    }

    public void setTitle(String text) {
        binding.tvTitle.setText(text);
        binding.tvTitle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed before anything else, so the check runs once, on the first pre-draw
                // after this setText; each setTitle call adds a new one-shot listener.
                binding.tvTitle.getViewTreeObserver().removeOnPreDrawListener(this);
                int lineCount = binding.tvTitle.getLineCount();
                // 到这个判断时,TextView已经把文本布局好了.
                // 最大行数小于2且文本最后有省略号
                if (lineCount > 0
                        && binding.tvTitle.getMaxLines() < 2
                        && binding.tvTitle.getLayout().getEllipsisCount(lineCount - 1) > 0
                ) {
                    if (textLineListener != null) {
                        textLineListener.onTextEllipsized();
                    }
                    // Returning false cancels this frame's drawing after the listener has run;
                    // every other case returns true and lets drawing go ahead.
                    return false;
                }
                return true;
            }
        });
    }

    public void setOnTextLineListener(OnTextLineListener textLineListener) {
        this.textLineListener = textLineListener;
    }

    public interface OnTextLineListener {
        void onTextEllipsized();
    }
}
