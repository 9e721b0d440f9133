package com.dalveren.feeds.feedlibrary.view.reedit;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.feeds.common.imageloader.FeedImageLoader;
import com.dalveren.feeds.feedlibrary.adapter.CaptionTagListAdapter;
import com.dalveren.feeds.feedlibrary.data.entity.CreatePostPreviewEntity;
import com.dalveren.feeds.feedlibrary.post.edit.Content;

import java.util.ArrayList;
import java.util.List;

/**
 * The media of a post being edited, one square thumbnail each (type 1 pictures, 2 a video's
 * cover): the shown picture where the post has one, else the file; a tap is told with the entry.
 */
public class MediaResourcesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int THUMBNAIL_DP = 72;

    private final Context context;
    public final int type;
    public Content content;
    private final List<CreatePostPreviewEntity> data = new ArrayList<>();
    public CaptionTagListAdapter.ItemClickListener itemClickListener;

    public MediaResourcesAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setData(List<CreatePostPreviewEntity> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView thumbnail = new ImageView(context);
        int size = Math.round(THUMBNAIL_DP * context.getResources().getDisplayMetrics().density);
        thumbnail.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(thumbnail) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CreatePostPreviewEntity entity = data.get(position);
        String shown = TextUtils.isEmpty(entity.reeditPath) ? entity.path : entity.reeditPath;
        FeedImageLoader.ImageLoaderHolder.getImageLoader().with(context).load(shown)
                .into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.getAdapterPosition(), entity);
            }
        });
    }
}
