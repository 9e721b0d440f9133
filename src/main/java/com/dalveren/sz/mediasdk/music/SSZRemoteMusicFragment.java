/*
 * Shows the remote "hot" music list as a Fragment whose RecyclerView has the category strip as a
 * header, loads categories on first resume, and pages music through the request manager. Row taps
 * arrive through MusicListAdapter.Callback (play, use, item click), and download, progress and cut
 * results arrive through MusicDownloadManager.Callback; all of them mutate the same MusicInfo
 * objects in musicAdapter.musicList and the shared playingIndex. EventBus events keep the
 * selection in step with other tabs, filtered by page tag and tabId. newInstance must supply the
 * arguments, because onCreateView dereferences globalConfig. The fragment registers on EventBus in
 * onCreateView and unregisters in onDestroy.
 */
package com.dalveren.sz.mediasdk.music;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaMusicCategory;
import com.dalveren.sz.mediasdk.data.SSZMusicResponse;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaImageLoader;
import com.dalveren.sz.mediasdk.mediautils.utils.BroadcastReceiverUtil;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.music.view.SSZMusicCategoryListView;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.widget.LoadingFailedView;
import com.dalveren.sz.mediasdk.widget.SSZNetWorkErrView;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;
import com.dalveren.tw.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as both the downloader's callback and the adapter's callback, so clicks and download
 * results land in the same place. The click handlers pick a row and start playing, downloading or
 * cutting it. The later download callbacks find that row again through playingIndex.
 */
public class SSZRemoteMusicFragment extends com.dalveren.sz.mediasdk.ui.fragment.MediaBaseFragment implements com.dalveren.sz.mediasdk.bgm.MusicDownloadManager.Callback, MusicListAdapter.Callback {
    /**
     * Static hook that almost every method consults first. When it is set and reports the call as
     * handled, the hook's own call stands in for the body and the method returns without touching
     * any state. The explicit null checks skip the hook entirely. Methods that call ShPerfA.perf
     * directly leave that decision to ShPerfA.
     */
    public static IAFz3z perfEntry;
    public SSZMediaGlobalConfig globalConfig;
    public SSZMediaLoadingView loadingView;
    public LoadingFailedView loadingFailedView;
    public SSZNetWorkErrView networkErrorView;
    public SSZMusicCategoryListView categoryListView;
    public RecyclerView musicRecyclerView;
    public MusicListAdapter musicAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * -1 means no current row. Any other value is used as an index into musicAdapter.musicList. It
     * is only dereferenced through getCurrentMusic, after hasCurrentMusic has confirmed the value
     * is in range.
     */
    public int playingIndex = -1;
    public MusicInfo lastSelectMusic;
    /**
     * requestMusics shows the full-page loading view only while this is 1 and the call is not a
     * load-more.
     */
    public int pageNumber = 1;
    /**
     * Read from the "indexNumber" argument (default 1). It is handed to the adapter and to every
     * page-state report.
     */
    public int indexNumber = 1;
    public String categoryId;
    /**
     * Paging cursor sent with each music list request. It starts empty, so the first request has
     * no context.
     */
    public String pageContext = "";
    /**
     * Shared guard for loadMusicCategories and requestMusics: while it is true, both return at
     * once. The category error path resets it on the main thread. Any code that sets it must
     * eventually clear it, or no further request can start.
     */
    public boolean isRequesting = false;
    /**
     * onResume sets this so that categories are requested only on the first resume, not on every
     * return to the page.
     */
    public boolean isLoaded = false;
    public String tabId;
    public com.dalveren.sz.mediasdk.widget.loadmore.LoadMoreAdapter loadMoreAdapter;
    /**
     * Set by onUseMusicClick and cleared by the play-download and cut paths. onMusicItemClick uses
     * it to choose between posting ApplyMusicEvent and playing the item in place.
     */
    public boolean isApplyMode;
    public com.dalveren.sz.mediauicomponent.dialog.ProgressLoadingDialog progressDialog;
    public com.dalveren.sz.mediasdk.bgm.MusicDownloadManager musicDownloader;
    public com.dalveren.sz.mediasdk.bgm.MusicPlayer musicPlayer;
    public boolean pendingRefresh;
    public NetworkChangeReceiver networkReceiver;
    public int pagePosition;
    public String prePage;
    public String playEventTag;
    public TrimVideoParams trimVideoParams;
    /**
     * Key used to fetch the shared player from MusicPlayerPool. The "player_tag" argument
     * overrides this default when present.
     */
    public String playerTag = "SSZMusicChooseActivity";
    /**
     * Stays -1 unless the "video_duration" argument is present. It is only forwarded to the
     * category and music list activities.
     */
    public long videoDuration = -1L;
    /**
     * Kept across exposure reports; this class only passes it to reportExposure and lets the
     * adapter use it.
     */
    public final HashSet<String> loadedMusicIds = new HashSet<>();

    /**
     * Sent as the "category_list" Serializable extra when the full category list is opened.
     */
    public ArrayList<SSZMediaMusicCategory> musicCategories;

