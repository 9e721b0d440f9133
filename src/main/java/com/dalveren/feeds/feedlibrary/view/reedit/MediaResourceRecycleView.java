/*
 * Shows a post's media as preview entries in this RecyclerView and turns item clicks into a
 * media-selection callback. bindContent treats type 1 as video and builds a single preview. Any
 * other type builds one preview per image. Each branch creates a new adapter (mode 2 for video, 1
 * for images), gives it the content and the preview list, and sets it on the view. It then
 * attaches the listener that reports "video" or "image".
 */
package com.dalveren.feeds.feedlibrary.view.reedit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.feeds.feedlibrary.data.entity.CreatePostPreviewEntity;
import com.dalveren.feeds.feedlibrary.post.edit.Content;
import com.dalveren.feeds.feedlibrary.post.edit.Image;
import com.dalveren.feeds.feedlibrary.post.edit.Video;
import com.dalveren.feeds.feedlibrary.util.MediaUrlUtil;

import java.util.ArrayList;
import java.util.List;

public final class MediaResourceRecycleView extends RecyclerView {

    public interface OnMediaSelectedListener {
        void onMediaSelected(String type);
    }

    public void bindContent(Content mContent, int type,
            OnMediaSelectedListener listener) {
        if (type == 1) {
            // 视频
            MediaResourcesAdapter adapter = new MediaResourcesAdapter(getContext(), 2);
            adapter.setContent(mContent);
            Video video = mContent.getVideo();
            String videoUrl = mContent.getVideo_url();
            // The cover is re-edit show URL 0 and the thumbnail is URL 1, so a non-null list needs
            // two entries. A null video or a null list resolves null for both.
            String videoCover = MediaUrlUtil.resolve(
                    video != null && video.getReedit_show_urls() != null ? video
                            .getReedit_show_urls().get(0) : null);
            String thumbCover = MediaUrlUtil.resolve(
                    video != null && video.getReedit_show_urls() != null ? video
                            .getReedit_show_urls().get(1) : null);
            List<CreatePostPreviewEntity> list = ReeditListHelper.listOf(
                    new CreatePostPreviewEntity(videoUrl, videoCover, thumbCover));
            adapter.setData(list);
            setAdapter(adapter);
            adapter.itemClickListener = new VideoClickListener(listener);
        } else {
            // 图片
            MediaResourcesAdapter mAdapter = new MediaResourcesAdapter(getContext(), 1);
            mAdapter.setContent(mContent);
            Image[] image = mContent.getImages();
            // With null or empty images nothing is set, so the view keeps its previous adapter and
            // listener.
            if (image != null && image.length != 0) {
                ArrayList<CreatePostPreviewEntity> list = new ArrayList<>();
                for (Image it : image) {
                    String url = MediaUrlUtil.resolve(it.getImage_url());
                    // An image without re-edit show URLs passes null to resolve for its show URL.
                    String show = MediaUrlUtil
                            .resolve(it.getReedit_show_urls() != null ? it.getReedit_show_urls().get(0) : null);
                    list.add(new CreatePostPreviewEntity(url, show));
                }
                mAdapter.setData(list);
                setAdapter(mAdapter);
                mAdapter.itemClickListener = new ImageClickListener(listener);
            }
        }

    }

    public MediaResourceRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaResourceRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
