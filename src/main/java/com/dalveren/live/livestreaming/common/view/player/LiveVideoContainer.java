/*
 * Hosts two player containers stacked in one FrameLayout: the first fills the frame and the second
 * is pinned to the bottom at zero height. Reset, switch and bind requests are wrapped in small
 * Runnable tasks and sent through runOnMainThread, so they run on the UI thread whichever thread
 * calls them. Switching to a show asks the enable callback whether co-streaming is on. If it is,
 * the second container gets half the height; if not, it collapses again. Views bound to the second
 * container carry a type tag that getVideoView checks, and a view with the wrong tag is dropped.
 * The whole container can also be put back into a recorded parent, index and layout params, which
 * resets its float-related controls.
 */
package com.dalveren.live.livestreaming.common.view.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.dalveren.live.livestreaming.anchor.LiveStreamingAnchorActivity;
import com.dalveren.live.livestreaming.anchor.VideoEnableListener;
import com.dalveren.live.livestreaming.anchor.costreaming.CoStreamManager;
import com.dalveren.live.livestreaming.base.view.ViewTask;
import com.dalveren.live.livestreaming.feature.costream.CoStreamMode;
import com.dalveren.tw.dfpluginshopee7.R;
import com.dalveren.wrapperview.WrapperView;

/**
 * 主播端和买家端的播放器视图容器. 包含两个播放器: 第一个铺满容器, 第二个贴在底部
 */
public class LiveVideoContainer extends FrameLayout implements VideoViewSwitcher, WrapperView {

    /**
     * The first container is added first, so it sits at child index 0 and is drawn beneath the
     * second.
     */
    public final AnchorVideoContainer anchorVideoContainer;
    public final AudienceVideoContainer audienceVideoContainer;
    /**
     * The children hold these same params objects. updateLayoutParams and SwitchTask change their
     * fields and pass them back through setLayoutParams to trigger a new layout.
     */
    public final FrameLayout.LayoutParams anchorLayoutParams;
    public final FrameLayout.LayoutParams audienceLayoutParams;
    public EnableCallback enableCallback;
    public InteractCallback interactCallback;
    /**
     * When this is 0, getVideoView reads the second container's tagged view; any other value
     * returns the first container's view. Change it through setLiveType so both children get the
     * same value.
     */
    public int liveType = 0;
    /**
     * backToOriginalPlace uses this with videoHeight: the landscape icon shows only when width is
     * at least height, neither is 0 and the device is in portrait.
     */
    public float videoWidth;
    public float videoHeight;

    // 原始父视图及位置, 归位时添加回去
    public int originalIndex;
    public ViewGroup.LayoutParams originalLayoutParams;
    public ViewGroup originalParent;

    public LiveVideoContainer(
        Context context,
        @Nullable AttributeSet attrs
    ) {
        this(context, attrs, 0);
    }