    /**
     * Receives a new download/cut state for the row at index. It updates that row, and if the row
     * is the current one it refreshes the file path and reacts to states 4 and -1. Example: state
     * 4 for index 3 while playingIndex is 3. Row 3 gets state 4, its loading flag is cleared, the
     * row is redrawn, and a MusicDownloadedStep for that item is posted.
     */
    @Override
    public final void onMusicStateChanged(int state, int index) {
        // Both the Integer args and the int.class type array describe the (int, int) signature to
        // the hook. When ShPerfC.on accepts it, ShPerfC.perf is called with fresh copies and the
        // body is skipped.
        if (ShPerfC.checkNotNull(SSZRemoteMusicFragment.perfEntry)) {
            Object[] args = {new Integer(state), new Integer(index)};
            IAFz3z perfEntry = SSZRemoteMusicFragment.perfEntry;
            Class[] types = new Class[2];
            Class<Integer> intType = int.class;
            types[0] = intType;
            types[1] = intType;
            if (ShPerfC.on(args, this, perfEntry, false, 209798, types, void.class)) {
                ShPerfC.perf(new Object[]{new Integer(state), new Integer(index)}, this, SSZRemoteMusicFragment.perfEntry, false, 209798, new Class[]{intType, intType}, void.class);
                return;
            }
        }

        // An index past the end skips the row update, but the current-row branch below still runs
        // if its own checks pass.
        if (index < this.musicAdapter.musicList.size()) {
            this.musicAdapter.musicList.get(index).state = state;
            // Either -1 or 4 ends the row's loading flag, which the click handlers set to true
            // before a "play" download. Other states leave the flag as it is.
            if (state == -1 || state == 4) {
                this.musicAdapter.musicList.get(index).loading = false;
            }

            this.loadMoreAdapter.notifyMusicItemChanged(index);
        }

        // hasCurrentMusic keeps getCurrentMusic within the list bounds. Only the row the user last
        // acted on reacts further.
        if (index == this.playingIndex && this.hasCurrentMusic()) {
            MusicInfo musicInfo = this.getCurrentMusic();

            if (!this.isApplyMode) {
                musicInfo.state = state;
            }

            // Refreshed on every state change, so later play or cut calls use the path the
            // downloader currently reports.
            musicInfo.musicPath = this.musicDownloader.getMusicPath(musicInfo);
            if (state == 4) {
                // Assigned the same value 4 that the click handlers give an item when isDownloaded
                // is true. The follow-up step is posted to the RecyclerView, so it runs later on
                // the view's thread instead of inside this callback.
                this.musicRecyclerView.post(new MusicDownloadedStep(this, musicInfo, index, 8));
            } else if (state == -1) {
                // Clearing the selection comes before the event, so no row is current when
                // listeners see the update. The progress dialog opened by onUseMusicClick is
                // closed here.
                this.playingIndex = -1;
                org.greenrobot.eventbus.EventBus.getDefault().post(new com.dalveren.sz.mediasdk.event.MusicUpdateEvent(musicInfo));
                if (this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            }
        }
    }

    @Override
    public final void onMusicListEmpty() {
    }

    /**
     * Feeds the progress dialog while the current row downloads. Example: progress 512 of total
     * 2048 gives 512 * 100.0F / 2048 = 25.0, and setProgress(25). Other rows' progress, and any
     * progress that arrives while the dialog is hidden, is ignored.
     */
    @Override
    public final void onDownloadProgress(long progress, long total, int index) {
        // The hook's result array holds the handled flag in slot 0. When that flag is true, the
        // method returns before touching the dialog.
        if (SSZRemoteMusicFragment.perfEntry != null) {
            Object[] args = {new Long(progress), new Long(total), new Integer(index)};
            IAFz3z perfEntry = SSZRemoteMusicFragment.perfEntry;
            Class[] types = new Class[3];
            types[1] = types[0] = long.class;
            types[2] = int.class;
            if ((Boolean) ShPerfB.perf(args, this, perfEntry, false, 209803, types, void.class)[0]) {
                return;
            }
        }

        // The dialog is only shown by onUseMusicClick, so progress appears only for the "use"
        // flow.
        if (index == this.playingIndex && this.progressDialog.isShowing()) {
            this.progressDialog.setProgress((int) (progress * 100.0F / total));
        }
    }

    @Override
    public final void onRequestError(int code, String msg) {
    }

    @Override
    public final void onMusicItemReceived(SSZMusicResponse.MusicItem musicItem) {
    }

    /**
     * Handles the play button on a row. Tapping the current row toggles it: pause, resume, or
     * first play. Tapping another row stops the old one, then the tapped row becomes current and
     * is played, downloaded, or paused depending on newSelection. Every path that does not return
     * early ends with a redraw and a ChangeMusicEvent.
     */
    @Override
    public final void onPlayClick(boolean newSelection, MusicInfo clickTarget, int currentIndex) {
        // The boolean is boxed as a Byte of 1 or 0 to pass it to the hook, which is given
        // boolean.class as its type.
        if (ShPerfA.perf(new Object[]{new Byte(newSelection ? (byte) 1 : (byte) 0), clickTarget, new Integer(currentIndex)}, this, perfEntry, false, 209808, new Class[]{boolean.class, MusicInfo.class, int.class}, void.class).on) {
            return;
        }
        // Only SSZMusicChooseActivity can veto playing a track. Under any other host activity the
        // check is skipped.
        if (this.getActivity() instanceof SSZMusicChooseActivity && !((SSZMusicChooseActivity) this.getActivity()).canPlayMusic(clickTarget)) {
            com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger.info("test", "onSmallIconPlay: ");
            return;
        }
        if (this.hasCurrentMusic()) {
            MusicInfo playingMusic = this.getCurrentMusic();
            // Same row as the current one. The branch is chosen by isPlaying first, then by
            // hasPlay, which is set only after the player has been given this track.
            if (this.playingIndex == currentIndex) {
                // Currently playing, so it is paused. The pause report includes the player's
                // current position as a string.
                if (playingMusic.isPlaying) {
                    if (this.musicPlayer != null) {
                        this.musicPlayer.pause();
                        com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger.info("media_sdk", "remote music pause");
                        com.dalveren.sz.mediasdk.util.track.MediaTrackReporter.getInstance().reportMusicPause(this.globalConfig.getGeneralConfig().getBusinessId(), "music_library_page", com.dalveren.sz.mediasdk.util.track.TrackPageUtils.getPrePage(this.globalConfig.getJobId(), this.trackPageId), this.globalConfig.getJobId(), playingMusic.musicId, playingMusic.title, playingMusic.isLocalMusic ? "0" : playingMusic.authorId, String.valueOf(playingMusic.rank), "hot", String.valueOf(this.musicPlayer.getCurrentPosition()));
                    }
                } else if (playingMusic.hasPlay) {
                    // The track was played before, so the player is resumed instead of restarted.
                    // If the file is no longer downloaded, a toast is shown and the method returns
                    // before isPlaying is flipped.
                    com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger.info("media_sdk", "remote music hasPlay before");
                    if (this.musicPlayer != null && this.musicDownloader.isDownloaded(clickTarget)) {
                        this.musicPlayer.resume();
                        com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger.info("media_sdk", "remote music resume");
                    } else if (!this.musicDownloader.isDownloaded(clickTarget)) {
                        com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils.showToast(this.getActivity(), R.string.media_sdk_music_doc_invalid);
                        return;
                    }
                } else if (this.musicPlayer != null && this.musicDownloader.isDownloaded(clickTarget)) {
                    // Downloaded but never played, so playback starts from the beginning and
                    // hasPlay records it.
                    clickTarget.musicPath = this.musicDownloader.getMusicPath(clickTarget);
                    this.musicPlayer.play(clickTarget.musicPath);
                    clickTarget.hasPlay = true;
                    com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger.info("media_sdk", "remote music play");
                }

                // When offline with no local file, the method returns before the flip below. The
                // row keeps its previous isPlaying value and no event is posted.
                if (!NetworkUtils.isNetworkAvailable() && !this.musicDownloader.isDownloaded(clickTarget)) {
                    com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils.showToast(this.getActivity(), R.string.media_sdk_toast_network_error);
                    return;
                }

                // The flip mirrors the pause or resume just issued to the player.
                playingMusic.isPlaying = !playingMusic.isPlaying;
            } else {
                // A different row was tapped: the old current row is stopped and its loading flag
                // cleared before playingIndex moves.
                playingMusic.isPlaying = false;
                playingMusic.loading = false;
                if (this.musicPlayer != null) {
                    this.musicPlayer.pause();
                }

                com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger.info("media_sdk", "remote music pause by click another song");
            }

            // Redraws the old current row. For a same-row tap, the event is posted and the method
            // returns with playingIndex unchanged.
            this.loadMoreAdapter.notifyMusicItemChanged(this.playingIndex);
            if (this.playingIndex == currentIndex) {
                // The event carries this fragment's tabId, so onChangeMusicEvent in this same
                // fragment ignores it; only other tabs react.
                org.greenrobot.eventbus.EventBus.getDefault().post(new com.dalveren.sz.mediasdk.event.ChangeMusicEvent(playingMusic, this.tabId, false, this.playEventTag));
                return;
            }
        }

        // From here the tapped row is current, even if the download has not started yet.
        this.playingIndex = currentIndex;
        if (newSelection) {
            // Already on disk: the row gets state 4 and plays immediately. hasCurrentMusic holds
            // whenever currentIndex is in range, because playingIndex was just set to it. Any trim
            // selection is applied by seeking to its start, cast to int milliseconds for seekTo.
            if (this.musicDownloader.isDownloaded(clickTarget)) {
                clickTarget.state = 4;
                clickTarget.isPlaying = true;
                clickTarget.musicPath = this.musicDownloader.getMusicPath(clickTarget);
                if (this.musicPlayer != null && this.hasCurrentMusic()) {
                    this.musicPlayer.play(clickTarget.musicPath);
                    clickTarget.hasPlay = true;
                    TrimAudioParams trimAudioParams = this.getCurrentMusic().trimAudioParams;
                    if (trimAudioParams != null) {
                        this.musicPlayer.seekTo((int) trimAudioParams.getSelectionStart());
                    }

                    com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger.info("media_sdk", "remote music play by another song");
                    com.dalveren.sz.mediasdk.util.track.MediaTrackReporter.getInstance().reportMusicPlay(this.globalConfig.getGeneralConfig().getBusinessId(), "music_library_page", com.dalveren.sz.mediasdk.util.track.TrackPageUtils.getPrePage(this.globalConfig.getJobId(), this.trackPageId), this.globalConfig.getJobId(), clickTarget.musicId, clickTarget.title, clickTarget.isLocalMusic ? "0" : clickTarget.authorId, String.valueOf(clickTarget.rank), "hot");
                }
            } else if (NetworkUtils.isNetworkAvailable()) {
                // Not on disk but online: the download is tagged "play", and isApplyMode is
                // cleared so the later callbacks do not run the use flow. The loading flag stays
                // true until onMusicStateChanged receives 4 or -1.
                this.isApplyMode = false;
                clickTarget.state = 1;
                clickTarget.isPlaying = false;
                clickTarget.loading = true;
                // Each null check on globalConfig turns its argument into an empty string instead
                // of dereferencing null.
                this.musicDownloader.download(clickTarget, currentIndex, this.globalConfig == null ? "" : this.globalConfig.getJobId(), "play", "music_library_page", this.globalConfig == null ? "" : com.dalveren.sz.mediasdk.util.track.TrackPageUtils.getPrePage(this.globalConfig.getJobId(), this.trackPageId));
                com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger.info("media_sdk", "remote music need download");
            } else {
                com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils.showToast(this.getActivity(), R.string.media_sdk_toast_network_error);
            }
        } else {
            // newSelection false only pauses the player if it is playing, then marks the row as
            // not playing.
            if (this.musicPlayer != null && this.musicPlayer.isPlaying()) {
                this.musicPlayer.pause();
                com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger.info("media_sdk", "remote music pause when isPlaying");
            }

            clickTarget.isPlaying = false;
        }

        // The tapped row is redrawn and announced to other tabs in every non-returning path.
        this.loadMoreAdapter.notifyMusicItemChanged(currentIndex);
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.dalveren.sz.mediasdk.event.ChangeMusicEvent(clickTarget, this.tabId, false, this.playEventTag));
    }

