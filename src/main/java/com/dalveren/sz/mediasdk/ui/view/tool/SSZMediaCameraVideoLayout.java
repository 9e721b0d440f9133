/*
 * Keeps a full-size CameraView and a FrameLayout for a duet video stacked in one layout, and
 * rearranges the two according to a duet mode. setLayoutMode records the new mode and posts
 * applyLayoutMode. applyLayoutMode resets both children to offset 0, sizes them from the layout's
 * measured size, or from d.T/d.R while that size is still 0, then notifies the drag callback and
 * posts another layout pass. The picture-in-picture origin, currentY, the split offsets and the
 * content size are public fields that callers set before the posted layout runs.
 * getCameraVideoLayoutInfo copies the resulting arrangement into a plain value object.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalveren.sz.mediacamera.apis.cameraview.CameraView;
import com.dalveren.sz.mediasdk.ui.fragment.mediatake.MediaTakeController;

public class SSZMediaCameraVideoLayout extends FrameLayout {

    public CameraView cameraView;
    public FrameLayout videoContainer;
    /**
     * Size last given to the camera preview by applyLayoutMode or applyDuetLayout; getCameraRatio
     * divides one by the other.
     */
    public float previewWidth = 0, previewHeight = 0;
    public FrameLayout.LayoutParams cameraLayoutParams, videoContainerLayoutParams;
    /**
     * Top-left of the floating video in RIGHT_DIVIDE_DUET_MODE; the constructor's posted task
     * seeds it with half the laid-out width and 0.
     */
    public int pictureInPictureLeft, pictureInPictureTop;
    /**
     * Passed to the drag callback only in HORIZONTAL_DUET_MODE; every other mode reports 0.5
     * instead.
     */
    public double currentY = 0.5;
    public float defaultRatio = 0.5f;

    /**
     * Holds one of the CameraVideoLayoutInfo mode constants; -1 means both children fill the
     * layout.
     */
    public int duetLayoutMode = CameraVideoLayoutInfo.NONE_DUET_MODE;
    /**
     * Camera position in the split modes; a positive value also moves the video container to 0, so
     * camera and video swap sides.
     */
    public float layoutOffsetX = 0, layoutOffsetY = 0;
    /**
     * Pixel size of the duet video; only RIGHT_DIVIDE_DUET_MODE reads it, to derive the floating
     * video's aspect ratio.
     */
    public int contentWidth = 0, contentHeight = 0;

    /**
     * applyLayoutMode casts this to MediaTakeController before calling it, so a callback set here
     * must be one.
     */
    public OnDragVideoRegionCallback dragVideoRegionCallback;

    public void setOnDragVideoRegionCallback(OnDragVideoRegionCallback callback) {
        this.dragVideoRegionCallback = callback;
    }

    /**
     * Value object filled by getCameraVideoLayoutInfo; as a non-static inner class it can only be
     * created through a layout instance.
     */
    public final class CameraVideoLayoutInfo {

        /**
         * Mode values: -1 no duet, 0 side-by-side panes, 1 stacked panes, 2 floating video over a
         * full camera, 3 hidden camera under a full-size video.
         */
        public static final int NONE_DUET_MODE = -1;
        public static final int VERTICAL_DUET_MODE = 0;
        public static final int HORIZONTAL_DUET_MODE = 1;
        public static final int RIGHT_DIVIDE_DUET_MODE = 2;
        public static final int LEFT_DIVIDE_DUET_MODE = 3;

        /**
         * Which side of the camera the video sits on; getDuetVideoDirection infers it from the
         * container's offset.
         */
        public static final int DUET_RIGHT_DIRECTION = 1;
        public static final int DUET_LEFT_DIRECTION = 0;
        public static final int DUET_UP_DIRECTION = 2;
        public static final int DUET_DOWN_DIRECTION = 3;

        public int duetLayoutMode = NONE_DUET_MODE;
        public int duetVideoDirection = -1;
        public double currentY = 0.5;
        public int pictureInPictureLeft = 0;
        public int pictureInPictureTop = 0;
        /**
         * Filled from the container's laid-out size, so these read 0 before the first layout pass.
         */
        public int pictureInPictureWidth, pictureInPictureHeight;
        public int layoutWidth, layoutHeight;
        public float videoContainerWidthRatio, videoContainerHeightRatio;
    }

    /**
     * The sizes and ratios come from the views' current laid-out sizes, so a snapshot taken before
     * layout has zero sizes.
     */
    public CameraVideoLayoutInfo getCameraVideoLayoutInfo() {
        CameraVideoLayoutInfo duetLayoutInfo = new CameraVideoLayoutInfo();
        duetLayoutInfo.duetVideoDirection = getDuetVideoDirection();
        duetLayoutInfo.duetLayoutMode = getDuetLayoutMode();
        duetLayoutInfo.currentY = getCurrentY();
        duetLayoutInfo.pictureInPictureLeft = getPictureInPictureLeft();
        duetLayoutInfo.pictureInPictureTop = getPictureInPictureTop();
        duetLayoutInfo.pictureInPictureWidth = getPictureInPictureWidth();
        duetLayoutInfo.pictureInPictureHeight = getPictureInPictureHeight();
        duetLayoutInfo.layoutWidth = getWidth();
        duetLayoutInfo.layoutHeight = getHeight();
        duetLayoutInfo.videoContainerWidthRatio = getVideoContainerWidthRatio();
        duetLayoutInfo.videoContainerHeightRatio = getVideoContainerHeightRatio();
        return duetLayoutInfo;
    }

    /**
     * VERTICAL mode with x > 0, for example x = 540 on a 1080-wide layout, means the video is
     * right of the camera, otherwise left; HORIZONTAL mode with y > 0 means below, otherwise
     * above; all other modes return -1.
     */
    public int getDuetVideoDirection() {
        int direction = -1;
        switch (duetLayoutMode) {
            case -1:
                //do nothing
                break;
            case CameraVideoLayoutInfo.VERTICAL_DUET_MODE:
                direction = videoContainer.getX() > 0 ? CameraVideoLayoutInfo.DUET_RIGHT_DIRECTION : CameraVideoLayoutInfo.DUET_LEFT_DIRECTION;
                break;
            case CameraVideoLayoutInfo.HORIZONTAL_DUET_MODE:
                direction = videoContainer.getY() > 0 ? CameraVideoLayoutInfo.DUET_DOWN_DIRECTION : CameraVideoLayoutInfo.DUET_UP_DIRECTION;
                break;
            default:
                break;
        }
        return direction;
    }

    /**
     * The container is added after the camera, so it draws and receives touches above it; both
     * start at MATCH_PARENT.
     */
    public SSZMediaCameraVideoLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        cameraView = new CameraView(getContext());
        cameraLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(cameraView, cameraLayoutParams);

        videoContainer = new FrameLayout(getContext());
        videoContainerLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(videoContainer, videoContainerLayoutParams);

        // Posted so that getWidth() reflects a finished layout; a 1080-wide layout starts the
        // picture-in-picture at left 540, top 0.
        post(new Runnable() {
            @Override
            public void run() {
                pictureInPictureLeft = (int) (getWidth() * 0.5f);
                pictureInPictureTop = 0;
            }
        });

        videoContainer.setOnTouchListener(new VideoContainerTouchListener(this));
    }

    /**
     * The view always stays VISIBLE, so it keeps its layout, and the requested visibility becomes
     * alpha: 1 for VISIBLE, 0 for INVISIBLE or GONE.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(VISIBLE);
        setAlpha(visibility == VISIBLE ? 1 : 0);
    }

    /**
     * Any alpha other than exactly 1 reads as INVISIBLE; GONE is never reported.
     */
    @Override
    public int getVisibility() {
        return getAlpha() == 1 ? VISIBLE : INVISIBLE;
    }

    /**
     * Takes a duet mode constant, not a ViewGroup layout mode. It hides the video container at
     * once, but re-applies the arrangement on a later frame only when the mode actually changes.
     */
    @Override
    public void setLayoutMode(int layoutMode) {
        videoContainer.setAlpha(0);
        if (duetLayoutMode != layoutMode) {
            duetLayoutMode = layoutMode;
            post(new Runnable() {
                @Override
                public void run() {
                    applyLayoutMode(SSZMediaCameraVideoLayout.this);
                }
            });
        }
    }

    /**
     * Clearing all offsets first keeps positions from an earlier split or picture-in-picture mode
     * from carrying over into the new one.
     */
    public static void applyLayoutMode(SSZMediaCameraVideoLayout cameraVideoLayout) {
        cameraVideoLayout.cameraView.setX(0);
        cameraVideoLayout.cameraView.setY(0);
        cameraVideoLayout.videoContainer.setX(0);
        cameraVideoLayout.videoContainer.setY(0);
        switch (cameraVideoLayout.duetLayoutMode) {
            case -1:
                // No duet: both children fill the layout, and the preview size equals the layout
                // size.
                cameraVideoLayout.previewWidth = cameraVideoLayout.getWidth();
                cameraVideoLayout.previewHeight = cameraVideoLayout.getHeight();
                cameraVideoLayout.cameraLayoutParams.width = LayoutParams.MATCH_PARENT;
                cameraVideoLayout.cameraLayoutParams.height = LayoutParams.MATCH_PARENT;
                cameraVideoLayout.cameraView.setLayoutParams(cameraVideoLayout.cameraLayoutParams);
                cameraVideoLayout.videoContainerLayoutParams.width = LayoutParams.MATCH_PARENT;
                cameraVideoLayout.videoContainerLayoutParams.height = LayoutParams.MATCH_PARENT;
                cameraVideoLayout.videoContainer.setLayoutParams(cameraVideoLayout.videoContainerLayoutParams);
                break;
            case CameraVideoLayoutInfo.VERTICAL_DUET_MODE:
                cameraVideoLayout.applyDuetLayout(false);
                break;
            case CameraVideoLayoutInfo.HORIZONTAL_DUET_MODE:
                cameraVideoLayout.applyDuetLayout(true);
                break;
            case CameraVideoLayoutInfo.RIGHT_DIVIDE_DUET_MODE:
                // While the layout is still unmeasured (size 0), the size falls back to d.T / d.R
                // of the context.
                int realWidth = cameraVideoLayout.getWidth() > 0 ? cameraVideoLayout.getWidth() :
                        com.google.android.play.core.appupdate.d.T(cameraVideoLayout.getContext());
                int realHeight = cameraVideoLayout.getHeight() > 0 ? cameraVideoLayout.getHeight() :
                        com.google.android.play.core.appupdate.d.R(cameraVideoLayout.getContext(), false);
                cameraVideoLayout.cameraLayoutParams.width = LayoutParams.MATCH_PARENT;
                cameraVideoLayout.cameraLayoutParams.height = LayoutParams.MATCH_PARENT;
                cameraVideoLayout.cameraView.setLayoutParams(cameraVideoLayout.cameraLayoutParams);
                cameraVideoLayout.previewWidth = realWidth;
                cameraVideoLayout.previewHeight = realHeight;
                // Width over height of the duet video; 720x1280 gives 0.5625, so the 0.32 share of
                // the width is used below.
                float videoRatio = cameraVideoLayout.contentWidth * 1f / cameraVideoLayout.contentHeight;

                // 横屏画幅初始宽度为总宽度的一半，竖屏为总宽度的0.32，再按画幅比例修正
                float ratio = videoRatio > 1 ? 0.5f : 0.32f;
                int initialWidth = (int) ((realWidth > 0 ? realWidth : com.google.android.play.core.appupdate.d.T(cameraVideoLayout.getContext())) * ratio);
                int initialHeight = (int) (initialWidth / videoRatio);
                // The box is forced into 9:16 or 16:9 bounds: a 0.5 ratio on a 1080-wide layout
                // keeps width 345 and sets height 613, while 720x1280 gets height 613 and width
                // recomputed to 344; wider videos mirror this with 9/16, and an exact 1:1 keeps
                // 345x345.
                if (videoRatio < 0.5625f) {
                    initialHeight = (int) (initialWidth * 16 / 9f);
                } else if (videoRatio < 1) {
                    initialHeight = (int) (initialWidth * 16 / 9f);
                    initialWidth = (int) (initialHeight * videoRatio);
                } else if (videoRatio > (16 / 9f)) {
                    initialHeight = (int) (initialWidth * 9 / 16f);
                } else if (videoRatio > 1) {
                    initialHeight = (int) (initialWidth * 9 / 16f);
                    initialWidth = (int) (initialHeight * videoRatio);
                }
                cameraVideoLayout.videoContainerLayoutParams.width = initialWidth;
                cameraVideoLayout.videoContainerLayoutParams.height = initialHeight;
                // Placed at the stored picture-in-picture origin; the size set just below takes
                // effect on the next layout.
                cameraVideoLayout.videoContainer.setX(cameraVideoLayout.pictureInPictureLeft);
                cameraVideoLayout.videoContainer.setY(cameraVideoLayout.pictureInPictureTop);
                cameraVideoLayout.videoContainer.setLayoutParams(cameraVideoLayout.videoContainerLayoutParams);
                break;
            case CameraVideoLayoutInfo.LEFT_DIVIDE_DUET_MODE:
                // The camera is hidden with alpha 0 but still laid out full size beneath the
                // full-size video container.
                cameraVideoLayout.cameraView.setAlpha(0);
                cameraVideoLayout.previewWidth = cameraVideoLayout.getWidth();
                cameraVideoLayout.previewHeight = cameraVideoLayout.getHeight();
                cameraVideoLayout.cameraLayoutParams.width = LayoutParams.MATCH_PARENT;
                cameraVideoLayout.cameraLayoutParams.height = LayoutParams.MATCH_PARENT;
                cameraVideoLayout.cameraView.setLayoutParams(cameraVideoLayout.cameraLayoutParams);
                cameraVideoLayout.videoContainerLayoutParams.width = LayoutParams.MATCH_PARENT;
                cameraVideoLayout.videoContainerLayoutParams.height = LayoutParams.MATCH_PARENT;
                cameraVideoLayout.videoContainer.setLayoutParams(cameraVideoLayout.videoContainerLayoutParams);
                break;
            default:
                break;
        }
        // Reports currentY only for stacked panes and the centred 0.5 for every other mode, with
        // false as the second argument.
        if (cameraVideoLayout.dragVideoRegionCallback != null) {
            if (cameraVideoLayout.duetLayoutMode == CameraVideoLayoutInfo.HORIZONTAL_DUET_MODE) {
                ((MediaTakeController) cameraVideoLayout.dragVideoRegionCallback).onDragVideoRegion(cameraVideoLayout.currentY, false);
            } else {
                ((MediaTakeController) cameraVideoLayout.dragVideoRegionCallback).onDragVideoRegion(0.5, false);
            }
        }
        // Requests one more layout pass on a later frame, after the size and position changes
        // above.
        cameraVideoLayout.post(new Runnable() {
            @Override
            public void run() {
                cameraVideoLayout.requestLayout();
            }
        });
    }

    /**
     * Gives camera and video container the same pane size. For a 1080x1920 side-by-side layout
     * each pane is 540x960 at y 480, with the camera at layoutOffsetX and the video at 540 when
     * the offset is 0. Stacked, each pane is 1080x960, and the video goes to y 960 or to 0.
     */
    public final void applyDuetLayout(boolean isHorizontalMode) {
        int realWidth = getWidth() > 0 ? getWidth() : com.google.android.play.core.appupdate.d.T(getContext());
        int realHeight = getHeight() > 0 ? getHeight() : com.google.android.play.core.appupdate.d.R(getContext(), false);
        float defaultWidth = realWidth / 2f;
        float defaultHeight = realHeight / 2f;

        if (defaultWidth < 0) {
            defaultWidth = com.google.android.play.core.appupdate.d.T(getContext()) / 2f;
        }
        if (defaultHeight < 0) {
            defaultHeight = com.google.android.play.core.appupdate.d.R(getContext(), false) / 2f;
        }

        previewWidth = isHorizontalMode ? realWidth : defaultWidth;
        // Side-by-side panes keep a 9:16 shape derived from half the width, not half the height.
        previewHeight = isHorizontalMode ? defaultHeight : (16f * defaultWidth / 9f);

        cameraLayoutParams.width = (int) previewWidth;
        cameraLayoutParams.height = (int) previewHeight;
        cameraView.setLayoutParams(cameraLayoutParams);

        videoContainerLayoutParams.width = (int) previewWidth;
        videoContainerLayoutParams.height = (int) previewHeight;
        videoContainer.setLayoutParams(videoContainerLayoutParams);

        if (isHorizontalMode) {//上下分屏
            cameraView.setY(layoutOffsetY);
            videoContainer.setY(layoutOffsetY > 0 ? 0 : defaultHeight);
        } else {//左右分屏
            cameraView.setX(layoutOffsetX);
            cameraView.setY((realHeight - previewHeight) / 2f);
            videoContainer.setX(layoutOffsetX > 0 ? 0 : defaultWidth);
            videoContainer.setY((realHeight - previewHeight) / 2f);
        }
    }

    /**
     * For example 540/960 = 0.5625 for side-by-side panes on a 1080x1920 layout.
     */
    public float getCameraRatio() {
        return previewWidth * 1f / previewHeight;
    }

    public CameraView getCameraView() {
        return cameraView;
    }

    public double getCurrentY() {
        return currentY;
    }

    public int getDuetLayoutMode() {
        return duetLayoutMode;
    }

    /**
     * Laid-out height of the container, 0 before the first layout pass.
     */
    public int getPictureInPictureHeight() {
        return videoContainer.getHeight();
    }

    public int getPictureInPictureLeft() {
        return pictureInPictureLeft;
    }

    public int getPictureInPictureTop() {
        return pictureInPictureTop;
    }

    public int getPictureInPictureWidth() {
        return videoContainer.getWidth();
    }

    public FrameLayout getVideoContainer() {
        return videoContainer;
    }

    /**
     * Container height relative to the layout: 1.0 when it fills the layout, 0.5 for a stacked
     * pane.
     */
    public float getVideoContainerHeightRatio() {
        return videoContainer.getHeight() * 1.0f / getHeight();
    }

    public float getVideoContainerWidthRatio() {
        return videoContainer.getWidth() * 1.0f / getWidth();
    }

    /**
     * Declares no methods; applyLayoutMode reaches onDragVideoRegion through a cast to
     * MediaTakeController.
     */
    public interface OnDragVideoRegionCallback {
    }
}
