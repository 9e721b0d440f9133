package com.drakeet.multitype;

import android.graphics.drawable.Drawable;

/**
 * The app's target of an image load (outlined by its build into this library's package): told
 * when the load starts, when the image is ready, when it failed and when it was cleared.
 */
public interface d {
    /** The load starts. */
    void a();

    /** The image of the model is ready. */
    void c(Object model, Object resource);

    /** The load of the model failed. */
    void e(Object model, Drawable errorDrawable);

    /** The load of the model was cleared. */
    void g(Object model, Drawable placeholderDrawable);
}