    /**
     * Handles "use" on a row. It stops the current row, rejects tracks shorter than the camera
     * minimum, then cuts at once if the file is on disk or downloads it first if online. The
     * progress dialog stays up until onMusicItemClick or a -1 state closes it.
     */
    @Override
    public final void onUseMusicClick(MusicInfo clickTarget, int currentIndex) {
        if (ShPerfC.checkNotNull(SSZRemoteMusicFragment.perfEntry)) {
            Object[] args = {clickTarget, new Integer(currentIndex)};
            IAFz3z perfEntry = SSZRemoteMusicFragment.perfEntry;
            Class[] types = new Class[2];
            types[0] = MusicInfo.class;
            Class intType = types[1] = int.class;
            if (ShPerfC.on(args, this, perfEntry, false, 209807, types, void.class)) {
                ShPerfC.perf(new Object[]{clickTarget, new Integer(currentIndex)}, this, SSZRemoteMusicFragment.perfEntry, false, 209807, new Class[]{MusicInfo.class, intType}, void.class);
                return;
            }
        }

        // The current row is only stopped in the model and redrawn; the player itself is not
        // paused here.
        if (this.hasCurrentMusic()) {
            this.getCurrentMusic().isPlaying = false;
            this.getCurrentMusic().loading = false;
            this.loadMoreAdapter.notifyMusicItemChanged(this.playingIndex);
        }

        // duration is in seconds and minDuration in milliseconds. Example: duration 3 and
        // minDuration 5000 give 3000 < 5000, so a toast with 5 seconds is shown and the method
        // returns.
        if (clickTarget.duration * 1000 < this.globalConfig.getCameraConfig().getMinDuration()) {
            com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils.showToastText(this.getActivity(), AppStrings.getString(R.string.media_sdk_toast_music_shorttime, TimeUnit.MILLISECONDS.toSeconds(this.globalConfig.getCameraConfig().getMinDuration())));
            // Clearing the selection keeps the rejected track from becoming current.
            this.playingIndex = -1;
            return;
        }

        this.playingIndex = currentIndex;
        // This flag makes the later onMusicItemClick post ApplyMusicEvent instead of playing the
        // track here.
        this.isApplyMode = true;
        if (this.musicDownloader.isDownloaded(clickTarget)) {
            clickTarget.state = 4;
            clickTarget.musicPath = this.musicDownloader.getMusicPath(clickTarget);
            // Progress is set straight to 100 because nothing needs downloading. startMusicCut
            // then sets state 5 and asks the downloader to cut.
            this.progressDialog.show();
            this.progressDialog.setProgress(100);
            this.startMusicCut(clickTarget, currentIndex);
        } else if (NetworkUtils.isNetworkAvailable()) {
            // The "use" download sets loading false, unlike the "play" download, so the dialog
            // rather than the row shows progress.
            clickTarget.state = 1;
            clickTarget.loading = false;
            clickTarget.isPlaying = false;
            this.musicDownloader.download(clickTarget, currentIndex, this.globalConfig == null ? "" : this.globalConfig.getJobId(), "use", "music_library_page", this.globalConfig == null ? "" : com.dalveren.sz.mediasdk.util.track.TrackPageUtils.getPrePage(this.globalConfig.getJobId(), this.trackPageId));
            // The dialog opens at its current progress. onDownloadProgress moves it only while
            // playingIndex still equals currentIndex.
            this.progressDialog.show();
        } else {
            com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils.showToast(this.getActivity(), R.string.media_sdk_toast_network_error);
        }

        this.loadMoreAdapter.notifyMusicItemChanged(currentIndex);
    }

