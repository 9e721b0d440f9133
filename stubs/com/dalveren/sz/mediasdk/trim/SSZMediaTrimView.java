// Stand-in for the maker's media SDK, which no registry serves: the called members only.
package com.dalveren.sz.mediasdk.trim;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.trim.trimframeview.MediaTrimFrameView;

/**
 * The media SDK's video trim view: its top bar, the video playing, and the range bar that chooses
 * the part kept. The left icon closes, the done icon or next button is done; the range's thumbs go
 * to the listener as they are dragged.
 */
public class SSZMediaTrimView extends LinearLayout {

    /** Hears what the user does to the range and the playback. */
    public interface TrimViewListener {
        void onFrameSelected(int position);

        void onProgressChanged(int position);

        void onThumbMoved(RangeSeekBarView.Thumb thumb);

        void onFrameScrolled();

        void onFrameTouched();

        void onPlayPaused();

        void onPlayStarted();
    }

    /** Hears the top bar's actions and the view's show. */
    public interface TrimViewActionListener {
        void onCanceled();

        void onDoneClick();

        void onCloseClick();

        void onTrackView();
    }

    public final VideoView playerView;
    public final MediaTrimFrameView frameView;
    public boolean wasPlaying;
    private final MediaTrimTopView topView;
    private final RangeSeekBarView rangeSeekBar;
    private TrimViewListener listener;
    private TrimViewActionListener action;
    private TrimVideoParams params;

    public SSZMediaTrimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        topView = new MediaTrimTopView(context);
        playerView = new VideoView(context);
        frameView = new MediaTrimFrameView(playerView);
        rangeSeekBar = new RangeSeekBarView(context, thumb -> {
            if (listener != null) {
                listener.onThumbMoved(thumb);
            }
        });
        addView(topView);
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(rangeSeekBar);
        topView.ivLeft.setOnClickListener(clicked -> action.onCloseClick());
        topView.getIvDone().setOnClickListener(clicked -> action.onDoneClick());
        topView.getTvNext().setOnClickListener(clicked -> action.onDoneClick());
    }

    public void setOnMediaTrimViewListener(TrimViewListener listener) {
        this.listener = listener;
    }

    public void setMediaTrimViewAction(TrimViewActionListener action) {
        this.action = action;
    }

    public MediaTrimTopView getMediaTrimTopView() {
        return topView;
    }

    /** Plays the video once it is ready, telling the listener. */
    public void initPlayer(Context context, String tag) {
        playerView.setOnPreparedListener(player -> {
            playerView.start();
            listener.onPlayStarted();
        });
    }

    public void setTrimVideoParams(TrimVideoParams params) {
        this.params = params;
        topView.ivLeft.setImageResource(params.getLeftResId());
        topView.getTvNext().setText(params.getButtonContent());
        playerView.setVideoPath(params.getVideoPath());
        // The view's show is told once it is on the screen.
        post(action::onTrackView);
    }

    /** The params with the range that the bar chooses now. */
    public TrimVideoParams getTrimVideoEditParam() {
        params.choose(rangeSeekBar.minBar.getProgress() / (float) RangeSeekBarView.STEPS,
                rangeSeekBar.maxBar.getProgress() / (float) RangeSeekBarView.STEPS);
        return params;
    }
}
