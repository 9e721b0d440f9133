package com.dalveren.live.livestreaming.anchor.guidance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalveren.live.livestreaming.common.view.sharp.SharpDirection;

/**
 * A guidance tip of the host's screen: a bubble with an icon and a line of text, its sharp on the
 * given side, shown in a container of the screen for a while. Tapping the tip and closing it tell
 * the callback; either, or the time running out, removes it. One tip stands per tag.
 */
public class GuidanceTipFragment extends Fragment {

    /** Hears what the host did with the tip. */
    public interface Callback {
        void onClick();

        void onClose();
    }

    private Drawable icon;
    private String text;
    private SharpDirection direction = SharpDirection.TOP;
    private float sharpWidth;
    private float sharpHeight;
    private float sharpPosition;
    private float radius;
    private int color;
    private long duration;
    private Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = this::dismiss;

    public static GuidanceTipFragment show(FragmentManager manager, int containerId, String tag, Drawable icon, String text,
                                           SharpDirection direction, float sharpWidth, float sharpHeight, float sharpPosition,
                                           float radius, int color, long duration, Callback callback) {
        if (manager == null || manager.isStateSaved() || manager.findFragmentByTag(tag) != null) {
            return null;
        }
        GuidanceTipFragment fragment = new GuidanceTipFragment();
        fragment.icon = icon;
        fragment.text = text;
        fragment.direction = direction == null ? SharpDirection.TOP : direction;
        fragment.sharpWidth = sharpWidth;
        fragment.sharpHeight = sharpHeight;
        fragment.sharpPosition = sharpPosition;
        fragment.radius = radius;
        fragment.color = color;
        fragment.duration = duration;
        fragment.callback = callback;
        manager.beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);
        LinearLayout tip = new LinearLayout(context);
        tip.setOrientation(LinearLayout.HORIZONTAL);
        tip.setGravity(Gravity.CENTER_VERTICAL);
        int sharp = (int) sharpHeight;
        tip.setPadding(padding, padding + (direction == SharpDirection.TOP ? sharp : 0), padding,
                padding + (direction == SharpDirection.BOTTOM ? sharp : 0));
        tip.setBackground(new SharpBubbleDrawable());
        if (icon != null) {
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(icon);
            int size = (int) (20 * density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(padding / 2);
            tip.addView(iconView, params);
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(0xFFFFFFFF);
        textView.setTextSize(12f);
        tip.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView close = new TextView(context);
        close.setText("\u00D7");
        close.setTextColor(0xFFFFFFFF);
        close.setTextSize(14f);
        close.setPadding(padding, 0, 0, 0);
        close.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClose();
            }
            dismiss();
        });
        tip.addView(close);
        tip.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick();
            }
            dismiss();
        });
        return tip;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // A recreated tip has lost its content and callback, so it is removed.
            dismiss();
            return;
        }
        if (duration > 0L) {
            handler.postDelayed(dismissRunnable, duration);
        }
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(dismissRunnable);
        super.onDestroyView();
    }

    public void dismiss() {
        handler.removeCallbacks(dismissRunnable);
        FragmentManager manager = isAdded() ? getParentFragmentManager() : null;
        if (manager != null) {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /** The bubble: a rounded box of the tip's colour with its sharp on the tip's side. */
    private final class SharpBubbleDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF box = new RectF();

        @Override
        public void draw(Canvas canvas) {
            paint.setColor(color);
            android.graphics.Rect bounds = getBounds();
            boolean top = direction == SharpDirection.TOP;
            box.set(bounds.left, bounds.top + (top ? sharpHeight : 0), bounds.right, bounds.bottom - (top ? 0 : sharpHeight));
            canvas.drawRoundRect(box, radius, radius, paint);
            float center = bounds.left + bounds.width() * sharpPosition;
            path.reset();
            if (top) {
                path.moveTo(center - sharpWidth / 2, box.top);
                path.lineTo(center, bounds.top);
                path.lineTo(center + sharpWidth / 2, box.top);
            } else {
                path.moveTo(center - sharpWidth / 2, box.bottom);
                path.lineTo(center, bounds.bottom);
                path.lineTo(center + sharpWidth / 2, box.bottom);
            }
            path.close();
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
