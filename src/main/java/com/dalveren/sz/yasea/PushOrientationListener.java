package com.dalveren.sz.yasea;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Follows how the anchor holds the phone: when auto-rotation is on and the phone turns to another
 * quarter (0, 90, 180 or 270 degrees), the publisher's picture turns with it.
 */
class PushOrientationListener extends OrientationEventListener {

    private final SSZCameraPublisher publisher;
    private final boolean autoRotate;
    private int lastOrientation = -1;

    PushOrientationListener(Context context, SSZCameraPublisher publisher, boolean autoRotate) {
        super(context);
        this.publisher = publisher;
        this.autoRotate = autoRotate;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (!autoRotate || orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        int quarter = ((orientation + 45) / 90 % 4) * 90;
        if (quarter != lastOrientation) {
            lastOrientation = quarter;
            publisher.updateMobileOrientation(quarter);
        }
    }
}
