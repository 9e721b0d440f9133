/* Stand-in for the maker's video engine (README.md, "Stand-ins"): the view a preview draws in; here it stays blank. */
package com.dalveren.sz.videoengine.view;

import android.content.Context;
import android.view.View;

public class VideoPreviewView extends View {
    public VideoPreviewView(Context context) {
        super(context);
    }
}
