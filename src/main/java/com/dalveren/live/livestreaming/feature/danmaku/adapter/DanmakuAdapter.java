package com.dalveren.live.livestreaming.feature.danmaku.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.live.livestreaming.feature.danmaku.entity.DanmakuEntity;
import com.dalveren.live.livestreaming.feature.danmaku.presenter.DanmakuPresenter2;
import com.dalveren.live.livestreaming.feature.danmaku.spanable.SpanBuilder;
import com.dalveren.live.livestreaming.feature.danmaku.view.PublicScreenView;
import com.dalveren.live.livestreaming.feature.danmaku.view.RobotoSupportEmojiSeeMoreTextView;
import com.dalveren.tw.dfpluginshopee7.R;

import java.util.ArrayList;

/**
 * The public screen's comments, oldest first: each row shows the commenter's name and the comment,
 * folded to its first lines with a see-more tip when it is long.
 */
public class DanmakuAdapter extends RecyclerView.Adapter<DanmakuAdapter.DanmakuViewHolder> {

    public ArrayList<DanmakuEntity> messageList = new ArrayList<>();
    public HostIdProvider hostIdProvider;
    public PublicScreenView.DanmakuHeightCallback heightCallback;
    public boolean audience;

    public DanmakuAdapter(HostIdProvider hostIdProvider) {
        this.hostIdProvider = hostIdProvider;
    }

    public void addDanmaku(DanmakuEntity danmaku) {
        messageList.add(danmaku);
        notifyItemInserted(messageList.size() - 1);
    }

    public void clear() {
        messageList.clear();
        notifyDataSetChanged();
    }

    /** Lets go of the comments and of the screen's callbacks. */
    public void release() {
        clear();
        heightCallback = null;
    }

    @Override
    public int getItemCount() {
        return messageList == null ? 0 : messageList.size();
    }

    @Override
    public DanmakuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.live_streaming_item_danmaku, parent, false);
        return new DanmakuViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(DanmakuViewHolder holder, int position) {
        DanmakuEntity danmaku = messageList.get(position);
        holder.danmaku = danmaku;
        // The host's own comments count as the host's even when the server doesn't mark them.
        boolean fromHost = danmaku.isAnchorMessage()
                || (hostIdProvider != null && danmaku.getUid() == hostIdProvider.getHostId());
        holder.contentTextView.setTextWithPosition(SpanBuilder.buildComment(holder.itemView.getContext(),
                fromHost, danmaku.getNickname(), danmaku.getContent(), true,
                danmaku.getMessageType() == 102, danmaku.getMessageType() == 201), position);
    }

    /** One comment's row. */
    public static class DanmakuViewHolder extends RecyclerView.ViewHolder {

        public final RobotoSupportEmojiSeeMoreTextView contentTextView;
        public final DanmakuAdapter adapter;
        public DanmakuEntity danmaku;
        public PublicScreenView.DanmakuHeightCallback heightCallback;

        public DanmakuViewHolder(View view, DanmakuAdapter adapter) {
            super(view);
            this.adapter = adapter;
            contentTextView = view.findViewById(R.id.danmaku_content);
            heightCallback = adapter.heightCallback;
            contentTextView.setOnSeeMoreTextViewCallback(new DanmakuPresenter2(this));
        }

        /** Whether the screen is a viewer's rather than the host's. */
        public boolean isAudience() {
            return adapter.audience;
        }
    }

    /** Hears the list's data. */
    public interface DataListener {
    }

    /** Hears which comments the list has shown. */
    public interface ExposeListener {
    }

    /** Tells the list who hosts the room. */
    public interface HostIdProvider {
        long getHostId();
    }
}
