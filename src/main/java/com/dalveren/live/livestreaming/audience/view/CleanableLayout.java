/*
 * Hosts a room screen whose registered child views can be put into a "clean" state and brought
 * back. A leftward horizontal swipe is measured against the down point saved in
 * dispatchTouchEvent, claimed in onInterceptTouchEvent and onTouchEvent, and handed on release to
 * the fragment behind the bubble callback. enterCleanMode fades the registered views out while an
 * overlay fades in, restoreViews reverses that, and applyCleanMode hides them at once; all three
 * update hasCleanState, and the two fades share one alphaAnimator that is cancelled before a new
 * one starts. The layout also tints itself with a lightening paint and can load a centre-cropped
 * background image from a URL.
 */
package com.dalveren.live.livestreaming.audience.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drakeet.multitype.d;
import com.google.gson.JsonObject;
import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.audience.AudienceEventReporter;
import com.dalveren.live.livestreaming.audience.activity.AudienceRoomActivity;
import com.dalveren.live.livestreaming.audience.fragment.FragmentCleanBubbleCallback;
import com.dalveren.live.livestreaming.base.streamingmode.StreamingMode;
import com.dalveren.live.livestreaming.common.bubble.BubbleEvent;
import com.dalveren.live.livestreaming.common.bubble.BubbleManager;
import com.dalveren.live.livestreaming.common.priority.PriorityManager;
import com.dalveren.live.livestreaming.feature.luckydraw.data.ImageUrlHelper;
import com.dalveren.live.livestreaming.feature.tracking.AudienceTracker;
import com.dalveren.live.livestreaming.feature.tracking.RoomTracker;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.livestreaming.util.ActivityUtils;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.ScreenUtil;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.tw.dfpluginshopee7.R;

import java.util.ArrayList;

public class CleanableLayout extends ConstraintLayout {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Target for the background image request made in loadLandBackground; the shown bodies log,
     * fall back to defaultDrawable in e and g, and install the delivered resource in c.
     */
    public final d imageLoadCallback = new d() {
        @Override
        public final void a() {
            LiveLog.log("CleanableLayout onPrepareLoad");
        }

        @Override
        public final void e(Object data, Drawable errorDrawable) {
            // defaultDrawable starts as null, and setBackground(null) clears any background, so
            // without setDefaultDrawable this leaves the layout bare.
            setBackground(defaultDrawable);
        }

        @Override
        public final void g(Object data, Drawable placeholderDrawable) {
            setBackground(defaultDrawable);
        }

        @Override
        public final void c(Object data, Object resource) {
            // The resource is cast straight to Drawable, so anything else delivered here throws
            // ClassCastException.
            setBackground((Drawable) resource);
        }
    };
    /**
     * Must be assigned before a fade runs or before enterCleanMode(false) or applyCleanMode run
     * with registered views, because those paths use it without a null check.
     */
    public View cleanOverlay;
    public View resumeBtn;
    public Paint overlayPaint;
    public Drawable defaultDrawable = null;
    public boolean needBackground = true; // 是否需要加载自定义背景

    public void setNeedBackground(boolean needBackground) {
        this.needBackground = needBackground;
    }

    /**
     * Set by enterCleanMode and applyCleanMode and cleared by restoreViews; isCleanMode is set
     * only by applyCleanMode here, and onConfigurationChanged reads both to choose which state to
     * redraw.
     */
    public boolean hasCleanState;
    public boolean isCleanMode = false;
    /**
     * Distance in pixels that hidden views are pushed right when their alpha reaches 0;
     * onConfigurationChanged refreshes it from the screen width.
     */
    public float pageSize;
    public float touchSlop;
    public float downRawX;
    public float downRawY;
    /**
     * Becomes true when applyCleanMode runs while the layout is already in enterCleanMode's state,
     * that is hasCleanState set but isCleanMode not.
     */
    public boolean originCleanMode = false;
    public ValueAnimator alphaAnimator;
    public AudienceRoomActivity audienceActivityCache = null;

