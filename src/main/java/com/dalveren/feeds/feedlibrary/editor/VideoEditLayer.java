/*
 * Hosts a video preview inside the editor layer and finishes the tag and sticker edit step for
 * video. initView builds a VideoPreviewView into the video container; after that, onSourceClick
 * toggles playback and reports each tap, and setTrimResult passes the trim range to the same
 * preview. The mute button, set through setMuteBtn, follows the base controls: it is hidden or
 * shown whenever hideControls or showControls run, and it is hidden while processEdit works.
 * processEdit picks one of three paths from the skip flag, the tag and sticker content, hasAction
 * and the shared source path in FeedsConstantManager. Depending on the path, it calls the given
 * listener at once, wraps it in VideoEditLayerCallback, or hands it to asynchronous work kept in
 * disposable.
 */
package com.dalveren.feeds.feedlibrary.editor;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.gson.JsonObject;
import com.dalveren.feeds.feedlibrary.activity.SelectProductActivity;
import com.dalveren.feeds.feedlibrary.data.entity.SaveProductEntity;
import com.dalveren.feeds.feedlibrary.data.entity.trim.TrimResult;
import com.dalveren.feeds.feedlibrary.editor.adapter.EditAdapter;
import com.dalveren.feeds.feedlibrary.editor.base.BaseEditLayer;
import com.dalveren.feeds.feedlibrary.util.FeedsConstantManager;
import com.dalveren.feeds.feedlibrary.util.datatracking.FeedsDataTracker;
import com.dalveren.feeds.feedlibrary.view.CommonCheckButton;
import com.dalveren.feeds.feedlibrary.view.preview.VideoPreviewView;
import com.dalveren.feeds.sticker.framwork.model.StickerVm;
import com.dalveren.sz.bizcommon.utils.ToastUtils;
import com.dalveren.tw.dfpluginshopee8.R;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class VideoEditLayer extends BaseEditLayer<FrameLayout> {
    public static final int DEFAULT_MODE;
    public CommonCheckButton muteButton;
    public ImageView coverImage;

    public VideoPreviewView videoView;
    /**
     * Flipped only by onSourceClick in this class; it decides whether the next tap pauses or
     * starts the preview and is the value reported as tap_to_play.
     */
    public boolean isVideoPlaying;
    public int previewWidth = 360;
    public int previewHeight = 360;
    public Handler mainHandler = null;
    /**
     * Handle of the latest asynchronous chain started by processEdit; the previous one is disposed
     * before a new one is stored, so an older chain is not left running beside it.
     */
    public Disposable disposable = null;

    static {
        DEFAULT_MODE = 0;
        UUID.randomUUID().toString();
    }

    public VideoEditLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Shows exactly one of the preview's playing and paused state views, chosen by isPlaying; it
     * changes only visibility, not playback or isVideoPlaying, and needs initView to have created
     * videoView.
     */
    public static void setPlayingView(VideoEditLayer layer, boolean isPlaying) {
        VideoPreviewView videoView = layer.videoView;
        if (isPlaying) {
            videoView.playingStateView.setVisibility(VISIBLE);
            videoView.pausedStateView.setVisibility(GONE);
        } else {
            videoView.pausedStateView.setVisibility(VISIBLE);
            videoView.playingStateView.setVisibility(GONE);
        }
    }

    @Override
    public final void initView() {
        sourceView = findViewById(R.id.video_container);
        // Hides the picture view and shows the root, since this layer shows a video preview
        // instead of an image.
        findViewById(R.id.iv_picture).setVisibility(GONE);
        rootView.setVisibility(VISIBLE);

        // videoView and coverImage exist only from here on; getVideoView returns null before this,
        // which onSourceClick checks, while setTrimResult and setPlayingView rely on initView
        // having run.
        videoView = new VideoPreviewView(getContext());
        coverImage = videoView.findViewById(R.id.video_cover_img);

        // The preview fills the container and is centred in it.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        layoutParams.gravity = Gravity.CENTER;

        sourceView.addView(videoView, layoutParams);
    }

    @Override
    public final void onSourceLoaded() {

    }

    /**
     * Hiding the base controls also hides the mute button, and showControls mirrors this for
     * showing.
     */
    @Override
    public final void hideControls() {
        super.hideControls();
        hideMuteButton();
    }

    @Override
    public final void showControls() {
        super.showControls();
        showMuteButton();
    }

    /**
     * Both mute-button helpers do nothing until setMuteBtn has supplied a non-null button.
     */
    public final void showMuteButton() {
        if (muteButton != null) {
            muteButton.setVisibility(VISIBLE);
        }
    }

    public final void hideMuteButton() {
        if (muteButton != null) {
            muteButton.setVisibility(GONE);
        }
    }

    @Override
    public final void onSourceClick() {
        // The event records the playing state before this tap, so true means the tap pauses the
        // video; the flag is then flipped together with the matching pausePlay or startPlay call.
        if (getVideoView() != null) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("tap_to_play", this.isVideoPlaying);
            FeedsDataTracker.trackEvent("edit_video_click_video", jsonObject);
            AppLogger.log("FeedsUploadDataHelper %s", "edit_video_click_video");

            if (isVideoPlaying) {
                videoView.pausePlay();
                isVideoPlaying = false;
            } else {
                videoView.startPlay();
                isVideoPlaying = true;
            }
        }
    }

    @Override
    public final void openProductSelection(SaveProductEntity product) {
        // When another product may be added, opens the product picker with this layer's source
        // mode (2) and a select value of 1, attaching product as the "save" extra only when it is
        // non-null.
        if (productTagHelper.canAddProduct()) {
            Intent intent = new Intent(getContext(), SelectProductActivity.class);
            intent.putExtra("source", getSourceMode());
            intent.putExtra("select", 1);
            if (product != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("save", product);
                intent.putExtras(bundle);
            }
            getContext().startActivity(intent);
        } else {
            // A refused add shows the limit toast only when the count is exactly 5; at any other
            // count the refusal is silent.
            if (productTagHelper.productCount == 5) {
                ToastUtils.showToast(getContext(), ResourceHelper.getFormattedString(R.string.feeds_max_tags_tips_video, 5));
            }
        }
    }

    public void setIfTagCanDelete(boolean can) {
        getTagEditor().canDelete = can;
    }

    public void setMuteBtn(CommonCheckButton muteBtn) {
        muteButton = muteBtn;
        // setTranslationZ exists only from API 21, so older devices keep the button at its normal
        // elevation; newer ones raise it by 3 pixels so it draws above siblings with lower
        // elevation.
        if (muteButton != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            muteButton.setTranslationZ(3);
        }
    }

    /**
     * Renders the tags and stickers into the video, or reports completion right away
     * when there is nothing to render.
     */
    public final void processEdit(boolean hasAction, boolean needReset, final EditAdapter.OnProcessDoneListener callback) {
        // The mute button stays hidden for the edit; within this method it is shown again only on
        // the nothing-to-render path.
        hideMuteButton();

        // Nothing to render: marks the shared state as video and no longer processing, then
        // completes synchronously.
        if (isEditSkipped() || isEmptyTagsAndStickers()) {
            FeedsConstantManager.getInstance().setVideo(true);
            FeedsConstantManager.getInstance().setProcessing(false);

            showMuteButton();
            callback.onProcessDone();
        } else if (hasAction) {
            // With an action, completion goes through VideoEditLayerCallback, whose onAction
            // simply calls the listener's onProcessDone.
            VideoEditLayerCallback action = new VideoEditLayerCallback(callback);

            // An empty shared source path starts asynchronous work first; a non-empty one
            // completes at once through action.onAction().
            if (TextUtils.isEmpty(FeedsConstantManager.getInstance().getSourcePath())) {
                // The previous chain is disposed before a new one replaces it in disposable.
                if (disposable != null) {
                    disposable.dispose();
                }

                hintView.setVisibility(GONE);

                View child;
                for (int j = 0; j < stickerContainer.getChildCount(); j++) {
                    child = stickerContainer.getChildAt(j);
                }

                // Stickers whose type is in this list are made invisible before the work starts;
                // stickers of other types keep their visibility.
                List<Integer> hiddenStickerTypes = Arrays.asList(19);
                List<StickerVm> models = stickerManager.getStickers();
                if (models != null) {
                    for (StickerVm model : models) {
                        if (hiddenStickerTypes.contains(model.type)) {
                            model.setVisibility(GONE);
                        }
                    }
                }

                // The new chain is given this layer and the wrapped action and is kept in
                // disposable, so a later processEdit call can dispose it.
                disposable = new io.reactivex.internal.operators.flowable.j<>(Flowable.d("").j(Schedulers.e_3), new h(this))
                        .f(AndroidSchedulers.mainThread())
                        .g(new e(this, action), new d(action));
            } else {
                action.onAction();
            }
        } else {
            // Without an action, needReset hides the base controls and the mute button before the
            // shared video flag is cleared.
            if (needReset) {
                super.hideControls();
                hideMuteButton();
            }

            FeedsConstantManager.getInstance().setVideo(false);

            if (disposable != null) {
                disposable.dispose();
            }

            // This chain receives needReset as well as the listener, and its handle replaces the
            // one disposed just above.
            disposable = new io.reactivex.internal.operators.flowable.j<>(Flowable.d("").j(Schedulers.e_3), new i(this, needReset))
                    .f(AndroidSchedulers.mainThread())
                    .g(new f(this, callback, needReset), g.b);
        }
    }

    /**
     * Single completion hook used by processEdit; VideoEditLayerCallback is the implementation it
     * creates.
     */
    public interface ActionCallback {

        void onAction();
    }

    /**
     * True only when there are no tags and the sticker store is empty; if either is present,
     * processEdit takes one of its action paths.
     */
    public final boolean isEmptyTagsAndStickers() {
        return tagLayer.tags.isEmpty() && stickerManager.stickerLayout.stickerStore.size() == 0;
    }

    @Override
    public FrameLayout getSourceView() {
        return sourceView;
    }

    /**
     * Fixed mode 2 for this layer; openProductSelection sends it as the "source" extra.
     */
    @Override
    public int getSourceMode() {
        return 2;
    }

    /**
     * Stickers are laid out against the root's measured height, which is 0 until the root has been
     * measured.
     */
    @Override
    public int getStickerParentHeight() {
        return rootView.getMeasuredHeight();
    }

    public VideoPreviewView getVideoView() {
        return videoView;
    }

    /**
     * Passes the trim range on to the preview; needs initView to have created videoView.
     */
    public void setTrimResult(TrimResult result) {
        videoView.setTrimResult(result);
    }
}
