package com.dalveren.sz.photoedit.editor;

import android.graphics.PointF;

class Vector2D extends PointF {

    public Vector2D() {}

    /**
     * Calculates the angle between two vectors in degrees.
     */
    public static float angleBetween(Vector2D vA, Vector2D vB) {
        // Both arguments are normalized in place, so the caller's vectors are changed.
        vA.normalize();
        vB.normalize();
        // Result lies in (-360, 360) degrees; for example, A=(1,0) and B=(0,1) give 90.
        return (float) ((Math.atan2(vB.y, vB.x) - Math.atan2(vA.y, vA.x)) * (180.0 / Math.PI));
    }

    /**
     * Normalizes the {@link Vector2D}.
     */
    public void normalize() {
        // A zero-length vector gives NaN components, since 0/0 is NaN.
        final float vectorLength = (float) Math.sqrt(x * x + y * y);
        x /= vectorLength;
        y /= vectorLength;
    }
}
