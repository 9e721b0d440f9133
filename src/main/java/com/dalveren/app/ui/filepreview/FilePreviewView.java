package com.dalveren.app.ui.filepreview;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.common.ProgressController;
import com.dalveren.app.util.ImageTrackingHelper;

/** A file's preview in a screen, with what the screen's component injects into it. */
public class FilePreviewView extends FrameLayout {

    public ImageTrackingHelper imageTrackingHelper;
    public FilePreviewPresenter presenter;
    public ActionBarView actionBar;
    public Activity activity;
    public ProgressController progressController;

    public FilePreviewView(Context context) {
        super(context);
    }
}
