package com.dalveren.feeds.feedlibrary.timedpost;

import com.dalveren.feeds.feedlibrary.data.entity.CaptionTagEntity;

/** Hears what the user does with a suggestion of the list: picks it, or deletes it. */
public interface HashTagActionCallback {
    void onItemClicked(int position, CaptionTagEntity item);

    void onDeleteClicked(int position, CaptionTagEntity captionTagEntity);
}
