package com.dalveren.sz.mediasdk.music;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.bgm.MusicDownloadManager;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.tw.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The rows of a music list: each piece's title and length, a tap on it to play or pause, and its
 * "Use" and "Cut" buttons, all handed to the callback. A row shows its state: playing, loading,
 * downloaded.
 */
public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.RowHolder> {

    public interface Callback {
        void onPlayClick(boolean newSelection, MusicInfo clickTarget, int currentIndex);

        void onUseMusicClick(MusicInfo clickTarget, int currentIndex);

        void onCutMusic(MusicInfo musicInfo, int index);
    }

    static final class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final Button use;
        final Button cut;

        RowHolder(LinearLayout row) {
            super(row);
            title = (TextView) row.getChildAt(0);
            use = (Button) row.getChildAt(1);
            cut = (Button) row.getChildAt(2);
        }
    }

    public final ArrayList<MusicInfo> musicList = new ArrayList<>();
    public String jobId;
    public Callback callback;
    public long minDuration;
    private final MediaTrackReporter trackReporter;
    private final MusicDownloadManager downloader;
    private final int tabIndex;
    private boolean exposureReported;

    public MusicListAdapter(MediaTrackReporter trackReporter, RecyclerView recyclerView, MusicDownloadManager downloader, int tabIndex) {
        this.trackReporter = trackReporter;
        this.downloader = downloader;
        this.tabIndex = tabIndex;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(new TextView(parent.getContext()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button use = new Button(parent.getContext());
        use.setText(R.string.media_sdk_music_use);
        row.addView(use);
        Button cut = new Button(parent.getContext());
        cut.setText(R.string.media_sdk_music_cut);
        row.addView(cut);
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        MusicInfo music = musicList.get(position);
        String state = music.loading ? " …" : music.isPlaying ? " ▶" : downloader.isDownloaded(music) ? " ✓" : "";
        holder.title.setText(music.title + " " + music.duration + "s" + state);
        holder.title.setOnClickListener(v -> callback.onPlayClick(!music.isPlaying, music, holder.getAdapterPosition()));
        holder.use.setOnClickListener(v -> callback.onUseMusicClick(music, holder.getAdapterPosition()));
        holder.cut.setOnClickListener(v -> callback.onCutMusic(music, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    public void setExposureReported(boolean exposureReported) {
        this.exposureReported = exposureReported;
    }

    /** Reports once each piece that is on screen and was not reported before (its id joins reportedIds). */
    public void reportExposure(RecyclerView recyclerView, List<MusicInfo> list, HashSet<String> reportedIds, String jobId, String prePage) {
        if (exposureReported || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        exposureReported = true;
        LinearLayoutManager layout = (LinearLayoutManager) recyclerView.getLayoutManager();
        int headers = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount() - list.size();
        for (int i = layout.findFirstVisibleItemPosition() - headers; i <= layout.findLastVisibleItemPosition() - headers; i++) {
            if (i >= 0 && i < list.size() && reportedIds.add(list.get(i).musicId)) {
                trackReporter.reportPageState(jobId, "music_impression " + list.get(i).musicId, tabIndex);
            }
        }
    }
}