    /**
     * Downloader callback for a finished item at index; source is not read here. It closes the
     * dialog, sets the row to state 6, and then either applies the track (use flow) or plays it in
     * place and re-syncs the selection.
     */
    @Override
    public final void onMusicItemClick(int source, int index) {
        if (ShPerfC.checkNotNull(SSZRemoteMusicFragment.perfEntry)) {
            Object[] args = {new Integer(source), new Integer(index)};
            IAFz3z perfEntry = SSZRemoteMusicFragment.perfEntry;
            Class[] types = new Class[2];
            Class<Integer> intType = int.class;
            types[0] = intType;
            types[1] = intType;
            if (ShPerfC.on(args, this, perfEntry, false, 209804, types, void.class)) {
                ShPerfC.perf(new Object[]{new Integer(source), new Integer(index)}, this, SSZRemoteMusicFragment.perfEntry, false, 209804, new Class[]{intType, intType}, void.class);
                return;
            }
        }

        MusicInfo musicInfo = this.musicAdapter.musicList.get(index);
        // A null entry ends the call before the dialog is dismissed.
        if (musicInfo == null) {
            return;
        }
        this.progressDialog.dismiss();
        musicInfo.state = 6;
        // Use flow: a key event and an ApplyMusicEvent are sent, unless a second hook call handles
        // that step. The "use" report then runs in either case.
        if (this.isApplyMode) {
            if (ShPerfC.checkNotNull(SSZRemoteMusicFragment.perfEntry) && ShPerfC.on(new Object[]{musicInfo}, this, SSZRemoteMusicFragment.perfEntry, false, 209819, new Class[]{MusicInfo.class}, void.class)) {
                ShPerfC.perf(new Object[]{musicInfo}, this, SSZRemoteMusicFragment.perfEntry, false, 209819, new Class[]{MusicInfo.class}, void.class);
            } else {
                com.dalveren.sz.mediasdk.keyevent.SSZKeyEventReporter.INSTANCE.report("ApplyMusic", musicInfo.musicId);
                org.greenrobot.eventbus.EventBus.getDefault().post(new com.dalveren.sz.mediasdk.event.ApplyMusicEvent(musicInfo, this.playEventTag));
            }
            com.dalveren.sz.mediasdk.util.track.MediaTrackReporter reporter = com.dalveren.sz.mediasdk.util.track.MediaTrackReporter.getInstance();
            String businessId = this.globalConfig.getGeneralConfig().getBusinessId();
            // The prePage captured once in onCreateView is used here, whereas the other reports
            // recompute it.
            String prePage = this.prePage;
            String jobId = this.globalConfig.getJobId();
            String musicId = musicInfo.musicId;
            String title = musicInfo.title;
            IAFz3z trackPerfEntry = com.dalveren.sz.mediasdk.util.track.TrackPageUtils.perfEntry;
            reporter.reportMusicUse(businessId, prePage, jobId, musicId, title, musicInfo.isLocalMusic ? "0" : musicInfo.authorId, String.valueOf(musicInfo.rank), "hot");
        } else {
            // Play flow: other pages get a MusicUpdateEvent, playback starts from musicPath, and
            // any trim selection is applied by seeking to its start.
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.dalveren.sz.mediasdk.event.MusicUpdateEvent(musicInfo));
            musicInfo.isPlaying = true;
            if (this.musicPlayer != null) {
                this.musicPlayer.play(musicInfo.musicPath);
                TrimAudioParams trimAudioParams = musicInfo.trimAudioParams;
                if (trimAudioParams != null) {
                    this.musicPlayer.seekTo((int) trimAudioParams.getSelectionStart());
                }
            }

            this.loadMoreAdapter.notifyItemChanged(index);
            // forceReset false lets refreshMusicSelection keep the matched row current if its file
            // is downloaded.
            this.refreshMusicSelection(musicInfo, false);
            com.dalveren.sz.mediasdk.util.track.MediaTrackReporter.getInstance().reportMusicUse(this.globalConfig.getGeneralConfig().getBusinessId(), com.dalveren.sz.mediasdk.util.track.TrackPageUtils.getPrePage(this.globalConfig.getJobId(), this.trackPageId), this.globalConfig.getJobId(), musicInfo.musicId, musicInfo.title, musicInfo.isLocalMusic ? "0" : musicInfo.authorId, String.valueOf(musicInfo.rank), "hot");
        }
    }

    /**
     * Builds the fragment with the arguments onCreateView reads. tabId is fixed to "hot" and the
     * event page tag to "SSZMusicChooseActivity". categoryId and player_tag are not supplied, so
     * those fields keep their defaults. When the hook handles the call, slot 1 of its result is
     * returned as the fragment instead.
     */
    public static Fragment newInstance(SSZMediaGlobalConfig globalConfig, MusicInfo lastSelectMusic, int indexNumber, int pagePosition, TrimVideoParams trimVideoParams, long videoDuration) {
        if (SSZRemoteMusicFragment.perfEntry != null) {
            Object[] args = {"hot", globalConfig, lastSelectMusic, new Integer(indexNumber), new Integer(pagePosition), trimVideoParams, new Long(videoDuration), "SSZMusicChooseActivity"};
            IAFz3z perfEntry = SSZRemoteMusicFragment.perfEntry;
            Class[] types = new Class[8];
            types[0] = String.class;
            types[1] = SSZMediaGlobalConfig.class;
            types[2] = MusicInfo.class;
            types[4] = types[3] = int.class;
            types[5] = TrimVideoParams.class;
            types[6] = long.class;
            types[7] = String.class;
            Object[] result = ShPerfB.perf(args, null, perfEntry, true, 209698, types, Fragment.class);
            if ((Boolean) result[0]) {
                return (Fragment) result[1];
            }
        }

        Fragment fragment = new SSZRemoteMusicFragment();
        Bundle bundles = new Bundle();
        bundles.putString("tabId", "hot");
        bundles.putInt("indexNumber", indexNumber);
        bundles.putParcelable("globalConfig", globalConfig);
        bundles.putParcelable("lastSelectMusic", lastSelectMusic);
        bundles.putInt("pagePosition", pagePosition);
        bundles.putParcelable("trim_video_params", trimVideoParams);
        bundles.putString("playEventTargetPageTag", "SSZMusicChooseActivity");
        bundles.putLong("video_duration", videoDuration);
        fragment.setArguments(bundles);
        return fragment;
    }

    /**
     * Reads the arguments, then builds the list stack in a fixed order. The downloader is created
     * before the adapter because the adapter takes it. The LoadMoreAdapter wraps the adapter
     * before the category header is added, and the player and callbacks are wired last. Finally
     * the fragment registers on EventBus.
     */
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{inflater, container, savedInstanceState}, this, perfEntry, false, 209699, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) ShPerfC.perf(new Object[]{inflater, container, savedInstanceState}, this, perfEntry, false, 209699, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }

        if (this.getArguments() != null) {
            this.tabId = this.getArguments().getString("tabId");
            this.globalConfig = this.getArguments().getParcelable("globalConfig");
            this.lastSelectMusic = this.getArguments().getParcelable("lastSelectMusic");
            // Missing int keys fall back to 1 and 0. The optional keys below only overwrite a
            // field when present, so the field initialisers stay in force otherwise.
            this.indexNumber = this.getArguments().getInt("indexNumber", 1);
            this.pagePosition = this.getArguments().getInt("pagePosition", 0);
            if (this.getArguments().containsKey("categoryId")) {
                this.categoryId = this.getArguments().getString("categoryId");
            }

            if (this.getArguments().containsKey("playEventTargetPageTag")) {
                this.playEventTag = this.getArguments().getString("playEventTargetPageTag");
            }

            if (this.getArguments().containsKey("player_tag")) {
                this.playerTag = this.getArguments().getString("player_tag");
            }

            if (this.getArguments().containsKey("trim_video_params")) {
                this.trimVideoParams = this.getArguments().getParcelable("trim_video_params");
            }

            if (this.getArguments().containsKey("video_duration")) {
                this.videoDuration = this.getArguments().getLong("video_duration");
            }
        }

        // Computed once, and reused by the category header and by the apply-flow report in
        // onMusicItemClick.
        this.prePage = com.dalveren.sz.mediasdk.util.track.TrackPageUtils.getPrePage(this.globalConfig.getJobId(), this.trackPageId);
        View view = inflater.inflate(R.layout.media_sdk_remote_music, container, false);
        // If the hook handles view setup, none of the view, adapter, player or dialog fields below
        // are assigned by this method.
        if (!ShPerfA.perf(new Object[]{view}, this, perfEntry, false, 209700, new Class[]{View.class}, void.class).on) {
            this.loadingView = view.findViewById(R.id.middle_loading);
            this.loadingView.setEnabledLoadingTip(false);
            this.loadingFailedView = view.findViewById(R.id.loading_failed_view);
            this.networkErrorView = view.findViewById(R.id.network_err_view);
            this.musicRecyclerView = view.findViewById(R.id.rv_music);
            this.musicDownloader = new com.dalveren.sz.mediasdk.bgm.MusicDownloadManager();
            // The downloader reports state, progress and cut results back to this fragment.
            this.musicDownloader.callback = this;
            this.musicAdapter = new MusicListAdapter(this.trackReporter, this.musicRecyclerView, this.musicDownloader, this.indexNumber);
            this.musicAdapter.jobId = this.globalConfig.getJobId();
            this.musicAdapter.callback = this;
            // The adapter gets the same minimum that onUseMusicClick enforces.
            this.musicAdapter.minDuration = this.globalConfig.getCameraConfig().getMinDuration();
            this.layoutManager = new LinearLayoutManager(this.getActivity());
            this.musicRecyclerView.setLayoutManager(this.layoutManager);
            // The RecyclerView sees the wrapper, which is why row refreshes elsewhere go through
            // loadMoreAdapter rather than musicAdapter.
            this.loadMoreAdapter = new com.dalveren.sz.mediasdk.widget.loadmore.LoadMoreAdapter(this.musicAdapter);
            this.musicRecyclerView.setAdapter(this.loadMoreAdapter);
            // Inflated with no parent, then attached to the list as a header item of the wrapper.
            View categoryView = LayoutInflater.from(view.getContext()).inflate(R.layout.media_sdk_header_remote_music_category, null, false);
            this.categoryListView = categoryView.findViewById(R.id.view_category);
            this.categoryListView.init(this.globalConfig.getJobId(), this.prePage, true);
            this.categoryListView.setSSZMusicCategoryListViewCallback(new CategoryCallback());
            com.dalveren.sz.mediasdk.widget.loadmore.LoadMoreAdapter headerAdapter = this.loadMoreAdapter;
            Objects.requireNonNull(headerAdapter);
            if (ShPerfC.checkNotNull(com.dalveren.sz.mediasdk.widget.loadmore.LoadMoreAdapter.perfEntry) && ShPerfC.on(new Object[]{categoryView}, headerAdapter, com.dalveren.sz.mediasdk.widget.loadmore.LoadMoreAdapter.perfEntry, false, 199253, new Class[]{View.class}, void.class)) {
                ShPerfC.perf(new Object[]{categoryView}, headerAdapter, com.dalveren.sz.mediasdk.widget.loadmore.LoadMoreAdapter.perfEntry, false, 199253, new Class[]{View.class}, void.class);
            } else {
                // add the category list as the header of the music list
                if (headerAdapter.headerViews == null) {
                    // The header list is created lazily. With one header, the range notified is
                    // (0, 1).
                    headerAdapter.headerViews = new ArrayList<>();
                }
                headerAdapter.headerViews.add(categoryView);
                headerAdapter.notifyItemRangeChanged(0, headerAdapter.headerViews.size());
            }
            // Turning off change animations makes the frequent single-row refreshes redraw in
            // place instead of cross-fading.
            if (this.musicRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) this.musicRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }

            // Adds vertical overscroll to the list; the listener receives the overscroll updates.
            me.everything.android.ui.overscroll.IOverScrollDecor overScrollDecor = me.everything.android.ui.overscroll.OverScrollDecoratorHelper.setUpOverScroll(this.musicRecyclerView, me.everything.android.ui.overscroll.OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
            MusicOverScrollUpdateListener overScrollUpdateListener = new MusicOverScrollUpdateListener();
            overScrollDecor.setOverScrollUpdateListener(overScrollUpdateListener);
            this.musicRecyclerView.addOnScrollListener(new MusicScrollListener(this));
            // The pool may return null. Every later player call in this class checks for null
            // first.
            this.musicPlayer = com.dalveren.sz.mediasdk.util.MusicPlayerPool.getInstance().getPlayer(this.playerTag);
            if (this.musicPlayer != null) {
                this.musicPlayer.setPlayerListener(new MusicPlayerListener(this));
            }

            this.loadMoreAdapter.loadMoreListener = new MusicLoadMoreListener(this);
            this.loadingFailedView.setLoadingFailedCallback(new MusicLoadingFailedCallback(this));
            this.networkErrorView.setRetryCallback(new MusicRetryCallback(this));
            // The dialog is created last. The state, progress and use handlers show, update and
            // dismiss it.
            this.progressDialog = new com.dalveren.sz.mediauicomponent.dialog.ProgressLoadingDialog(this.getActivity());
        }

        // EventBus rejects a second registration of the same subscriber. The check keeps a
        // repeated onCreateView from failing, and onDestroy unregisters once.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Releases the downloader and stops event delivery before the base class tears down.
     */
    @Override
    public final void onDestroy() {
        if (ShPerfA.perf(new Object[0], this, perfEntry, false, 209745, new Class[0], void.class).on) {
            return;
        }
        this.musicDownloader.release();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Starts the category request unless another request is in flight, and shows the loading view.
     * Both outcomes of the callback hop to the main thread. On error, the header is hidden, the
     * failure state is shown and isRequesting is cleared.
     */
    public final void loadMusicCategories() {
        if (ShPerfA.perf(new Object[0], this, perfEntry, false, 209706, new Class[0], void.class).on) {
            return;
        }
        if (this.isRequesting) {
            return;
        }

        this.isRequesting = true;
        this.showLoading();
        String jobId = this.globalConfig.getJobId();
        // onLoadStart does nothing; only onError and onSuccess affect the page.
        com.dalveren.sz.mediasdk.mediautils.network.upload.iview.RequestCallback callback = new com.dalveren.sz.mediasdk.mediautils.network.upload.iview.RequestCallback() {
            public static IAFz3z perfEntry;

            @Override
            public final void onLoadStart() {
            }

            @Override
            public final void onError(int code, String errMsg) {
                if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{new Integer(code), errMsg}, this, perfEntry, false, 209671, new Class[]{int.class, String.class}, void.class)[0]) {
                    return;
                }
                // Posted to the main thread because it changes views and the shared isRequesting
                // flag.
                com.ixtefen.android.appkit.thread.MainThreadExecutor.getInstance().post(new Runnable() {
                    public static IAFz3z perfEntry;

                    @Override
                    public final void run() {
                        if (ShPerfA.perf(new Object[0], this, perfEntry, false, 209673, new Class[0], void.class).on) {
                            return;
                        }
                        // The start time feeds CpuAsmEntry on every exit path. The trace is opened
                        // only on the main thread, so each close below is guarded by the same
                        // test.
                        long startTime = SystemClock.currentThreadTimeMillis();
                        int onMainThread;
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            onMainThread = 1;
                        } else {
                            onMainThread = 0;
                        }
                        if (onMainThread != 0) {
                            com.dalveren.monitor.trace.TraceMonitor.begin("run", "com/dalveren/sz/mediasdk/music/SSZRemoteMusicFragment$8$2", "runnable");
                        }
                        // When the host activity is finishing, the UI is left alone. The trace is
                        // still closed and the timing recorded before returning.
                        if (SSZRemoteMusicFragment.this.getActivity() != null && SSZRemoteMusicFragment.this.getActivity().isFinishing()) {
                            if (onMainThread != 0) {
                                com.dalveren.monitor.trace.TraceMonitor.end("run", "com/dalveren/sz/mediasdk/music/SSZRemoteMusicFragment$8$2", "runnable");
                            }
                            CpuAsmEntry.asmRunnableEntry(startTime, "java/lang/Object-com/dalveren/sz/mediasdk/music/SSZRemoteMusicFragment$8$2");
                            return;
                        }

                        com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger.info("SSZRemoteMusicFragment", "Load music category fail");
                        // Both header parts become INVISIBLE, which keeps their space in the
                        // layout while hiding the empty category strip.
                        SSZMusicCategoryListView categoryList = SSZRemoteMusicFragment.this.categoryListView;
                        Objects.requireNonNull(categoryList);
                        if (ShPerfC.checkNotNull(SSZMusicCategoryListView.perfEntry) && ShPerfC.on(new Object[0], categoryList, SSZMusicCategoryListView.perfEntry, false, 209657, new Class[0], void.class)) {
                            ShPerfC.perf(new Object[0], categoryList, SSZMusicCategoryListView.perfEntry, false, 209657, new Class[0], void.class);
                        } else {
                            View contentView = categoryList.categoryContentView;
                            if (contentView != null) {
                                contentView.setVisibility(View.INVISIBLE);
                            }
                            View titleView = categoryList.categoryTitleView;
                            if (titleView != null) {
                                titleView.setVisibility(View.INVISIBLE);
                            }
                        }
                        SSZRemoteMusicFragment.showLoadFailedState(SSZRemoteMusicFragment.this);
                        // Cleared only after the failure state is shown, so a retry from the
                        // failure views can start a new request.
                        SSZRemoteMusicFragment.this.isRequesting = false;
                        if (onMainThread != 0) {
                            com.dalveren.monitor.trace.TraceMonitor.end("run", "com/dalveren/sz/mediasdk/music/SSZRemoteMusicFragment$8$2", "runnable");
                        }
                        CpuAsmEntry.asmRunnableEntry(startTime, "java/lang/Object-com/dalveren/sz/mediasdk/music/SSZRemoteMusicFragment$8$2");
                    }
                });
            }

            @Override
            public final void onSuccess(Object response) {
                if (ShPerfA.perf(new Object[]{response, "from_network"}, this, perfEntry, false, 209670, new Class[]{Object.class, String.class}, void.class).on) {
                    return;
                }
                // The success response is handed to CategoryLoadSuccessRunnable on the main
                // thread.
                com.ixtefen.android.appkit.thread.MainThreadExecutor.getInstance().post(new CategoryLoadSuccessRunnable(this, response));
            }
        };
        IAFz3z requestPerfEntry = com.dalveren.sz.mediasdk.manager.MusicRequestManager.perfEntry;
        // Without a hook, or when the hook declines, the job's music library provider loads the
        // categories. Example: no job is registered for jobId, so callback.onError(-1, message)
        // runs at once and posts the failure runnable.
        if (requestPerfEntry == null || !(Boolean) ShPerfB.perf(new Object[]{jobId, callback}, null, requestPerfEntry, true, 210175, new Class[]{String.class, com.dalveren.sz.mediasdk.mediautils.network.upload.iview.RequestCallback.class}, void.class)[0]) {
            String errorMessage = AppStrings.getString(R.string.media_sdk_network_error_toast);
            SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
            if (job != null && job.getMusicLibProvider() != null) {
                job.getMusicLibProvider().loadCategories();
            } else {
                callback.onError(-1, errorMessage);
            }
        }
    }

    /**
     * Clears both error views and shows the spinner, so only one state view is visible.
     */
    public final void showLoading() {
        IAFz3z perfEntry = SSZRemoteMusicFragment.perfEntry;
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[0], this, perfEntry, false, 209746, new Class[0], void.class)[0]) {
            return;
        }
        this.loadingFailedView.setVisibility(View.GONE);
        this.networkErrorView.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Static helper used by the category error path. After hiding every state view, it shows the
     * generic failure view when the network is up and the network-error view otherwise. The
     * matching page state is reported in each case.
     */
    public static void showLoadFailedState(SSZRemoteMusicFragment fragment) {
        if (ShPerfA.perf(new Object[]{fragment}, null, perfEntry, true, 209847, new Class[]{SSZRemoteMusicFragment.class}, void.class).on) {
            return;
        }
        Objects.requireNonNull(fragment);
        if (!ShPerfA.perf(new Object[0], fragment, perfEntry, false, 209709, new Class[0], void.class).on) {
            fragment.hideAllStates();
            if (NetworkUtils.isNetworkAvailable()) {
                fragment.trackReporter.reportPageState(fragment.globalConfig.getJobId(), "loading_failed", fragment.indexNumber);
                fragment.loadingFailedView.setVisibility(View.VISIBLE);
            } else {
                fragment.networkErrorView.setVisibility(View.VISIBLE);
                fragment.trackReporter.reportPageState(fragment.globalConfig.getJobId(), "network_error", fragment.indexNumber);
            }
        }
    }

    /**
     * Sets the current row's isPlaying and redraws it, but only when a row is current and has a
     * non-empty musicId.
     */
    public static void updatePlayingState(SSZRemoteMusicFragment fragment, boolean isPlaying) {
        Object[] args = {fragment, new Byte(isPlaying ? (byte) 1 : (byte) 0)};
        IAFz3z perfEntry = SSZRemoteMusicFragment.perfEntry;
        Class[] types = new Class[2];
        types[0] = SSZRemoteMusicFragment.class;
        Class boolType = types[1] = boolean.class;
        if (ShPerfA.perf(args, null, perfEntry, true, 209844, types, void.class).on) {
            return;
        }
        Objects.requireNonNull(fragment);
        if ((SSZRemoteMusicFragment.perfEntry == null || !(Boolean) ShPerfB.perf(new Object[]{new Byte(isPlaying ? (byte) 1 : (byte) 0)}, fragment, SSZRemoteMusicFragment.perfEntry, false, 209701, new Class[]{boolType}, void.class)[0]) && fragment.hasCurrentMusic()) {
            MusicInfo musicInfo = fragment.getCurrentMusic();
            if (!TextUtils.isEmpty(musicInfo.musicId)) {
                musicInfo.isPlaying = isPlaying;
                fragment.loadMoreAdapter.notifyMusicItemChanged(fragment.playingIndex);
            }
        }
    }

    /**
     * Requests a music page unless a request is in flight, passing isLoadMore to
     * MusicRequestCallback. The full-page loading view is shown only for the first page of a fresh
     * load.
     */
    public static void requestMusics(SSZRemoteMusicFragment fragment, boolean isLoadMore) {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{fragment, new Byte(isLoadMore ? (byte) 1 : (byte) 0)}, null, perfEntry, true, 209845, new Class[]{SSZRemoteMusicFragment.class, boolean.class}, void.class)[0]) {
            return;
        }
        Objects.requireNonNull(fragment);
        if ((perfEntry == null || !(Boolean) ShPerfB.perf(new Object[]{new Byte(isLoadMore ? (byte) 1 : (byte) 0)}, fragment, perfEntry, false, 209707, new Class[]{boolean.class}, void.class)[0]) && !fragment.isRequesting) {
            com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger.info("media_sdk", "remote music requestMusics");
            fragment.isRequesting = true;
            if (fragment.pageNumber == 1 && !isLoadMore) {
                fragment.showLoading();
            }
            StringBuilder builder = com.dalveren.leego.renderv2.vaf.virtualview.helper.StringBuilders.startWith("Load default music musicList with params: pageContext: ");
            LabelledLogLine.append(builder, fragment.pageContext, " limit: ", 20, " categoryId: ");
            NumberLogLine.appendAndLog(builder, 1, "SSZRemoteMusicFragment");
            com.dalveren.sz.mediasdk.manager.MusicRequestManager.requestMusicList(fragment.globalConfig.getJobId(), fragment.pageContext, 1, new MusicRequestCallback(fragment, isLoadMore));
        }
    }

    /**
     * Static entry used by the retry callbacks; it reruns the category request with its
     * isRequesting guard.
     */
    public static void retryLoadMusicCategories(SSZRemoteMusicFragment fragment) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{fragment}, null, perfEntry, true, 209846, new Class[]{SSZRemoteMusicFragment.class}, void.class)) {
            ShPerfC.perf(new Object[]{fragment}, null, perfEntry, true, 209846, new Class[]{SSZRemoteMusicFragment.class}, void.class);
            return;
        }
        fragment.loadMusicCategories();
    }

    /**
     * Moves the playing mark to the row whose musicId matches target. Example: row 2 plays "a" and
     * target "b" sits downloaded at row 5. Row 2 stops with hasPlay cleared, row 5 takes target's
     * isPlaying and trim params with hasPlay true, and playingIndex becomes 5. If "b" is not
     * downloaded, or is missing, or forceReset is true, playingIndex becomes -1. A null target
     * only stops the current row.
     */
    public final void refreshMusicSelection(MusicInfo target, boolean forceReset) {
        if (ShPerfC.checkNotNull(SSZRemoteMusicFragment.perfEntry)) {
            Object[] args = {target, new Byte(forceReset ? (byte) 1 : (byte) 0)};
            IAFz3z perfEntry = SSZRemoteMusicFragment.perfEntry;
            Class[] types = new Class[2];
            types[0] = MusicInfo.class;
            Class boolType = types[1] = boolean.class;
            if (ShPerfC.on(args, this, perfEntry, false, 209744, types, void.class)) {
                ShPerfC.perf(new Object[]{target, new Byte(forceReset ? (byte) 1 : (byte) 0)}, this, SSZRemoteMusicFragment.perfEntry, false, 209744, new Class[]{MusicInfo.class, boolType}, void.class);
                return;
            }
        }

        boolean found = false;
        if (this.hasCurrentMusic()) {
            MusicInfo playing = this.getCurrentMusic();
            // A null target counts as different, so the current row is stopped.
            if (!TextUtils.isEmpty(playing.musicId) && (target == null || !playing.musicId.equals(target.musicId)) && playing.isPlaying) {
                playing.isPlaying = false;
                playing.hasPlay = false;
                this.loadMoreAdapter.notifyMusicItemChanged(this.playingIndex);
            }
        }

        if (target != null) {
            // Only the first matching row is updated; duplicates after it keep their old flags.
            for (int i = 0; i < this.musicAdapter.musicList.size(); ++i) {
                MusicInfo musicInfo = this.musicAdapter.musicList.get(i);
                if (!TextUtils.isEmpty(musicInfo.musicId) && musicInfo.musicId.equals(target.musicId)) {
                    musicInfo.isPlaying = target.isPlaying;
                    musicInfo.trimAudioParams = target.trimAudioParams;
                    if (this.musicDownloader.isDownloaded(musicInfo)) {
                        musicInfo.hasPlay = true;
                        this.playingIndex = i;
                    } else {
                        musicInfo.hasPlay = false;
                        this.playingIndex = -1;
                    }

                    this.loadMoreAdapter.notifyMusicItemChanged(i);
                    found = true;
                    break;
                }
            }

            if (!found || forceReset) {
                this.playingIndex = -1;
            }
        }
    }

    /**
     * Hides the spinner and both error views.
     */
    public final void hideAllStates() {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[0], this, perfEntry, false, 209789, new Class[0], void.class)) {
            ShPerfC.perf(new Object[0], this, perfEntry, false, 209789, new Class[0], void.class);
            return;
        }
        this.loadingFailedView.setVisibility(View.GONE);
        this.networkErrorView.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.GONE);
    }

    /**
     * State 5 is set before the downloader is asked to cut the file.
     */
    public final void startMusicCut(MusicInfo musicInfo, int index) {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{musicInfo, new Integer(index)}, this, perfEntry, false, 209821, new Class[]{MusicInfo.class, int.class}, void.class)[0]) {
            return;
        }
        musicInfo.state = 5;
        this.musicDownloader.cutMusic(musicInfo, index);
    }

    /**
     * Precondition: hasCurrentMusic() is true. Otherwise playingIndex (-1 or past the end) is used
     * as a raw list index.
     */
    public final MusicInfo getCurrentMusic() {
        AFz2aModel model = ShPerfA.perf(new Object[0], this, perfEntry, false, 209802, new Class[0], MusicInfo.class);
        if (model.on) {
            return (MusicInfo) model.result;
        }
        return this.musicAdapter.musicList.get(this.playingIndex);
    }

    /**
     * Example: playingIndex 0 with an empty list gives false, so callers skip the current-row
     * work.
     */
    public final boolean hasCurrentMusic() {
        if (ShPerfC.checkNotNull(SSZRemoteMusicFragment.perfEntry)) {
            Class<Boolean> boolType = boolean.class;
            if (ShPerfC.on(new Object[0], this, SSZRemoteMusicFragment.perfEntry, false, 209801, new Class[0], boolType)) {
                return (Boolean) ShPerfC.perf(new Object[0], this, SSZRemoteMusicFragment.perfEntry, false, 209801, new Class[0], boolType);
            }
        }
        return this.playingIndex >= 0 && this.playingIndex < this.musicAdapter.musicList.size();
    }

    /**
     * Applies selection changes posted by other tabs of the same page, on the main thread. Events
     * with another page tag, or with this fragment's own tabId, are ignored. A matching
     * lastSelectMusic is updated, then refreshMusicSelection moves or clears the playing mark,
     * honouring event.reset.
     */
    @org.greenrobot.eventbus.Subscribe(
        threadMode = ThreadMode.MAIN
    )
    @Keep
    public void onChangeMusicEvent(com.dalveren.sz.mediasdk.event.ChangeMusicEvent event) {
        if (ShPerfC.checkNotNull(SSZRemoteMusicFragment.perfEntry) && ShPerfC.on(new Object[]{event}, this, SSZRemoteMusicFragment.perfEntry, false, 209816, new Class[]{com.dalveren.sz.mediasdk.event.ChangeMusicEvent.class}, void.class)) {
            ShPerfC.perf(new Object[]{event}, this, SSZRemoteMusicFragment.perfEntry, false, 209816, new Class[]{com.dalveren.sz.mediasdk.event.ChangeMusicEvent.class}, void.class);
            return;
        }
        if (!event.pageTag.equals(this.playEventTag)) {
            return;
        }
        if (this.tabId.equals(event.tabId)) {
            return;
        }
        MusicInfo musicInfo = event.musicInfo;
        IAFz3z perfEntry = SSZRemoteMusicFragment.perfEntry;
        if (perfEntry == null || !(Boolean) ShPerfB.perf(new Object[]{musicInfo}, this, perfEntry, false, 209713, new Class[]{MusicInfo.class}, void.class)[0]) {
            // lastSelectMusic is only synced when both ids match and are non-empty.
            if (this.lastSelectMusic != null && musicInfo != null && !TextUtils.isEmpty(this.lastSelectMusic.musicId) && this.lastSelectMusic.musicId.equals(musicInfo.musicId)) {
                this.lastSelectMusic.loading = musicInfo.loading;
                this.lastSelectMusic.trimAudioParams = musicInfo.trimAudioParams;
                this.lastSelectMusic.isPlaying = musicInfo.isPlaying;
            }
        }

        this.refreshMusicSelection(musicInfo, event.reset);
        com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger.info("media_sdk", "remote music change music");
    }

    /**
     * When the player finishes a track for this page, the completion is reported and the current
     * row is cleared. The row is redrawn before playingIndex is set to -1, because the redraw uses
     * that index. lastSelectMusic is marked stopped whether or not a row was current.
     */
    @org.greenrobot.eventbus.Subscribe(
        threadMode = ThreadMode.MAIN
    )
    @Keep
    public void onAudioPlayCompletedEvent(com.dalveren.sz.mediasdk.event.AudioPlayCompletedEvent event) {
        IAFz3z perfEntry = SSZRemoteMusicFragment.perfEntry;
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{event}, this, perfEntry, false, 209815, new Class[]{com.dalveren.sz.mediasdk.event.AudioPlayCompletedEvent.class}, void.class)[0]) {
            return;
        }
        if (!event.pageTag.equals(this.playEventTag)) {
            return;
        }
        if (this.hasCurrentMusic()) {
            MusicInfo musicInfo = this.getCurrentMusic();
            com.dalveren.sz.mediasdk.util.track.MediaTrackReporter.getInstance().reportMusicPlayCompleted(this.globalConfig.getGeneralConfig().getBusinessId(), com.dalveren.sz.mediasdk.util.track.TrackPageUtils.getPrePage(this.globalConfig.getJobId(), this.trackPageId), this.globalConfig.getJobId(), musicInfo.musicId, musicInfo.title, musicInfo.isLocalMusic ? "0" : musicInfo.authorId, String.valueOf(musicInfo.rank), "hot");
            this.getCurrentMusic().isPlaying = false;
            this.getCurrentMusic().hasPlay = false;
            this.loadMoreAdapter.notifyMusicItemChanged(this.playingIndex);
            this.playingIndex = -1;
            com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger.info("media_sdk", "remote music onAudioPlayCompleted");
        }

        if (this.lastSelectMusic != null) {
            this.lastSelectMusic.isPlaying = false;
        }
    }

    /**
     * Runs when the pager selects this fragment's position. Clearing the adapter's exposure flag
     * first lets reportMusicExposure report the visible rows again.
     */
    @org.greenrobot.eventbus.Subscribe(
        threadMode = ThreadMode.MAIN
    )
    @Keep
    public void onPageSelectedEvent(com.dalveren.sz.mediasdk.event.PageSelectedEvent event) {
        IAFz3z perfEntry = SSZRemoteMusicFragment.perfEntry;
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{event}, this, perfEntry, false, 209818, new Class[]{com.dalveren.sz.mediasdk.event.PageSelectedEvent.class}, void.class)[0]) {
            return;
        }
        if (event.position == this.pagePosition) {
            if (this.musicAdapter != null) {
                this.musicAdapter.setExposureReported(false);
            }

            this.reportMusicExposure();
        }
    }

    /**
     * Finds the row whose musicId matches the event, makes it current, and retries its download.
     * When no row matches, nothing is retried and playingIndex is unchanged, though the log line
     * is still written.
     */
    @org.greenrobot.eventbus.Subscribe(
        threadMode = ThreadMode.MAIN
    )
    @Keep
    public void onRetryDownloadEvent(com.dalveren.sz.mediasdk.event.RetryDownloadEvent event) {
        if (ShPerfA.perf(new Object[]{event}, this, perfEntry, false, 209817, new Class[]{com.dalveren.sz.mediasdk.event.RetryDownloadEvent.class}, void.class).on) {
            return;
        }
        int index = -1;

        for (int i = 0; i < this.musicAdapter.musicList.size(); ++i) {
            MusicInfo musicInfo = this.musicAdapter.musicList.get(i);
            if (!TextUtils.isEmpty(musicInfo.musicId) && musicInfo.musicId.equals(event.musicInfo.musicId)) {
                index = i;
                this.playingIndex = i;
                break;
            }
        }

        if (index != -1 && this.globalConfig != null) {
            this.musicDownloader.retryDownload(event.musicInfo, index, this.globalConfig.getJobId());
        }

        com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger.info("media_sdk", "remote music retry download");
    }

    /**
     * Asks the adapter to report visible rows, sharing loadedMusicIds across calls. Unlike the
     * other reports, prePage is computed here with an empty page id.
     */
    public final void reportMusicExposure() {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[0], this, perfEntry, false, 209711, new Class[0], void.class)) {
            ShPerfC.perf(new Object[0], this, perfEntry, false, 209711, new Class[0], void.class);
            return;
        }
        if (this.musicAdapter != null && this.musicRecyclerView != null) {
            this.musicAdapter.reportExposure(this.musicRecyclerView, this.musicAdapter.musicList, this.loadedMusicIds, this.globalConfig.getJobId(), com.dalveren.sz.mediasdk.util.track.TrackPageUtils.getPrePage(this.globalConfig.getJobId(), ""));
        }
    }

    /**
     * When the activity is finishing, the image loader's memory cache is cleared. The network
     * receiver is unregistered only if one is set.
     */
    @Override
    public final void onPause() {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[0], this, perfEntry, false, 209705, new Class[0], void.class)) {
            ShPerfC.perf(new Object[0], this, perfEntry, false, 209705, new Class[0], void.class);
            return;
        }
        super.onPause();
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            if (activity.isFinishing()) {
                SSZMediaImageLoader.with(activity).clearMemory();
            }

            if (this.networkReceiver != null) {
                activity.unregisterReceiver(this.networkReceiver);
            }
        }
    }

    /**
     * Registers for connectivity broadcasts only when an activity is attached, the list already
     * has items, and a receiver object exists.
     */
    public final void registerNetworkReceiver() {
        IAFz3z perfEntry = SSZRemoteMusicFragment.perfEntry;
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[0], this, perfEntry, false, 209704, new Class[0], void.class)[0]) {
            return;
        }
        if (this.getActivity() != null && !this.musicAdapter.musicList.isEmpty() && this.networkReceiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            BroadcastReceiverUtil.registerReceiver(this.getActivity(), this.networkReceiver, filter);
        }
    }

    /**
     * The receiver is registered on every resume to pair with the unregister in onPause.
     * Categories are requested only on the first resume.
     */
    @Override
    public final void onResume() {
        if (ShPerfA.perf(new Object[0], this, perfEntry, false, 209703, new Class[0], void.class).on) {
            return;
        }
        super.onResume();
        this.registerNetworkReceiver();
        if (!this.isLoaded) {
            this.isLoaded = true;
            this.loadMusicCategories();
        }
    }

    /**
     * Handles the cut request for the row at index. Another row that is playing is paused, then
     * this row becomes current and either is cut, downloaded with the "cut" tag, or marked -1 when
     * offline. Each case posts CutMusicEvent so the cut screen can follow the item.
     */
    @Override
    public final void onCutMusic(MusicInfo musicInfo, int index) {
        if (!ShPerfA.perf(new Object[]{musicInfo, new Integer(index)}, this, perfEntry, false, 209820, new Class[]{MusicInfo.class, int.class}, void.class).on) {
            if (this.hasCurrentMusic()) {
                MusicInfo playing = this.getCurrentMusic();
                // Only a different, playing row is paused. Tapping cut on the playing row keeps it
                // playing, though it is still redrawn.
                if (this.playingIndex != index && playing.isPlaying) {
                    if (this.musicPlayer != null) {
                        this.musicPlayer.pause();
                    }

                    playing.isPlaying = false;
                }

                this.loadMoreAdapter.notifyMusicItemChanged(this.playingIndex);
            }

            this.playingIndex = index;
            if (this.musicDownloader.isDownloaded(musicInfo)) {
                // Math.max keeps later states. Example: state 4 becomes 5 and the cut is started.
                // State 6 stays 6, so only the event is posted.
                musicInfo.state = Math.max(5, musicInfo.state);
                musicInfo.musicPath = this.musicDownloader.getMusicPath(musicInfo);
                this.isApplyMode = false;
                org.greenrobot.eventbus.EventBus.getDefault().post(new com.dalveren.sz.mediasdk.event.CutMusicEvent(musicInfo, this.playEventTag));
                if (musicInfo.state == 5) {
                    this.musicDownloader.cutMusic(musicInfo, index);
                }
            } else if (NetworkUtils.isNetworkAvailable()) {
                this.isApplyMode = false;
                // isApplyMode is cleared, so the finished download follows the play-in-place
                // branch of onMusicItemClick.
                musicInfo.state = 1;
                musicInfo.isPlaying = false;
                musicInfo.loading = false;
                org.greenrobot.eventbus.EventBus.getDefault().post(new com.dalveren.sz.mediasdk.event.CutMusicEvent(musicInfo, this.playEventTag));
                this.musicDownloader.download(musicInfo, index, this.globalConfig == null ? "" : this.globalConfig.getJobId(), "cut", "music_library_page", this.globalConfig == null ? "" : com.dalveren.sz.mediasdk.util.track.TrackPageUtils.getPrePage(this.globalConfig.getJobId(), this.trackPageId));
            } else {
                musicInfo.state = -1;
                org.greenrobot.eventbus.EventBus.getDefault().post(new com.dalveren.sz.mediasdk.event.CutMusicEvent(musicInfo, this.playEventTag));
                com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils.showToast(this.getActivity(), R.string.media_sdk_toast_network_error);
            }
        }
    }

    /**
     * Receives taps from the category header and opens the full category list or a single
     * category's music list. Each method resolves the fragment through the weak reference and does
     * nothing when it is gone.
     */
    public final class CategoryCallback implements SSZMusicCategoryListView.Callback {
        public static IAFz3z perfEntry;
        public final WeakReference<SSZRemoteMusicFragment> fragmentRef = new WeakReference<>(SSZRemoteMusicFragment.this);

        /**
         * Opens SSZMusicCategoryListActivity with the fragment's config, category, video data and
         * last selection. It uses startActivityForResult on the host activity with request code
         * 113, so the result goes to that activity.
         */
        @Override
        public final void openCategoryList() {
            if (ShPerfC.checkNotNull(SSZRemoteMusicFragment.CategoryCallback.perfEntry) && ShPerfC.on(new Object[0], this, SSZRemoteMusicFragment.CategoryCallback.perfEntry, false, 209711, new Class[0], void.class)) {
                ShPerfC.perf(new Object[0], this, SSZRemoteMusicFragment.CategoryCallback.perfEntry, false, 209711, new Class[0], void.class);
                return;
            }
            if (this.fragmentRef.get() != null) {
                SSZRemoteMusicFragment fragment = this.fragmentRef.get();
                IAFz3z perfEntry = SSZRemoteMusicFragment.perfEntry;
                if (!ShPerfA.perf(new Object[]{fragment}, null, SSZRemoteMusicFragment.perfEntry, true, 209859, new Class[]{SSZRemoteMusicFragment.class}, void.class).on) {
                    Objects.requireNonNull(fragment);
                    if (ShPerfC.checkNotNull(SSZRemoteMusicFragment.perfEntry) && ShPerfC.on(new Object[0], fragment, SSZRemoteMusicFragment.perfEntry, false, 209840, new Class[0], void.class)) {
                        ShPerfC.perf(new Object[0], fragment, SSZRemoteMusicFragment.perfEntry, false, 209840, new Class[0], void.class);
                    } else {
                        ComponentActivity activity = fragment.getActivity();
                        SSZMediaGlobalConfig config = fragment.globalConfig;
                        String categoryId = fragment.categoryId;
                        long videoDuration = fragment.videoDuration;
                        TrimVideoParams videoParams = fragment.trimVideoParams;
                        MusicInfo musicInfo = fragment.lastSelectMusic;
                        ArrayList<SSZMediaMusicCategory> globalCategories = fragment.musicCategories;
                        String trackPageId = com.dalveren.sz.mediasdk.util.track.TrackPageUtils.getPrePage(config.getJobId(), fragment.trackPageId);
                        if (ShPerfC.checkNotNull(SSZMusicCategoryListActivity.perfEntry)) {
                            Object[] args = {activity, config, categoryId, new Long(videoDuration), videoParams, musicInfo, globalCategories, trackPageId};
                            IAFz3z categoryPerfEntry = SSZMusicCategoryListActivity.perfEntry;
                            Class[] types = new Class[8];
                            types[0] = Activity.class;
                            types[1] = SSZMediaGlobalConfig.class;
                            types[2] = String.class;
                            Class longType = types[3] = long.class;
                            types[4] = TrimVideoParams.class;
                            types[5] = MusicInfo.class;
                            types[6] = ArrayList.class;
                            types[7] = String.class;
                            if (ShPerfC.on(args, null, categoryPerfEntry, true, 209828, types, void.class)) {
                                ShPerfC.perf(new Object[]{activity, config, categoryId, new Long(videoDuration), videoParams, musicInfo, globalCategories, trackPageId}, null, SSZMusicCategoryListActivity.perfEntry, true, 209828, new Class[]{Activity.class, SSZMediaGlobalConfig.class, String.class, longType, TrimVideoParams.class, MusicInfo.class, ArrayList.class, String.class}, void.class);
                                return;
                            }
                        }

                        // These extra keys are read by the category list activity and differ from
                        // this fragment's own argument keys.
                        Intent intent = new Intent(activity, SSZMusicCategoryListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("global_config", config);
                        bundle.putLong("video_duration", videoDuration);
                        bundle.putParcelable("video_trim_params", videoParams);
                        bundle.putString("category_id", categoryId);
                        bundle.putString("prePage", trackPageId);
                        bundle.putParcelable("last_select_music", musicInfo);
                        bundle.putSerializable("category_list", globalCategories);
                        intent.putExtras(bundle);
                        activity.startActivityForResult(intent, 113);
                    }
                }
            }
        }

        /**
         * Opens SSZMusicListActivity for the tapped category, using its id and name. The index is
         * only passed to the hooks.
         */
        @Override
        public final void openMusicList(int index, SSZMediaMusicCategory category) {
            if (ShPerfC.checkNotNull(SSZRemoteMusicFragment.CategoryCallback.perfEntry)) {
                Object[] args = {new Integer(index), category};
                IAFz3z perfEntry = SSZRemoteMusicFragment.CategoryCallback.perfEntry;
                Class[] types = new Class[2];
                Class intType = types[0] = int.class;
                types[1] = SSZMediaMusicCategory.class;
                if (ShPerfC.on(args, this, perfEntry, false, 209708, types, void.class)) {
                    ShPerfC.perf(new Object[]{new Integer(index), category}, this, SSZRemoteMusicFragment.CategoryCallback.perfEntry, false, 209708, new Class[]{intType, SSZMediaMusicCategory.class}, void.class);
                    return;
                }
            }
            if (this.fragmentRef.get() != null) {
                SSZRemoteMusicFragment remoteMusicFragment = this.fragmentRef.get();
                if (ShPerfC.checkNotNull(SSZRemoteMusicFragment.perfEntry)) {
                    Object[] args = {remoteMusicFragment, new Integer(index), category};
                    IAFz3z perfEntry = SSZRemoteMusicFragment.perfEntry;
                    Class[] types = new Class[3];
                    types[0] = SSZRemoteMusicFragment.class;
                    Class intType = types[1] = int.class;
                    types[2] = SSZMediaMusicCategory.class;
                    if (ShPerfC.on(args, null, perfEntry, true, 209858, types, void.class)) {
                        ShPerfC.perf(new Object[]{remoteMusicFragment, new Integer(index), category}, null, SSZRemoteMusicFragment.perfEntry, true, 209858, new Class[]{SSZRemoteMusicFragment.class, intType, SSZMediaMusicCategory.class}, void.class);
                        return;
                    }
                }
                Objects.requireNonNull(remoteMusicFragment);
                if (!ShPerfA.perf(new Object[]{new Integer(index), category}, remoteMusicFragment, SSZRemoteMusicFragment.perfEntry, false, 209841, new Class[]{int.class, SSZMediaMusicCategory.class}, void.class).on) {
                    SSZMusicListActivity.start(remoteMusicFragment.getActivity(), category.getId(), remoteMusicFragment.globalConfig, remoteMusicFragment.trimVideoParams, remoteMusicFragment.videoDuration, remoteMusicFragment.lastSelectMusic, category.getName());
                }
            }
        }
    }
}
