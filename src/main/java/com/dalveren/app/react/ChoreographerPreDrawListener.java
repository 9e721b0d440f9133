/*
 * Pre-draw listener that, each time onPreDraw is called, posts the activity's frame callback to
 * run on the next frame.
 */
package com.dalveren.app.react;

import android.view.Choreographer;
import android.view.ViewTreeObserver;

public final class ChoreographerPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final ReactActivity3 activity;

    public ChoreographerPreDrawListener(ReactActivity3 reactActivity3) {
        this.activity = reactActivity3;
    }

    @Override
    public final boolean onPreDraw() {
        ReactActivity3 activity = this.activity;
        Choreographer choreographer = Choreographer.getInstance();
        choreographer.postFrameCallback(activity.frameCallback);
        // Returning true lets the pending draw go ahead; the listener only schedules work and
        // never cancels a draw.
        return true;
    }
}
