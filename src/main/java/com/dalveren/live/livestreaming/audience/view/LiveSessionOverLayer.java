/*
 * Full-screen end-of-session page that counts down and then switches the audience room to another
 * session. A main-looper Handler runs countDownTask once a second, showing the remaining count
 * until it drops below zero. That arms readyToLeave and calls triggerSessionEnd. The switch goes
 * through only when no touch is in progress. dispatchTouchEvent sets isTouching on down and move,
 * and on up clears it and retries, unless the pager's scroll animator is still active, in which
 * case onTouchReleased performs the retry. setBackground loads a center-cropped image into
 * backgroundTarget, which falls back to defaultBackground.
 */
package com.dalveren.live.livestreaming.audience.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.audience.activity.AudienceRoomActivity;
import com.dalveren.live.livestreaming.audience.fragment.AudienceRoomBaseFragment;
import com.dalveren.live.livestreaming.audience.fragment.AudienceRoomFragment;
import com.dalveren.live.livestreaming.audience.fragment.AudienceSessionEndCallback;
import com.dalveren.live.livestreaming.audience.perf.PerfHelper;
import com.dalveren.live.livestreaming.audience.view.viewpager.BaseCubePager;
import com.dalveren.live.livestreaming.feature.luckydraw.data.ImageUrlHelper;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.ScreenUtil;
import com.dalveren.tw.dfpluginshopee7.R;

public class LiveSessionOverLayer extends RelativeLayout implements BaseCubePager.PageLayer {
    public Drawable defaultBackground;
    /**
     * The override that receives an Object resource casts it to Drawable and sets it as the
     * background. The two overrides that receive a Drawable set defaultBackground instead, which
     * stays null unless setDefaultDrawable was called.
     */
    public final com.drakeet.multitype.d backgroundTarget;
    public TextView skipCountDownView;
    public boolean readyToLeave;
    public Handler mainHandler;
    public int countDown;
    public Runnable countDownTask;
    public long sessionId;
    public ImageView closeButton;

    public SessionEndCallback callback;
    public boolean isTouching;
    public BaseCubePager viewPager;

    public LiveSessionOverLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundTarget = new com.drakeet.multitype.d() {
            @Override
            public void a() {

            }

            @Override
            public final void c(Object model, Object resource) {
                Drawable drawable = (Drawable) resource;
                LiveSessionOverLayer.this.setBackground(drawable);
            }

            @Override
            public final void e(Object model, Drawable errDrawable) {
                LiveSessionOverLayer.this
                        .setBackground(LiveSessionOverLayer.this.defaultBackground);
            }

            @Override
            public final void g(Object model, Drawable placeholder) {
                LiveSessionOverLayer.this
                        .setBackground(LiveSessionOverLayer.this.defaultBackground);
            }
        };
        defaultBackground = null;
        readyToLeave = false;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Each tick decrements before checking, so from 3 the ticks show 2, 1 and 0. The fourth
        // tick reaches -1 and arms the switch. A tick reposts itself only while the count is at
        // least 0, so the task stops after arming.
        this.countDown = 3;
        this.countDownTask = new Runnable() {
            public final void run() {
                --LiveSessionOverLayer.this.countDown;
                if (LiveSessionOverLayer.this.countDown >= 0) {
                    LiveSessionOverLayer.this.setSkipCountDownText(LiveSessionOverLayer.this.countDown);
                    LiveSessionOverLayer.this.mainHandler
                            .postDelayed(LiveSessionOverLayer.this.countDownTask, 1000L);
                }

                if (LiveSessionOverLayer.this.countDown < 0) {
                    LiveSessionOverLayer.this.readyToLeave = true;
                    LiveSessionOverLayer.this.triggerSessionEnd(LiveSessionOverLayer.this.sessionId);
                }

            }
        };

