/*
 * Shows a horizontal strip of local photos or videos and turns a tap, or a pick made on the full
 * album screen, into a background choice for a MagicEffectSelectView. loadAlbum builds and caches
 * one MediaCursorLoader per album id and either swaps the result cursor into
 * SSZMediaGallerySmallAdapter or shows the empty state. A photo pick goes straight to the
 * callback. A video (mediaType 2) pick first runs LowResolutionHelper and opens trimming. The trim
 * result comes back through trimListener, which is keyed by fromSource 3. Set mediaType, jobId,
 * the durations and the callback before loading or selecting, and call release when done so the
 * dispatcher and EventBus listeners are dropped.
 */
package com.dalveren.sz.mediasdk.ui.view.gallery;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.m;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.thread.ThreadHandler;
import com.ixtefen.android.appkit.tools.AppResource;
import com.dalveren.app.plugin.IndexedRunnable;
import com.dalveren.sdk.SdkUtils;
import com.dalveren.sz.mediasdk.SSZMediaSdk;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.data.SSZMediaGalleryBgInfo;
import com.dalveren.sz.mediasdk.data.SSZTrimEntranceBean;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.event.MediaAlbumClickEvent;
import com.dalveren.sz.mediasdk.export.ExportEngine;
import com.dalveren.sz.mediasdk.magic.MagicEffectSelectView;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.media.loader.MediaCursorLoader;
import com.dalveren.sz.mediasdk.mediautils.utils.album.AlbumChangeObserver;
import com.dalveren.sz.mediasdk.ui.uti.LowResolutionHelper;
import com.dalveren.sz.mediasdk.ui.uti.LowResolutionUtils;
import com.dalveren.sz.mediasdk.ui.view.trimmer.TrimResultDispatcher;
import com.dalveren.sz.mediasdk.util.JobUtils;
import com.dalveren.sz.mediasdk.util.track.MediaSelectTrackAction;
import com.dalveren.sz.mediasdk.util.track.SSZMediaTrackReporter;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;
import com.dalveren.tw.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SSZMediaGallerySamllWidget extends RelativeLayout
        implements SSZMediaGallerySmallAdapter.OnItemListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Decides the flow: 2 takes the compress-and-trim path in handleMediaSelected, and tracking
     * reports 1 as "photo" and anything else as "video".
     */
    public int mediaType;

    /**
     * Both duration limits are copied unchanged into the trim entrance bean built after a video
     * pick.
     */
    public long minDuration;
    public long maxDuration;
    public RelativeLayout rootLayout;
    public RecyclerView galleryRecycler;
    public SSZMediaMagicEffectEntity magicEffectEntity;
    public SSZMediaGallerySmallAdapter adapter;
    public MediaGallerySmallWidgetCallback callback;
    public TextView emptyView;
    public SSZMediaLoadingView loadingView;

    // Album
    public AlbumChangeListener albumListener;
    public AlbumChangeObserver albumManager;
    /**
     * Holds the last non-empty cursor delivered for each album id.
     */
    public HashMap<Integer, Cursor> cursors = new HashMap<>();
    /**
     * An album id whose load came back null or empty is recorded here with state 2.
     */
    public HashMap<Integer, Integer> folderStates = new HashMap<>();
    /**
     * Built once per album id, so each loader keeps the mediaType that was set when it was first
     * created.
     */
    public HashMap<Integer, MediaCursorLoader> loaders = new HashMap<>();
    public boolean pendingLoad;
    public String jobId;
    /**
     * Tracking calls report this value minus one, so segment 1 is sent as 0.
     */
    public int segmentNumber;
    public ImageView addButton;
    /**
     * Holds the album activity during a video pick, so onTrimConfirm can finish it after the trim
     * screen closes.
     */
    public WeakReference<Activity> activityRef = null;
    public boolean ignoreEvents = false;

    public SSZMediaGallerySamllWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.media_sdk_gallery_small_widget, this, true);

        rootLayout = view.findViewById(R.id.lyt_widget_root);
        galleryRecycler = view.findViewById(R.id.rv_gallery);
        emptyView = view.findViewById(R.id.tv_empty);
        loadingView = view.findViewById(R.id.loading_view);
        // All three loading circles get this same value as both top and bottom margin.
        int circleMargin = com.google.android.play.core.appupdate.d.z(getContext(), 8);
        RelativeLayout.LayoutParams firstParams =
                (RelativeLayout.LayoutParams) loadingView.firstCircle.getLayoutParams();
        firstParams.bottomMargin = circleMargin;
        firstParams.topMargin = circleMargin;
        loadingView.firstCircle.setLayoutParams(firstParams);
        RelativeLayout.LayoutParams secondParams =
                (RelativeLayout.LayoutParams) loadingView.secondCircle.getLayoutParams();
        secondParams.bottomMargin = circleMargin;
        secondParams.topMargin = circleMargin;
        loadingView.secondCircle.setLayoutParams(secondParams);
        RelativeLayout.LayoutParams thirdParams =
                (RelativeLayout.LayoutParams) loadingView.thirdCircle.getLayoutParams();
        thirdParams.bottomMargin = circleMargin;
        thirdParams.topMargin = circleMargin;
        loadingView.thirdCircle.setLayoutParams(thirdParams);
        addButton = view.findViewById(R.id.iv_add);
        // The screen value minus two outer margins, the add icon, its two margins and five of the
        // 8-based values is split into 5.67 equal item widths, so about five and two-thirds
        // thumbnails fit across; for example, 567 px left over gives 100 px per item.
        float photoWidth = (float) ((com.google.android.play.core.appupdate.d.T(getContext())
                - AppResource.getDimension(R.dimen.media_sdk_gallery_small_widget_margin) * 2
                - AppResource.getDimension(R.dimen.media_sdk_gallery_small_widget_add_icon)
                - AppResource.getDimension(R.dimen.media_sdk_gallery_small_widget_add_margin) * 2
                - com.google.android.play.core.appupdate.d.z(getContext(), 8) * 5) / 5.67f);
        // The strip height is the item width plus two of the same 8-based values, which pads the
        // thumbnail above and below.
        float galleryHeight = com.google.android.play.core.appupdate.d.z(getContext(), 8) * 2 + photoWidth;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) galleryRecycler.getLayoutParams();
        params.height = (int) galleryHeight;
        galleryRecycler.setLayoutParams(params);

        // The adapter gets the computed item width before it is attached, so thumbnails are sized
        // to match the strip height set just above.
        adapter = new SSZMediaGallerySmallAdapter(getContext());
        adapter.itemWidth = photoWidth;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        galleryRecycler.setLayoutManager(layoutManager);
        galleryRecycler.setHasFixedSize(true);
        SdkUtils.applyRecyclerViewStyle(galleryRecycler, 1);
        galleryRecycler.setAdapter(adapter);
        adapter.itemListener = this;

        addButton.setOnClickListener(new AddButtonClickListener(this));

        // A clickable root consumes touches on the widget's empty areas instead of letting them
        // fall through to views behind it.
        rootLayout.setClickable(true);
    }

    /**
     * Hides the widget, drops the magic effect so tracking stops reporting, and unregisters from
     * both the trim dispatcher and EventBus. The isRegistered check keeps a second release from
     * failing.
     */
    public final void release() {
        setVisibility(GONE);
        magicEffectEntity = null;
        TrimResultDispatcher.getInstance().unregister(3, trimListener);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A loader created on the first call for an id is reused on later calls, including reloads
     * triggered by AlbumChangeListener. Each call loads the all-media folder, and the albumId only
     * selects the cached loader and the map entries.
     */
    public final void loadAlbum(final int albumId) {
        MediaCursorLoader loader = loaders.get(albumId);
        // The context is cast to FragmentActivity, so the widget must live inside one.
        if (loader == null) {
            loader = new MediaCursorLoader();
            loader.init((FragmentActivity) getContext(), new MediaCursorLoader.Callback() {
                @Override
                public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
                    // A null or empty cursor leaves the current adapter contents alone. The empty
                    // view appears only when this album id matches the current mediaType, so a
                    // stale load for another type stays hidden.
                    if (cursor == null || cursor.getCount() == 0) {
                        folderStates.put(albumId, 2);
                        if (albumId == mediaType) {
                            showEmptyState();
                        }
                        return;
                    }

                    // The cursor is kept per id and swapped in, which makes the strip visible and
                    // hides the empty and loading views.
                    cursors.put(albumId, cursor);
                    if (cursor.getCount() > 0) {
                        galleryRecycler.setVisibility(VISIBLE);
                        emptyView.setVisibility(GONE);
                        loadingView.setVisibility(GONE);
                        adapter.swapCursor(cursor);
                    } else {
                        if (adapter.mediaList != null && adapter.mediaList.size() > 0) {
                            adapter.mediaList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        showEmptyState();
                    }
                }

                @Override
                public void onLoaderReset() {
                    // do nothing
                }
            });
            // Copied once at creation, so a later setMediaType does not reach a loader that
            // already exists.
            loader.mediaType = mediaType;
            loaders.put(albumId, loader);
        }
        // The folder uses ALBUM_ID_ALL with an empty name and 0L.
        loader.load(new SSZLocalMediaFolder(SSZLocalMediaFolder.ALBUM_ID_ALL, "", 0L));
    }

    /**
     * Reports only when there is media and a magic model with an id to attach. trackFromSource 9
     * gives "video_create_page" and "local_component", while any other value, such as the 10 used
     * for album clicks, gives "video_library_page" for both.
     */
    public final void trackMediaSelected(SSZLocalMedia localMedia, boolean isChecked,
            int trackFromSource) {
        if (localMedia != null && (magicEffectEntity != null
                && magicEffectEntity.getMediaMagicModel() != null)) {
            SSZMediaTrackReporter reporter = SSZMediaTrackReporter.Holder.INSTANCE;
            MediaSelectTrackAction trackAction = new MediaSelectTrackAction(reporter,
                    JobUtils.getBusinessId(jobId),
                    trackFromSource == 9 ? "video_create_page" : "video_library_page",
                    SdkUtils.getJobPageName(jobId, ""),
                    jobId,
                    magicEffectEntity.getMediaMagicModel().getMagicId(),
                    mediaType == 1 ? "photo" : "video",
                    localMedia.getWidth(), localMedia.getHeight(), (int) localMedia.getDuration(),
                    trackFromSource == 9 ? "local_component" : "video_library_page",
                    isChecked ? 1 : 0,
                    segmentNumber - 1);
            SSZTrackTypeUtils.isSupportV1(reporter.trackType);
            // the event is only reported for the V2 tracking type
            if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                trackAction.invoke();
            }
        }
    }

    /**
     * 处理媒体选择
     * @param onDone 回调
     */
    public final void handleMediaSelected(SSZLocalMedia localMedia, int position, int trackFromSource,
            String trackPageName, SSZMediaGallerySmallAdapter.ProcessCallback onDone) {
        // A missing or deleted file ends the pick with no callback, and onDone is not called.
        if (localMedia == null || !localMedia.isFileExists()) {
            return;
        }

        // The list position is stored on the media, and onTrimConfirm later scrolls the strip back
        // to the result's position.
        localMedia.setPosition(position);
        if (mediaType == 2) {
            // 特殊处理极低分辨率视频
            int compressType = LowResolutionUtils.needCompress(localMedia) ? 1 : 0;
            // Falls back to the widget's own context when the SDK context provider has none. The
            // last argument is true for album-screen picks, which pass a null onDone.
            Context appContext = SSZMediaSdk.Holder.contextProvider.getContext();
            final LowResolutionHelper helper =
                    new LowResolutionHelper(
                            appContext == null ? getContext() : appContext,
                            compressType, jobId,
                            onDone == null);
            // The helper drives this listener. onFillQueue supplies the export work, onComplete
            // opens trimming, and the start and finish hooks post onDone-based runnables to
            // ThreadHandler.
            helper.processListener = new LowResolutionHelper.ProcessListener() {
                @Override
                public void onFillQueue(Queue<ExportEngine> queue,
                        Queue<String> queue2) {
                    // Path and engine are offered only together, and only when an engine was
                    // created, so the two queues stay the same length. For media that needs no
                    // engine, nothing is queued.
                    ExportEngine engineItem = LowResolutionUtils.createEngine(localMedia, helper);
                    if (engineItem != null) {
                        boolean isInit = queue2.offer(localMedia.getPath());
                        com.dalveren.sz.mediasdk.ui.activity.MediaSdkLog.info("LowResolutionHelper", "Path Queue insert success: " + isInit);
                        boolean isInit2 = queue.offer(engineItem);
                        com.dalveren.sz.mediasdk.ui.activity.MediaSdkLog.info("LowResolutionHelper", "Engine Queue insert success: " + isInit2);
                    }
                }

                @Override
                public void onComplete() {
                    SSZTrimEntranceBean trimEntranceBean = new SSZTrimEntranceBean();
                    // If compression was needed but no compressed file exists, the pick stops here
                    // with an error log and no trim screen opens.
                    if (LowResolutionUtils.needCompress(localMedia) && (TextUtils.isEmpty(localMedia.getCompressPath()) || !new File(localMedia.getCompressPath()).exists())) {
                        com.dalveren.sz.mediasdk.ui.activity.MediaSdkLog.error("LowResolutionHelper",
                                "需要压缩，却没有压缩后的信息或视频");
                        return;
                    }
                    trimEntranceBean.localMedia = localMedia;
                    // fromSource 3 is the marker onTrimConfirm checks, so results started from
                    // this widget are the only ones applied to the gallery.
                    trimEntranceBean.fromSource = 3;
                    trimEntranceBean.trackFromSource = trackFromSource;
                    trimEntranceBean.minDuration = minDuration;
                    trimEntranceBean.maxDuration = maxDuration;
                    trimEntranceBean.jobId = jobId;
                    if (!TextUtils.isEmpty(trackPageName)) {
                        trimEntranceBean.subPageName = trackPageName;
                    }
                    trimEntranceBean.leftResId = R.drawable.media_sdk_ic_library_back;
                    trimEntranceBean.position = position;
                    // The widget context is cast to Activity here.
                    androidx.appcompat.g.z((Activity) SSZMediaGallerySamllWidget.this.getContext(), trimEntranceBean);
                }

                @Override
                public void onProcessFinish() {
                    ThreadHandler.getInstance().post(new androidx.profileinstaller.j(onDone, 9));
                }

                @Override
                public void onProcessStart() {
                    ThreadHandler.getInstance().post(new IndexedRunnable(onDone, 7));
                }
            };
            helper.start();
        } else {
            // Photos skip trimming. The callback gets the choice at once, and the adapter
            // highlights the item by both position and path with a full refresh.
            SSZMediaGalleryBgInfo bgInfo = new SSZMediaGalleryBgInfo(mediaType);
            bgInfo.setLocalMedia(localMedia);
            if (callback != null) {
                ((MagicEffectSelectView) callback).onGalleryMediaSelected(bgInfo);
            }
            adapter.selectedPosition = position;
            adapter.selectedPath = localMedia.getPath();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives trim results. release unregisters it under key 3.
     */
    public TrimResultDispatcher.SimpleListener trimListener = new TrimResultDispatcher.SimpleListener() {

        @Override
        public void onTrimCancel() {
        }

        @Override
        public boolean onTrimConfirm(FragmentActivity context, SSZTrimmerEntity entity, Object result) {
            // The clip length is end minus start, narrowed to int for the report. It is reported
            // for every confirm, before the source is checked.
            long duration = entity.getVideoEndTime() - entity.getVideoStartTime();
            SSZMediaTrackReporter.Holder.INSTANCE.reportTrimConfirm(JobUtils.getBusinessId(jobId),
                    SdkUtils.getJobPageName(jobId, ""),
                    jobId,
                    (int)(duration),
                    segmentNumber - 1);
            // A result is applied only when it is a SSZLocalMedia carrying trim parameters. Every
            // path still returns true.
            if (result != null && result instanceof SSZLocalMedia
                    && entity.getTrimVideoParams() != null) {
                // Trims started elsewhere are acknowledged but change nothing here.
                if (entity.getFromSource() != 3) {
                    return true;
                }
                SSZLocalMedia media = (SSZLocalMedia) result;
                SSZMediaGalleryBgInfo galleryBgInfo = new SSZMediaGalleryBgInfo(mediaType);
                galleryBgInfo.setLocalMedia(media);
                galleryRecycler.scrollToPosition(media.getPosition());
                galleryBgInfo.setTrimmerEntity(entity);
                if (callback != null) {
                    ((MagicEffectSelectView) callback).onGalleryMediaSelected(galleryBgInfo);
                }
                // The callback first gets the trimmed media with its trimmer entity. Then the trim
                // activity and any held album activity are finished, and only after that is the
                // confirm callback fired.
                context.finish();
                if (activityRef != null) {
                    Activity activity = activityRef.get();
                    if (activity != null) {
                        activity.finish();
                    }
                }
                if (callback != null) {
                    ((MagicEffectSelectView) callback).onGalleryMediaConfirmed();
                }
            }
            return true;
        }
    };

    /**
     * Forwards the text to the select view's own callback with false as the second argument, and
     * does nothing when either the widget callback or that inner callback is unset.
     */
    public final void showCenterToast(String text) {
        if (callback != null) {
            MagicEffectSelectView selectView = (MagicEffectSelectView) callback;
            m.d(new StringBuilder().append("showCenterToast: content = ").append(text)
                    .append(" mMagicEffectSelectCallback != null? "),
                    selectView.mMagicEffectSelectCallback != null, "MagicEffectSelectView");
            MagicEffectSelectView.MagicEffectSelectCallback selectCallback =
                    selectView.mMagicEffectSelectCallback;
            if (selectCallback != null) {
                selectCallback.showCenterToast(text, false);
            }
        }
    }

    /**
     * INVISIBLE keeps the recycler's fixed height in layout, so the widget does not shrink while
     * the empty text shows.
     */
    public final void showEmptyState() {
        galleryRecycler.setVisibility(INVISIBLE);
        emptyView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
    }

    // media album click event
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaAlbumClickEvent(MediaAlbumClickEvent event) {
        // Only events with source 3 and a live activity are handled. EventBus delivers them on the
        // main thread, so views can be touched here directly.
        if (event == null || event.source != 3 || event.activity == null) {
            return;
        }
        // Both selecting and unselecting are tracked, with source 10, before the missing-file
        // check. Only a selection goes any further.
        trackMediaSelected(event.localMedia, event.selected, 10);
        if (event.selected) {
            if (event.localMedia == null || !event.localMedia.isFileExists()) {
                return;
            }
            // A null onDone marks this as an album-screen pick for LowResolutionHelper.
            handleMediaSelected(event.localMedia, event.position, 10, "SSZNewMediaFragment", null);
            // Any album activity held from an earlier pick is released before a new one may be
            // kept.
            if (activityRef != null) {
                activityRef.clear();
            }
            // For a video, the album activity stays open during trimming and is finished from
            // onTrimConfirm. For a photo, handleMediaSelected has already notified the callback,
            // so the album is closed and the pick confirmed right away.
            if (mediaType == 2) {
                activityRef = new WeakReference<>(event.activity);
            } else {
                galleryRecycler.scrollToPosition(event.position);
                event.activity.finish();
                if (callback != null) {
                    ((MagicEffectSelectView) callback).onGalleryMediaConfirmed();
                }
            }
        }
    }

    /**
     * Has no methods. Every implementation passed to this widget is cast to MagicEffectSelectView,
     * so any other implementation fails at the first callback.
     */
    public interface MediaGallerySmallWidgetCallback {}

    public void setSegmentNumber(int segmentNumber) {
        this.segmentNumber = segmentNumber;
    }

    /**
     * Set this before the first loadAlbum for an id, because loaders read it only when they are
     * created.
     */
    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setMediaGallerySmallWidgetCallback(
            MediaGallerySmallWidgetCallback callback) {
        this.callback = callback;
    }

    public void setMinDuration(long minDuration) {
        this.minDuration = minDuration;
    }

    public void setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    /**
     * Reloads the album for the current mediaType whenever the observer reports a change, reusing
     * the cached loader for that id.
     */
    public final class AlbumChangeListener
            implements AlbumChangeObserver.Listener {
        @Override
        public void onAlbumChanged() {
            loadAlbum(mediaType);
        }
    }
}