    public LiveVideoContainer(
        Context context,
        @Nullable AttributeSet attrs,
        int defStyleAttr
    ) {
        super(context, attrs, 0);
        CoStreamMode coStreamMode = CoStreamMode.NONE;

        anchorVideoContainer = new AnchorVideoContainer(context);
        anchorVideoContainer.setId(R.id.first_player_layout);

        audienceVideoContainer = new AudienceVideoContainer(context);
        audienceVideoContainer.setId(R.id.second_player_layout);

        anchorLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(anchorVideoContainer, anchorLayoutParams);
        // Height 0 keeps the second container invisible at the bottom until SwitchTask gives it
        // half the height. Because it is added later, it draws over the first.
        audienceLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0);
        audienceLayoutParams.gravity = Gravity.BOTTOM;
        addView(audienceVideoContainer, audienceLayoutParams); // 默认没有设置第二播放器
    }

    private void setLabelColor(int coStreamModeNone) {
        audienceVideoContainer.getWrapLoadingView().setLabelColor(coStreamModeNone);
        anchorVideoContainer.getWrapLoadingView().setLabelColor(coStreamModeNone);
    }

    // 由主播页的连麦管理器判断是否启用
    @Override
    public final boolean isCoStreamEnabled(long showId) {
        if (enableCallback == null) {
            return false;
        }
        // The casts require enableCallback to be a VideoEnableListener whose activity is a
        // LiveStreamingAnchorActivity; any other callback throws ClassCastException.
        CoStreamManager coStreamManager =
            ((LiveStreamingAnchorActivity) ((VideoEnableListener) enableCallback).activity).coStreamManager;
        return coStreamManager != null && coStreamManager.isCoStreamEnabled(showId);
    }

    // 获取当前显示的view
    @Override
    public final View getVideoView() {
        // A non-zero liveType skips the tag check entirely and returns whatever the first
        // container reports.
        if (liveType != 0) {
            return anchorVideoContainer.getVideoView();
        }
        View videoView = audienceVideoContainer.videoView;
        // This stays -1 when there is no view or no Integer tag. So untagged views, and views
        // tagged 1 by BindIndexTask, both fall through to the removal below.
        int viewType = -1;
        if (videoView != null) {
            Object tag = videoView.getTag(R.id.video_view_type_tag);
            if (tag instanceof Integer) {
                viewType = (Integer) tag;
            }
        }
        if (viewType == 0) {
            return audienceVideoContainer.videoView;
        }
        // 类型不符时从父视图移除并清空
        View current = audienceVideoContainer.videoView;
        // The null check covers the case where there is no view. The field is cleared either way,
        // so the next call returns null straight away.
        if (current != null && current.getParent() instanceof ViewGroup) {
            ((ViewGroup) audienceVideoContainer.videoView.getParent()).removeView(audienceVideoContainer.videoView);
        }
        audienceVideoContainer.videoView = null;
        return null;
    }

    public final void backToOriginalPlace() { // 归位

        if (originalParent == null) { // 播放器已经在原始位置
            return;
        }

        // The container must be detached first, because ViewGroup.addView throws
        // IllegalStateException for a child that still has a parent.
        if (getParent() instanceof ViewGroup) { // 父视图移除当前视图
            ((ViewGroup) getParent()).removeView(this);
        }

        if (originalParent != null) {
            originalParent.addView(this, originalIndex, originalLayoutParams);
            // Resets the two children to the single-player layout in their restored place.
            updateLayoutParams(originalParent.getHeight());
            // Clearing the parent marks the container as home, so a repeated call returns at the
            // first check.
            originalParent = null;
        }
        getAudienceVideoContainer().setCloseViewVisibility(View.VISIBLE); // 显示关闭按钮
        getAnchorVideoContainer().setFloatMode(false); //第一个播放器到non-float模式

        // 重置横切图按钮
        if (videoWidth >= videoHeight && videoWidth != 0 && videoHeight != 0
            && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getAnchorVideoContainer().setPortraitToLandscapeIconVisibility(View.VISIBLE);
        } else {
            getAnchorVideoContainer().setPortraitToLandscapeIconVisibility(View.GONE);
        }
    }

    /**
     * Each of these four entry points wraps its work in a task and goes through runOnMainThread,
     * so callers may use any thread.
     */
    @Override
    public final void resetLayout() {
        runOnMainThread(new ViewTask(this, 1));
    }

    @Override
    public final void onSwitchTo(long showId) {
        runOnMainThread(new SwitchTask(this, showId));
    }

    @Override
    public final void bindViewToAudience(View view, long showId) {
        runOnMainThread(new BindAudienceTask(this, view, showId));
    }

    @Override
    public final void bindViewWithIndex(View view, int index) {
        runOnMainThread(new BindIndexTask(this, view, index));
    }

    @Override
    public final boolean dispatchInteract(long showId) {
        // Show id 0 is reported as handled without asking the callback. With no callback, any
        // other id returns false.
        if (showId == 0) {
            return true;
        }
        return interactCallback != null && interactCallback.dispatchInteract(showId);
    }

    public AnchorVideoContainer getAnchorVideoContainer() {
        return anchorVideoContainer;
    }

    public AudienceVideoContainer getAudienceVideoContainer() {
        return audienceVideoContainer;
    }

    public final void runOnMainThread(Runnable block) {
        // On the UI thread the task runs before this method returns. From any other thread, post
        // queues it, so values it reads, such as getHeight, are taken when it finally runs.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            block.run();
        } else {
            post(block);
        }
    }

    /**
     * Restores the single-player layout: the second container collapses to zero height and the
     * first fills the frame, centered. Used when co-streaming is off and after the container
     * returns to its original parent.
     */
    public final void updateLayoutParams(int height) {
        audienceLayoutParams.height = 0;
        audienceLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        audienceVideoContainer.setLayoutParams(audienceLayoutParams);
        anchorLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        anchorLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        anchorLayoutParams.gravity = Gravity.CENTER;
        anchorVideoContainer.setLayoutParams(anchorLayoutParams);
    }

    public final void addToAnchor(View view) {
        anchorVideoContainer.attachView(view, -1L, -1);
    }

    public final void removeFromAnchor(View view, boolean switchToAudience) {
        anchorVideoContainer.detachView(view);
    }

    public void setOnEnableCallback(EnableCallback enableCallback) {
        this.enableCallback = enableCallback;
    }

    public void setOnInteractCallback(
        InteractCallback interactCallback) {
        this.interactCallback = interactCallback;
    }

    public void setOnSwitchViewListener(
        SwitchViewListener switchViewListener) {
    }

    public void setLiveType(int liveType) {
        // The value is stored here and pushed to both children so all three agree.
        this.liveType = liveType;
        anchorVideoContainer.setLiveType(liveType);
        audienceVideoContainer.setLiveType(liveType);
    }

    public float getVideoWidth() {
        return videoWidth;
    }

    public float getVideoHeight() {
        return videoHeight;
    }

    /**
     * The player switched to a show: a show that co-streams splits the container, the second
     * player taking the bottom half; any other puts the first layout back.
     */
    static final class SwitchTask implements Runnable {
        private final LiveVideoContainer container;
        private final long showId;

        SwitchTask(LiveVideoContainer container, long showId) {
            this.container = container;
            this.showId = showId;
        }

        @Override
        public void run() {
            if (!container.isCoStreamEnabled(showId)) {
                // Co-streaming is off, or there is no enable callback: collapse the second player.
                container.updateLayoutParams(container.getHeight());
                return;
            }
            container.audienceLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            // Example: a container 1920 px tall gives the second player 960 px at the bottom, and
            // 1081 rounds down to 540. Before layout, getHeight is 0, so the second player stays
            // hidden.
            container.audienceLayoutParams.height = container.getHeight() / 2;
            container.audienceVideoContainer.setLayoutParams(container.audienceLayoutParams);
        }
    }

    /** Puts a show's player view in the second place, tagged type 0, the type getVideoView hands back. */
    static final class BindAudienceTask implements Runnable {
        private final LiveVideoContainer container;
        private final View view;
        private final long showId;

        BindAudienceTask(LiveVideoContainer container, View view, long showId) {
            this.container = container;
            this.view = view;
            this.showId = showId;
        }

        @Override
        public void run() {
            // A null view is ignored and the container is left unchanged.
            if (view != null) {
                view.setTag(R.id.video_view_type_tag, 0);
                container.audienceVideoContainer.attachView(view, showId, -1);
            }
        }
    }

    /** Puts a player view in the place of its index (0: the first, any other: the second), tagged type 1. */
    static final class BindIndexTask implements Runnable {
        private final LiveVideoContainer container;
        private final View view;
        private final int index;

        BindIndexTask(LiveVideoContainer container, View view, int index) {
            this.container = container;
            this.view = view;
            this.index = index;
        }

        @Override
        public void run() {
            if (view != null) {
                view.setTag(R.id.video_view_type_tag, 1);
                (index == 0 ? container.anchorVideoContainer : container.audienceVideoContainer)
                    .attachView(view, -1L, index);
            }
        }
    }

    public interface EnableCallback {

    }

    public interface SwitchViewListener {

    }

    public interface InteractCallback {

        /**
         * Returns whether the show's interaction was handled. dispatchInteract passes this result
         * straight through for any non-zero id.
         */
        boolean dispatchInteract(long showId);
    }
}