        View view = LayoutInflater.from(context)
                .inflate(R.layout.live_streaming_layout_live_session_over,
                        this, true);
        this.closeButton = view.findViewById(R.id.iv_page_close);
        FrameLayout closeLayout = view.findViewById(R.id.close_layout);
        // Setup of closeLayout is posted through PerfHelper as a CloseLayoutTask rather than done
        // in the constructor.
        PerfHelper.instance.post(context,
                new CloseLayoutTask(this, closeLayout, context));
        TextView tvSessionOver = view.findViewById(R.id.tv_session_over);
        tvSessionOver.setText(
                ResourceUtils.getString(R.string.live_streaming_viewer_slide_ending_page));
        this.skipCountDownView = view.findViewById(R.id.tv_auto_skip_session);
        this.setFocusable(true);
        this.setClickable(true);
        // The background stays black until setBackground delivers an image or the load target
        // applies defaultBackground.
        this.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
    }

    /**
     * Does nothing while a touch is in progress or before the countdown has armed readyToLeave.
     * readyToLeave is cleared after the attempt even when callback or roomActivity is null, so
     * each armed countdown yields at most one switch. callback must be an
     * AudienceSessionEndCallback whose fragment is an AudienceRoomFragment, or the casts throw
     * ClassCastException.
     */
    public final void triggerSessionEnd(long sessionId) {
        if (!this.isTouching) {
            if (this.readyToLeave) {
                if (this.callback != null) {
                    AudienceRoomBaseFragment fragment =
                            (AudienceRoomFragment) ((AudienceSessionEndCallback) this.callback).fragment;
                    AudienceRoomActivity roomActivity = fragment.roomActivity;
                    if (roomActivity != null) {
                        roomActivity.switchToSession(sessionId, fragment.roomParams, 0L, 0L, false, "", "");
                    }
                }

                this.readyToLeave = false;
            }
        }
    }

    /**
     * Clears the touch flag and retries with the given id, which may differ from the stored
     * sessionId.
     */
    public final void onTouchReleased(long sessionId) {
        this.isTouching = false;
        this.triggerSessionEnd(sessionId);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // After ACTION_UP, isTouching stays
        // true while the pager's scroll animator is running or started; onTouchReleased clears it
        // later.
        if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) {
            this.isTouching = true;
        }

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (this.viewPager != null) {
                ValueAnimator scrollAnimator = this.viewPager.scrollAnimator;
                boolean isAnimating = scrollAnimator != null
                        && (scrollAnimator.isRunning() || this.viewPager.scrollAnimator.isStarted());
                if (isAnimating) {
                    this.isTouching = true;
                } else {
                    this.isTouching = false;
                    this.triggerSessionEnd(this.sessionId);
                }
            } else {
                this.isTouching = false;
                this.triggerSessionEnd(this.sessionId);
            }
        }
        // Every event still goes to super, so children such as the close button receive it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending countdown ticks are dropped. readyToLeave keeps its value, so an armed switch
        // can still happen on a later triggerSessionEnd.
        this.mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A countdown interrupted by detach continues from where it stopped.
        if (this.countDown >= 0 && this.countDown < 3) {
            this.mainHandler.postDelayed(this.countDownTask, 1000L);
        }
    }

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * A null or empty icon is ignored and the current background is kept. Otherwise the image is
     * requested at the screen width and height from ScreenUtil, which is given 360 dp and 640 dp
     * as its second arguments. The request is transformed, center-cropped and delivered to
     * backgroundTarget.
     */
    public void setBackground(String icon) {
        if (!TextUtils.isEmpty(icon)) {
            com.dalveren.sz.image.ImageRequestBuilder viewmodel = LiveStreamingHolder.getImageLoader().with(
                            this.getContext())
                    .load(ImageUrlHelper.getImageUrl(icon));
            viewmodel.resize(ScreenUtil.getScreenWidth(getContext(), (int) DimenUtils.dpToPx(360.0F)),
                    ScreenUtil.getScreenHeight(getContext(), (int) DimenUtils.dpToPx(640.0F)));
            viewmodel.transformation = new com.dalveren.sz.image.transform.ImageTransformation(this.getContext()
                    .getApplicationContext());
            viewmodel.scaleType = com.dalveren.sz.image.base.ScaleType.CENTER_CROP;
            viewmodel.into(this.backgroundTarget);
        }

    }

    public void setCloseBtnClickListener(View.OnClickListener listener) {
        this.closeButton.setOnClickListener(listener);
    }

    public void setDefaultDrawable(Drawable background) {
        this.defaultBackground = background;
    }

    public void setSkipCountDownText(int text) {
        // Formats the auto-slide string resource with the remaining count.
        skipCountDownView.setText(
                ResourceUtils.getString(R.string.live_streaming_streaming_room_auto_slide,
                        text));
    }

    public void setSkipCountDownVisibility(int visibility) {
        skipCountDownView.setVisibility(visibility);
    }

    public interface SessionEndCallback {
    }
}
