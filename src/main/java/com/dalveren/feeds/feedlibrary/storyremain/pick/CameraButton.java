/*
 * Draws a round capture button and turns touches on it into either a photo or a video recording
 * for the story camera fragment behind its action listener. A tap, released before the press
 * counts as long, requests a picture and plays a bounce. A hold past about 200 ms, noticed by the
 * tick handler or by a move event, starts recording: the outer ring grows and a progress arc runs
 * for up to videoDuration milliseconds. Release, the duration animator reaching its end, or a
 * cancel event ends the recording. Five animators drive sizes and alpha through listener classes
 * whose start and end callbacks set flags; four of these flags make onTouchEvent swallow input.
 */
package com.dalveren.feeds.feedlibrary.storyremain.pick;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.ixtefen.android.appkit.thread.ThreadDispatcher;
import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.dalveren.feeds.feedlibrary.fragment.RecordCancelTask;
import com.dalveren.feeds.feedlibrary.fragment.RecordFinishTask;
import com.dalveren.feeds.feedlibrary.fragment.RecordStartTask;
import com.dalveren.feeds.feedlibrary.fragment.StoryCameraFragment;
import com.dalveren.feeds.feedlibrary.fragment.TakePhotoCallback;
import com.dalveren.feeds.feedlibrary.util.FeedLogger;
import com.dalveren.sz.bizcommon.utils.ToastUtils;
import com.dalveren.sz.mediacamera.apis.MediaCamera;
import com.dalveren.tw.dfpluginshopee8.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class CameraButton extends View {
    // -1-未按下 1-短按 2-长按
    public int touchMode = -1;
    /**
     * Wall-clock time of the last down event; move events compare against it to start recording
     * once 200 ms have passed.
     */
    public long lastDownTime;

    public Paint fillPaint = new Paint();
    public Paint ringPaint = new Paint();
    /**
     * Fraction from 0 to 1 applied to the ring paint; for the default 0.39 the paint alpha becomes
     * (int) (0.39 * 255) = 99.
     */
    public float ringAlpha;
    public Paint progressPaint = new Paint();
    public RectF progressRect = new RectF();
    public int progressColor = Color.CYAN;
    public int ringColor = Color.CYAN;

    public float viewSize;
    /**
     * Milliseconds of press counted by the tick handler in 100 ms steps; reaching 200 turns the
     * press into a recording.
     */
    public int pressTime;

    public float buttonSize; // 初始大小48dp
    public float halfSize; // 初始大小的一半
    public float innerSize; // 内圆大小
    public float borderWidth; // 圆环宽度
    public float maxOuterRadius; // 开始拍摄时外圆增大到该值。
    public float startOuterRadius;
    /**
     * Drawn as a diameter: onDraw uses outerRadius / 2 as the ring's radius, and the same holds
     * for startOuterRadius and maxOuterRadius.
     */
    public float outerRadius; // 外圆当前大小

    public boolean recording = false;
    /**
     * Each flag is set by its listener while the matching animator runs. The bounce, radius,
     * inner-size and alpha flags make onTouchEvent swallow events; progressAnimating only decides
     * whether a swallowed release still stops recording.
     */
    public boolean progressAnimating;
    public boolean radiusAnimating;
    public boolean innerSizeAnimating;
    public boolean alphaAnimating;
    public boolean bounceAnimating;

    /**
     * Shortest accepted video in ms, compared in finishRecording against the hold time minus 700
     * ms.
     */
    public long minDuration;
    /**
     * Recording limit in ms; it sets the progress animator's range and length and the rate of the
     * arc's sweep.
     */
    public long videoDuration = 59000;
    public ValueAnimator durationAnimator;
    public ValueAnimator radiusAnimator;
    public ValueAnimator alphaAnimator;
    public ValueAnimator bounceAnimator;
    public ValueAnimator innerSizeAnimator;

    public ActionListener actionListener;
    public final com.dalveren.feeds.common.ui.motion.TouchState touchState;
    public TickHandler tickHandler = new TickHandler(this);

    /**
     * Starts false, so finishRecording does nothing until setEnable(true) is called.
     */
    public boolean enabled;

    /**
     * Set at the end of startRecording and cleared after finishRecording; onDraw measures the
     * arc's elapsed time from it.
     */
    public long pressStartTime = 0;
    public long releaseTime = 0;

    public CameraButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        //read custom attr from xml
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                com.dalveren.feeds.feedlibrary.Styleable.cameraButton,
                0, 0);

        // Indices follow the cameraButton styleable array: 0 is the animation switch, 1 the ring
        // alpha, 2 the progress color and 3 the ring color.
        progressColor = typedArray.getColor(2, Color.WHITE);
        ringColor = typedArray.getColor(3, Color.WHITE);
        ringAlpha = typedArray.getFloat(1, 0.39f);
        animateEnabled = typedArray.getBoolean(0, true);
        progressPaint.setColor(progressColor);
        // A TypedArray must be recycled once read, and nothing reads it after this.
        typedArray.recycle();

        touchState = new com.dalveren.feeds.common.ui.motion.TouchState();
        init();
    }

    private void init() {
        try {
            // Calls the hidden static setDurationScale through reflection to force the
            // process-wide animator scale to 1, so the 200 and 400 ms animations, and the
            // input-blocking flags they hold, last their nominal time. If the lookup or call
            // fails, it is only logged and setup continues.
            Method durationScale = ValueAnimator.class
                    .getDeclaredMethod("setDurationScale", float.class);
            durationScale.setAccessible(true);
            durationScale.invoke(null, 1.0f);
        } catch (Exception e) {
            FeedLogger.e(e, "Internal Error!!!!");
        }

        // One border width serves as the stroke of both the ring and the arc, and as the inset
        // used in onSizeChanged.
        borderWidth = ResourceUtils.getDimension(R.dimen.cvb_border_width);

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(ringColor);

        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(borderWidth);
        ringPaint.setColor(ringColor);
        ringPaint.setAlpha((int) (ringAlpha * 255));

        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(borderWidth);
        progressPaint.setStyle(Paint.Style.STROKE);

        // Created without values; onSizeChanged sets its first range and each start or finish sets
        // its own.
        radiusAnimator = ValueAnimator.ofFloat();
        radiusAnimator.setInterpolator(new AccelerateInterpolator());
        radiusAnimator.setDuration(ANIM_DURATION);
        RadiusListener radiusListener = new RadiusListener(this);
        radiusAnimator.addUpdateListener(radiusListener);
        radiusAnimator.addListener(radiusListener);


        // Counts from 0 to videoDuration linearly over videoDuration ms, so its value equals the
        // elapsed ms; its listener ends recording on the final value.
        durationAnimator = ValueAnimator.ofInt(0, (int) videoDuration);
        durationAnimator.setInterpolator(new LinearInterpolator());
        durationAnimator.setDuration(videoDuration);
        ProgressListener progressListener = new ProgressListener(this);
        durationAnimator.addUpdateListener(progressListener);
        durationAnimator.addListener(progressListener);

        // The 0, 0, 1 keyframes are replaced by setFloatValues in startRecording and
        // finishRecording.
        alphaAnimator = ValueAnimator.ofFloat(0f, 0f, 1f);
        alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimator.setDuration(ALPHA_ANIM_DURATION);
        AlphaListener alphaListener = new AlphaListener(this);
        alphaAnimator.addUpdateListener(alphaListener);
        alphaAnimator.addListener(alphaListener);

        bounceAnimator = ValueAnimator.ofFloat();
        bounceAnimator.setInterpolator(new AccelerateInterpolator());
        // Runs 300 ms, 100 longer than the others, and blocks touches for that whole time.
        bounceAnimator.setDuration(ANIM_DURATION + 100);
        BounceListener bounceListener = new BounceListener(this);
        bounceAnimator.addUpdateListener(bounceListener);
        bounceAnimator.addListener(bounceListener);

        innerSizeAnimator = ValueAnimator.ofFloat();
        // No interpolator is set, so the ValueAnimator default applies.
        innerSizeAnimator.setDuration(200);
        InnerSizeListener innerSizeListener = new InnerSizeListener(this);
        innerSizeAnimator.addUpdateListener(innerSizeListener);
        innerSizeAnimator.addListener(innerSizeListener);
    }

    /**
     * Aborts at once: cancelling each animator fires its cancel callback and clears its flag,
     * sizes snap back without animating, and resetState drops pending ticks. With cancel false,
     * the fragment is only touched when it is capturing; when touched, it gets capturing cleared,
     * the recording state off, onRecordEnd and a posted RecordCancelTask.
     */
    public final void stopRecording(boolean cancel) {

        radiusAnimator.cancel();
        alphaAnimator.cancel();
        innerSizeAnimator.cancel();
        bounceAnimator.cancel();
        durationAnimator.cancel();
        resetState();

        innerSize = buttonSize;
        outerRadius = startOuterRadius;
        postInvalidate();

        if (actionListener != null) {
            // The listener is cast to the fragment's CameraActionListener so that its outer
            // fragment can be reached.
            StoryCameraFragment.CameraActionListener listener =
                    (StoryCameraFragment.CameraActionListener) actionListener;
            StoryCameraFragment fragment = listener.this$0;
            // A non-cancel stop goes on only when the fragment is capturing; a cancel always
            // resets the capturing state and posts the cancel task.
            if (!cancel && !fragment.capturing) {
                return;
            }

            fragment.capturing = false;
            StoryCameraFragment.updateRecordingState(fragment, false);
            StoryCameraFragment.onRecordEnd(listener.this$0);
            ThreadDispatcher.instance.post(new RecordCancelTask(listener.this$0));
        }
    }

    /**
     * Ends a recording on release after a long press, or from ProgressListener at the limit. The
     * early return makes a second call do nothing, as when a release follows a recording the limit
     * already ended.
     */
    public final void finishRecording() {
        if (!enabled || !recording) {
            return;
        }
        touchState.pressed = false;
        long t = System.currentTimeMillis();
        recording = false;
        releaseTime = System.currentTimeMillis();

        if (animateEnabled) {
            innerSizeAnimator.setFloatValues(innerSize, buttonSize);
            innerSizeAnimator.start();
        }
        radiusAnimator.setFloatValues(outerRadius, startOuterRadius);
        radiusAnimator.start();
        durationAnimator.cancel();

        alphaAnimator.setFloatValues(1f, 0f);
        alphaAnimator.start();

        // The 700 ms is subtracted from the hold before comparing. With minDuration 3000, a 3500
        // ms hold gives 2800 < 3000 and is discarded; a 3800 ms hold gives 3100 and is finished.
        boolean shouldDiscard = releaseTime - pressStartTime - 700 < minDuration;

        // Too short: the fragment stops capturing, shows the too-short toast and gets a cancel
        // task.
        if (shouldDiscard) {
            if (actionListener != null) {
                StoryCameraFragment.CameraActionListener listener =
                        (StoryCameraFragment.CameraActionListener) actionListener;
                StoryCameraFragment fragment = listener.this$0;
                fragment.capturing = false;
                StoryCameraFragment.updateRecordingState(fragment, false);
                ToastUtils.show(
                        listener.this$0.getContext(),
                        ResourceUtils.getString(R.string.feed_story_create_flow_video_too_short_toast));
                StoryCameraFragment.onRecordEnd(listener.this$0);
                ThreadDispatcher.instance.post(new RecordCancelTask(listener.this$0));
            }
        } else {
            if (actionListener != null) {
                StoryCameraFragment.CameraActionListener listener =
                        (StoryCameraFragment.CameraActionListener) actionListener;
                StoryCameraFragment.onRecordEnd(listener.this$0);
                ThreadDispatcher.instance.post(new RecordFinishTask(listener.this$0));
            }
        }
        // Zeroed so that the next recording measures from its own start.
        pressStartTime = 0;
        releaseTime = 0;
    }

    /**
     * Marks the button as recording and starts the long-press visuals. The fragment is told to
     * record only if its camera is ready, it is not busy and it is not capturing; the animations
     * and progress run in every case.
     */
    public final void startRecording() {
        long t = System.currentTimeMillis();
        recording = true;
        if (actionListener != null) {
            StoryCameraFragment.CameraActionListener listener =
                    (StoryCameraFragment.CameraActionListener) actionListener;
            StoryCameraFragment fragment = listener.this$0;
            if (fragment.cameraReady && !fragment.busy && !fragment.capturing) {
                fragment.capturing = true;
                StoryCameraFragment.updateRecordingState(fragment, true);

                listener.this$0.hintView.setVisibility(View.INVISIBLE);
                ThreadDispatcher.instance.post(new RecordStartTask(listener.this$0));
            }
        }

        if (animateEnabled) {
            // Shrinks the inner disc to 0.875 of its idle size; with a 48-pixel button that gives
            // 42.
            innerSizeAnimator.setFloatValues(innerSize, halfSize * 1.75f);
            innerSizeAnimator.start();
        }

        radiusAnimator.setFloatValues(outerRadius, maxOuterRadius);
        radiusAnimator.start();

        // Each frame of this animator invalidates the view, which is what redraws the progress
        // arc.
        durationAnimator.start();

        // The arc fades in over 400 ms. While it does, the alpha flag blocks touches, so a release
        // within that time takes the swallowed-release path in onTouchEvent and calls
        // stopRecording(false), not finishRecording.
        alphaAnimator.setFloatValues(0f, 1f);
        alphaAnimator.start();

        // Set last, so the arc's elapsed time starts after the animations were launched.
        pressStartTime = System.currentTimeMillis();
    }

    /**
     * Clears the press bookkeeping and removes every pending tick, since a null token matches all
     * messages, so a released tap cannot later turn into a recording.
     */
    public final void resetState() {
        lastDownTime = 0;
        touchMode = -1;
        recording = false;
        pressTime = 0;
        if (tickHandler != null) {
            tickHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Keeps the parent from intercepting, so a scrolling container cannot take over a long
        // press as a drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (canvas == null) {
            return;
        }

        // Inner disc with diameter innerSize, centred in the square area.
        canvas.drawCircle(viewSize / 2f, viewSize / 2f, innerSize / 2, fillPaint);
        canvas.drawCircle(viewSize / 2f, viewSize / 2f, outerRadius / 2, ringPaint);

        //draw recording progress
        if (recording) {
            // The sweep starts at the top. With the default 59000 ms limit, 29500 ms elapsed gives
            // 29500 * 360 / 59000 = 180 degrees.
            canvas.drawArc(progressRect, -90,
                    (System.currentTimeMillis() - pressStartTime) * 360f / videoDuration,
                    false, progressPaint);
        }


    }

    @Override
    public final void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        // The button is laid out in the largest centred square that fits.
        viewSize = Math.min(width, height);

        buttonSize = ResourceUtils.getDimension(R.dimen.dp48);
        halfSize = buttonSize / 2;
        innerSize = buttonSize;

        bounceAnimator.setFloatValues(buttonSize, halfSize, buttonSize);
        // With the ring drawn at radius maxOuterRadius / 2 and a stroke of borderWidth, its outer
        // edge lands at viewSize / 2, the edge of the view.
        maxOuterRadius = viewSize - borderWidth;
        startOuterRadius = buttonSize + ResourceUtils.getDimension(R.dimen.dp11);
        outerRadius = startOuterRadius;
        // Inset by half the stroke, so that the arc's stroke stays inside the view.
        progressRect.set(borderWidth / 2, borderWidth / 2, viewSize - borderWidth / 2,
                viewSize - borderWidth / 2);
        // Initial range only; startRecording and finishRecording replace it each time.
        radiusAnimator.setFloatValues(startOuterRadius, maxOuterRadius);

    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        if (event == null) {
            return false;
        }

        // only handle gestures that started with a down event on this view
        boolean accepted;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            touchState.pressed = true;
            accepted = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // An up or cancel with no accepted down before it is rejected, so the view returns
            // false for it.
            if (touchState.pressed) {
                touchState.pressed = false;
                accepted = true;
            } else {
                accepted = false;
            }
        } else {
            accepted = touchState.pressed;
        }
        if (!accepted) {
            return false;
        }

        // While any size or alpha animation runs, events are consumed but otherwise ignored.
        boolean wontResponseTouch = bounceAnimating || radiusAnimating || alphaAnimating
                || innerSizeAnimating;
        if (wontResponseTouch) {
            // A release while the progress animator runs still ends the recording, through
            // stopRecording, which posts the cancel task rather than the finish task.
            if (event.getAction() == MotionEvent.ACTION_UP && progressAnimating) {
                long t = System.currentTimeMillis();
                stopRecording(false);
            }
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                long downTime = System.currentTimeMillis();
                // Clears leftovers of the previous gesture before the new press is timed.
                resetState();
                lastDownTime = System.currentTimeMillis();
                if (tickHandler != null) {
                    // The first tick comes after 100 ms; the second brings pressTime to 200 and
                    // starts recording.
                    tickHandler.sendEmptyMessageDelayed(0, PRE_TICK_INTERVAL);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                long t = System.currentTimeMillis();
                // A move can start recording before the next tick does; the recording check keeps
                // it from starting twice, and the handler also stops once recording is set.
                if (System.currentTimeMillis() - lastDownTime > 200 && !recording) {
                    touchMode = 2;
                    startRecording();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                long t = System.currentTimeMillis();
                // A long press that has started recording ends normally on release.
                if (touchMode == 2) {
                    finishRecording();
                } else {
                    // Anything else counts as a tap and takes a photo.
                    touchMode = 1;
                    if (actionListener != null) {
                        StoryCameraFragment fragment =
                                ((StoryCameraFragment.CameraActionListener) actionListener).this$0;
                        // Same readiness check as startRecording; capturing is set before the
                        // picture is requested. If the camera view is null, no picture is
                        // requested.
                        if (fragment.cameraReady && !fragment.busy && !fragment.capturing) {
                            fragment.capturing = true;
                            MediaCamera camera = fragment.camera;
                            TakePhotoCallback callback = new TakePhotoCallback(fragment);
                            com.dalveren.sz.mediacamera.apis.cameraview.CameraViewHolder cameraView =
                                    camera.cameraView;
                            if (cameraView != null) {
                                cameraView.controller.takePicture(callback, camera.cameraParams);
                            }
                        }
                    }
                    // The bounce plays even when no picture was requested.
                    bounceAnimator.start();
                }
                // Drops the pending tick so that this tap cannot start a recording later.
                resetState();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture aborts the recording and always notifies the fragment.
                stopRecording(true);
        }
        return true;
    }

    /**
     * Read from attribute 0, default true. When false, the inner disc keeps its size while
     * recording, though the tap bounce still plays.
     */
    public boolean animateEnabled;

    /**
     * Drives innerSize for the recording start and finish. The flag is set on the enclosing
     * button; the update writes through the weak reference and stops once it is cleared.
     */
    public final class InnerSizeListener implements
            ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

        public WeakReference<CameraButton> buttonRef;

        public InnerSizeListener(CameraButton button) {
            buttonRef = new WeakReference<>(button);
        }

        @Override
        public void onAnimationStart(Animator animator) {
            innerSizeAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            innerSizeAnimating = false;
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            innerSizeAnimating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            if (buttonRef != null) {
                CameraButton button = buttonRef.get();
                if (button != null) {
                    button.innerSize = (float) valueAnimator.getAnimatedValue();
                    button.postInvalidate();
                }
            }
        }
    }

    /**
     * Drives outerRadius for the ring growing and shrinking; its flag blocks touches for the 200
     * ms this runs.
     */
    public final class RadiusListener implements
            ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
        public WeakReference<CameraButton> buttonRef;

        public RadiusListener(CameraButton button) {
            buttonRef = new WeakReference<>(button);
        }

        @Override
        public void onAnimationStart(Animator animator) {
            radiusAnimating = true;
            float radius = outerRadius;
            long s = System.currentTimeMillis();
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            radiusAnimating = false;
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            radiusAnimating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            if (buttonRef != null) {
                CameraButton button = buttonRef.get();
                if (button != null) {
                    button.outerRadius = (float) valueAnimator.getAnimatedValue();
                    button.postInvalidate();
                }

            }
        }
    }

    /**
     * Watches the recording timer; its flag lets a swallowed release still stop recording.
     */
    public final class ProgressListener implements
            ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
        public WeakReference<CameraButton> buttonRef;

        public ProgressListener(CameraButton button) {
            buttonRef = new WeakReference<>(button);
        }

        @Override
        public void onAnimationStart(Animator animator) {
            progressAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            progressAnimating = false;
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            progressAnimating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            if (buttonRef != null) {
                CameraButton button = buttonRef.get();
                if (button != null) {
                    // ValueAnimator delivers the end value on its final frame, so this fires once
                    // when the limit is reached and ends recording automatically.
                    if ((int) valueAnimator.getAnimatedValue() == button.videoDuration) {
                        button.finishRecording();
                    }
                    button.postInvalidate();
                }
            }
        }
    }

    /**
     * Fades the progress arc in when recording starts and out when it finishes.
     */
    public final class AlphaListener implements
            ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
        public WeakReference<CameraButton> buttonRef;

        public AlphaListener(CameraButton button) {
            buttonRef = new WeakReference<>(button);
        }

        @Override
        public void onAnimationStart(Animator animator) {
            alphaAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            alphaAnimating = false;
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            alphaAnimating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            if (buttonRef != null) {
                CameraButton button = buttonRef.get();
                if (button != null) {
                    float alpha = (float) valueAnimator.getAnimatedValue();
                    // No invalidate is requested here; the new alpha shows on the next redraw,
                    // which the other animators request.
                    button.progressPaint.setAlpha((int) (alpha * 255));
                }

            }
        }
    }

    /**
     * Plays the tap bounce by writing innerSize from the full size down to half and back. It
     * shares that field with InnerSizeListener.
     */
    public final class BounceListener implements
            ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
        public WeakReference<CameraButton> buttonRef;

        public BounceListener(CameraButton button) {
            buttonRef = new WeakReference<>(button);
        }

        @Override
        public void onAnimationStart(Animator animator) {
            bounceAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            bounceAnimating = false;
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            bounceAnimating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            if (buttonRef != null) {
                CameraButton button = buttonRef.get();
                if (button != null) {
                    button.innerSize = (float) valueAnimator.getAnimatedValue();
                    button.postInvalidate();
                }
            }
        }
    }

    /**
     * Milliseconds; see the 700 ms offset in finishRecording.
     */
    public void setMinDuration(long minDuration) {
        this.minDuration = minDuration;
    }

    /**
     * Keeps the animator's end value and its duration equal, so its value stays in elapsed ms; a
     * 15000 limit gives a 0 to 15000 count over 15 seconds.
     */
    public final void setVideoDuration(long duration) {
        this.videoDuration = duration;
        durationAnimator.setIntValues(0, (int) videoDuration);
        durationAnimator.setDuration(videoDuration);

    }

    /**
     * The listener must be the fragment's CameraActionListener, because every use casts it to that
     * type.
     */
    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    /**
     * Has no methods; callers reach the fragment only through the cast.
     */
    public interface ActionListener {
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    /**
     * With these values a press becomes long after 200 / 100 = 2 ticks.
     */
    private static final long LONG_PRESS_TIME_DEFAULT = 200;
    private static final long ANIM_DURATION = 200;
    private static final long ALPHA_ANIM_DURATION = 400;
    private static final long PRE_TICK_INTERVAL = 100;

    // handler that starts recording once the press has lasted long enough.
    public static final class TickHandler extends Handler {
        public WeakReference<CameraButton> buttonRef;

        public TickHandler(CameraButton button) {
            buttonRef = new WeakReference<>(button);
        }

        @Override
        public void handleMessage(Message msg) {
            // Does nothing once the button has been collected.
            CameraButton button = buttonRef.get();
            if (button == null) {
                return;
            }
            if (msg.what == 0) {
                // Stops ticking once recording has started, whether from a move event or an
                // earlier tick.
                if (button.recording) {
                    return;
                }

                button.pressTime += PRE_TICK_INTERVAL;
                if (button.pressTime >= LONG_PRESS_TIME_DEFAULT) {
                    button.touchMode = 2;
                    button.startRecording();
                } else {
                    sendEmptyMessageDelayed(0, PRE_TICK_INTERVAL);
                }
            }
        }
    }
}