    /**
     * A null lookup is not cached, so the lookup repeats on every call until it finds an activity;
     * dispatchTouchEvent drops the cache on each new gesture.
     */
    private AudienceRoomActivity getAudienceActivity() {
        if (audienceActivityCache == null) {
            audienceActivityCache = ActivityUtils.getAudienceActivity(getContext());
        }
        return audienceActivityCache;
    }
    public CleanBubbleCallback bubbleCallback;

    /**
     * Each cast in this class expects a FragmentCleanBubbleCallback, so any other implementation
     * throws ClassCastException on first use.
     */
    public void setOnShowCleanBubbleCallback(CleanBubbleCallback bubbleCallback) {
        this.bubbleCallback = bubbleCallback;
    }

    public boolean showing = false;

    // 背景图地址
    public String landBackgroundUrl = "";

    /**
     * Insertion-ordered and duplicates allowed; when it is empty, enterCleanMode, restoreViews and
     * applyCleanMode update their flags and return without touching views or the overlay.
     */
    public ArrayList<View> cleanableViews = new ArrayList<>();

    /**
     * Alpha 0 both hides the views and pushes them off to the right by pageSize.
     */
    public static void resetCleanableViewsAlpha(CleanableLayout cleanableLayout) {
        cleanableLayout.setCleanableViewsAlpha(0.0f);
    }

    public final void addCleanableView(View view) {
        cleanableViews.add(view);
    }

    public final boolean noCleanableViews() {
        return cleanableViews.isEmpty();
    }

    /**
     * Values outside 0..1 are ignored. With pageSize 1080, alpha 0 sets each view's translationX
     * to 1080; any later alpha above 0, such as 0.5, sets a positive translationX back to 0, while
     * views already at a negative offset keep it.
     */
    private void setCleanableViewsAlpha(float alpha) {
        if (alpha < 0.0f || alpha > 1.0f) {
            return;
        }
        for (View view : cleanableViews) {
            view.setAlpha(alpha);
            if (alpha == 0.0f) {
                view.setTranslationX(pageSize);
            } else if (view.getTranslationX() > 0.0f) {
                view.setTranslationX(0.0f);
            }
        }
    }

    public void setOriginCleanMode(boolean originCleanMode2) {
        this.originCleanMode = originCleanMode2;
    }

    public void setPageSize(float pageSize2) {
        this.pageSize = pageSize2;
    }

    public boolean getOriginCleanMode() {
        return this.originCleanMode;
    }

    public View getResumeBtn() {
        return this.resumeBtn;
    }

    public boolean getShowing() {
        return this.showing;
    }

    public void setShowingFlag(boolean showing2) {
        this.showing = showing2;
    }

    public void setDefaultDrawable(Drawable defaultDrawable2) {
        this.defaultDrawable = defaultDrawable2;
    }

    public void setLiveRoomDrawable(Drawable drawable) {
        setBackground(drawable);
    }

