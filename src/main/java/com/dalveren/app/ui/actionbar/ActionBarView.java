package com.dalveren.app.ui.actionbar;

import android.content.Context;
import android.widget.FrameLayout;

/** A screen's action bar, drawn from its builder: its title, and whether it overlays the content. */
public abstract class ActionBarView extends FrameLayout {

    /** How an action bar looks. Style 1 overlays the content; others sit above it. */
    public static class ActionBarBuilder {
        public int style;
        public boolean hideShadow;
        public String title = "";
    }

    protected ActionBarBuilder builder;

    public ActionBarView(Context context, ActionBarBuilder builder) {
        super(context);
        this.builder = builder;
    }

    public void setBuilder(ActionBarBuilder builder) {
        this.builder = builder;
    }

    public boolean isOverlay() {
        return builder.style == 1;
    }

    /** Shows what the builder says. */
    public abstract void update();
}
