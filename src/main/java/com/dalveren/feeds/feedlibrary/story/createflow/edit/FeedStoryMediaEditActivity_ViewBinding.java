/*
 * ButterKnife binding that, when constructed, finds the required edit view in the source and
 * assigns it to the activity's field; unbind does nothing, so the target reference and field stay
 * set.
 */
package com.dalveren.feeds.feedlibrary.story.createflow.edit;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalveren.feeds.feedlibrary.R;

public class FeedStoryMediaEditActivity_ViewBinding implements Unbinder {
    private FeedStoryMediaEditActivity target;

    public FeedStoryMediaEditActivity_ViewBinding(FeedStoryMediaEditActivity target, View source) {
        this.target = target;
        target.feedStoryMediaEditView = Utils.findRequiredViewAsType(source, R.id.feed_story_media_edit_view, "field 'feedStoryMediaEditView'", FeedStoryMediaEditView.class);

    }

    @Override
    public void unbind() {

    }
}