    public CleanableLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The style argument is not forwarded; 0 is passed to the superclass. The paging slop is the
     * larger slop Android uses for page swipes, so small drags stay with the children.
     */
    public CleanableLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, 0);
        Paint paint = new Paint();
        this.overlayPaint = paint;
        paint.setColor(ResourceUtils.getColor(R.color.color_live_streaming_blur_cover_light));
        this.overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
        this.touchSlop = (float) ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Recomputed before the state is reapplied so views hidden below are shifted by the new
        // width.
        setPageSize((float) ScreenUtil.getScreenWidth(getContext().getApplicationContext(), 0));
        View view = this.cleanOverlay;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        // State is rebuilt without animation for clean states: applyCleanMode when isCleanMode, an
        // unanimated enterCleanMode otherwise; with no clean state the views fade back in through
        // restoreViews.
        if (this.hasCleanState) {
            if (this.isCleanMode) {
                applyCleanMode();
            } else {
                enterCleanMode(false);
            }
        } else {
            restoreViews();
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Raw coordinates are screen-based, so later deltas are not affected by this layout's own
        // position or translation.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.downRawX = motionEvent.getRawX();
            this.downRawY = motionEvent.getRawY();
            this.audienceActivityCache = null;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            float rawX = motionEvent.getRawX() - this.downRawX;
            float rawY = motionEvent.getRawY() - this.downRawY;
            // Qualifies only for a leftward move longer than the slop and wider than it is tall:
            // from (500, 300) to (400, 320), dx is -100 and dy is 20, which passes when touchSlop
            // is below 100. Returning true takes the rest of the gesture away from the children.
            if (rawX < 0.0f && Math.abs(rawX) > this.touchSlop && Math.abs(rawX) > Math.abs(rawY)) {
                AudienceRoomActivity audienceActivity = getAudienceActivity();
                if (audienceActivity != null && ((audienceActivity.isStreamingMode(StreamingMode.FULL_SCREEN_IN_HOMEPAGE) || AbTestConfig.cleanModeSwipeEnabled) && canEnterCleanMode())) {
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    @SuppressLint("DrawAllocation")
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after the background but before children are dispatched, so the LIGHTEN tint sits
        // under the child views; each pixel becomes the lighter of the existing colour and the
        // paint colour.
        canvas.drawRect(0.0f, 0.0f, (float) getMeasuredWidth(), (float) getMeasuredHeight(), this.overlayPaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // On release the same leftward-swipe test decides the outcome: the fragment's onSwipeLeft
        // result is reported as "scroll" or an empty string, and true is returned only when it
        // handled the swipe, otherwise false.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float rawX = event.getRawX() - this.downRawX;
            float rawY = event.getRawY() - this.downRawY;
            if (rawX < 0.0f && Math.abs(rawX) > this.touchSlop && Math.abs(rawX) > Math.abs(rawY)) {
                AudienceRoomActivity audienceActivity = getAudienceActivity();
                if (audienceActivity != null && ((audienceActivity.isStreamingMode(StreamingMode.FULL_SCREEN_IN_HOMEPAGE) || AbTestConfig.cleanModeSwipeEnabled) && canEnterCleanMode())) {
                    if (this.bubbleCallback != null) {
                        FragmentCleanBubbleCallback callback = (FragmentCleanBubbleCallback) this.bubbleCallback;
                        boolean handled = callback.fragment.onSwipeLeft();
                        AudienceEventReporter.reportSwipe(callback.fragment.getContext(), handled ? "scroll" : "");
                        if (handled) {
                            return true;
                        }
                    }
                    return false;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Consuming qualifying moves keeps this view receiving the gesture until ACTION_UP.
            float rawX = event.getRawX() - this.downRawX;
            float rawY = event.getRawY() - this.downRawY;
            if (rawX < 0.0f && Math.abs(rawX) > this.touchSlop && Math.abs(rawX) > Math.abs(rawY)) {
                AudienceRoomActivity audienceActivity = getAudienceActivity();
                if (audienceActivity != null && ((audienceActivity.isStreamingMode(StreamingMode.FULL_SCREEN_IN_HOMEPAGE) || AbTestConfig.cleanModeSwipeEnabled) && canEnterCleanMode())) {
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setLandBackground(String url) {
        this.landBackgroundUrl = url;
        loadLandBackground();
    }

    public final void loadLandBackground() {
        // Nothing is requested when needBackground is false or the stored URL is empty, so an
        // earlier background stays in place.
        boolean hasUrl = !TextUtils.isEmpty(this.landBackgroundUrl);
        if (needBackground && hasUrl) {
            com.dalveren.sz.image.ImageRequestBuilder sizeImageRequestBuilder = LiveStreamingHolder.getImageLoader().with(getContext()).load(ImageUrlHelper.getImageUrl(this.landBackgroundUrl));
            // The target size is the screen size, with 360dp and 640dp converted to pixels passed
            // as each call's second argument.
            sizeImageRequestBuilder.resize(ScreenUtil.getScreenWidth(getContext(), (int) DimenUtils.dpToPx(360.0f)), ScreenUtil.getScreenHeight(getContext(), (int) DimenUtils.dpToPx(640.0f)));
            sizeImageRequestBuilder.transformation = new com.dalveren.sz.image.transform.ImageTransformation(getContext().getApplicationContext());
            sizeImageRequestBuilder.scaleType = com.dalveren.sz.image.base.ScaleType.CENTER_CROP;
            sizeImageRequestBuilder.into(this.imageLoadCallback);
        }
    }


    /**
     * Looks up the resume button once and changes only its bottom margin; any failure, such as a
     * missing view or layout params that are not margin params, is silently ignored.
     */
    public void setResumeLayoutLayoutParams(int margin) {
        try {
            if (this.resumeBtn == null) {
                this.resumeBtn = findViewById(R.id.iv_resume_btn);
            }
            ((ViewGroup.MarginLayoutParams) this.resumeBtn.getLayoutParams()).bottomMargin = margin;
        } catch (Throwable unused) {
        }
    }

    /**
     * Stored in alphaAnimator so enterCleanMode and restoreViews can cancel a running fade; it is
     * returned unstarted with a 200 ms decelerating curve.
     */
    public final ValueAnimator createAlphaAnimator(float from, float to) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        this.alphaAnimator = animator;
        // from and to are captured so each update frame knows which way the fade runs.
        animator.addUpdateListener(animation -> onCleanAnimationUpdate(this, from, to, animation));
        this.alphaAnimator.setInterpolator(new DecelerateInterpolator());
        return this.alphaAnimator.setDuration(200L);
    }

    public final boolean canEnterCleanMode() {
        AudienceRoomActivity audienceActivity = getAudienceActivity();
        // Refuses when no audience activity is found, clean mode is unavailable for this context,
        // the room is interacting, an RN page is showing or the activity reports a swipe in
        // progress.
        if (audienceActivity == null || !ActivityUtils.isCleanModeAvailable(getContext()) || audienceActivity.isCurrentRoomInteracting() || audienceActivity.isRnPageShowing() || audienceActivity.isSwiping()) {
            return false;
        }
        return true;
    }

    public final void enterCleanMode(boolean animate) {
        // The flag and the tracking event come before the empty-list check, so both happen even
        // when there are no views to hide.
        this.hasCleanState = true;
        Context context = getContext();
        JsonObject params = new JsonObject();
        long streamingId = StreamingSession.getInstance().streamingId;
        params.addProperty("ctx_streaming_id", streamingId);
        Boolean isSlide = Boolean.FALSE;
        params.addProperty("is_slide", isSlide);
        Boolean isClearMode = Boolean.TRUE;
        params.addProperty("is_clear_mode", isClearMode);
        String logLine = AudienceTracker.join("streaming_room_clear_mode_click", ": ", streamingId, ",", isSlide, ",", isClearMode);
        RoomTracker.track(context, "streaming_room_clear_mode_click", 0, params);
        LiveLog.log("AudienceUploadDataHelper %s" + logLine);

        if (noCleanableViews()) {
            return;
        }
        // Cancelling first stops a running fade-in from writing alpha values over the new
        // fade-out.
        if (this.alphaAnimator != null && this.alphaAnimator.isRunning()) {
            this.alphaAnimator.cancel();
        }
        // The animated path disables clicks on the layout until restoreViews turns them back on.
        if (animate) {
            createAlphaAnimator(1.0f, 0.0f).start();
            setClickable(false);
        } else {
            this.cleanOverlay.setVisibility(View.VISIBLE);
            // The instant path shows the overlay now and hides the views on a later pass of the
            // message queue through post.
            post(() -> resetCleanableViewsAlpha(this));
        }
        PriorityManager.isDrawerAppear = true;
    }

    public final void restoreViews() {
        this.hasCleanState = false;
        setClickable(true);
        if (noCleanableViews()) {
            return;
        }
        // Type 4 is the only popup type this dismisses here; the popup dismissals at the end of a
        // fade-out are not filtered by type.
        if (this.bubbleCallback != null) {
            FragmentCleanBubbleCallback callback = (FragmentCleanBubbleCallback) this.bubbleCallback;
            if (callback.fragment.firstPopup != null && callback.fragment.firstPopup.getType() == 4) {
                ((FragmentCleanBubbleCallback) this.bubbleCallback).fragment.firstPopup.dismiss();
            }
        }
        if (this.alphaAnimator != null && this.alphaAnimator.isRunning()) {
            this.alphaAnimator.cancel();
        }
        createAlphaAnimator(0.0f, 1.0f).start();
        PriorityManager.isDrawerAppear = false;
        // Clears the drawer flag before refreshing the priority manager, so the refresh runs with
        // the drawer marked as gone.
        PriorityManager.refresh(null, 1);
    }

    public final void applyCleanMode() {
        // Records that an enterCleanMode state was upgraded to full clean mode before the flags
        // are overwritten below.
        if (this.hasCleanState && !this.isCleanMode) {
            this.originCleanMode = true;
        }
        this.hasCleanState = true;
        this.isCleanMode = true;
        if (noCleanableViews()) {
            return;
        }
        setCleanableViewsAlpha(0.0f);
        // Unlike enterCleanMode, this hides the overlay, so only the views disappear.
        this.cleanOverlay.setVisibility(View.GONE);
        PriorityManager.clearPending();
        PriorityManager.isDrawerAppear = true;
        // Exceptions from the callback are swallowed, so a failing listener leaves clean mode
        // applied.
        try {
            if (this.bubbleCallback != null) {
                ((FragmentCleanBubbleCallback) this.bubbleCallback).onCleanModeChanged(true);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Direction comes from the endpoints: to < from means fading out. When fading from 1 to 0, an
     * animated value of 0.3 gives the views alpha 0.3 and the overlay alpha 0.7.
     */
    public static void onCleanAnimationUpdate(CleanableLayout cleanableLayout, float from, float to, ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        cleanableLayout.setCleanableViewsAlpha(floatValue);
        // Direction is read from the endpoints rather than from the animated value.
        if (to < from) {
            cleanableLayout.cleanOverlay.setVisibility(View.VISIBLE);
            cleanableLayout.cleanOverlay.setAlpha(from - floatValue);
            // Only the final fade-out frame, at value 0, dismisses both fragment popups and the
            // bubble manager's bubble.
            if (floatValue <= 0.0f && cleanableLayout.bubbleCallback != null) {
                FragmentCleanBubbleCallback callback = (FragmentCleanBubbleCallback) cleanableLayout.bubbleCallback;
                if (callback.fragment.firstPopup != null) {
                    callback.fragment.firstPopup.dismiss();
                }
                if (callback.fragment.secondPopup != null) {
                    callback.fragment.secondPopup.dismiss();
                }
                BubbleManager.getInstance().handle(new BubbleEvent(4));
                BubbleManager.getInstance().dismiss();
            }
        } else {
            // On the way back from 0 to 1 the overlay mirrors the views: a value of 0.3 gives
            // overlay alpha 0.7, and at 1 the overlay is hidden.
            cleanableLayout.cleanOverlay.setAlpha(to - floatValue);
            if (floatValue >= 1.0f) {
                cleanableLayout.cleanOverlay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Declares no methods; callers in this class cast it to FragmentCleanBubbleCallback to reach
     * the fragment.
     */
    public interface CleanBubbleCallback {
    }
}
