/* Stand-in for the template renderer's list engine (README.md, "Stand-ins"): hears an image that the engine had loaded without a view. */
package com.dalveren.leego.renderv2.util;

import android.graphics.drawable.Drawable;

public interface ImageLoaderListener {

  void onImageLoaded(Drawable drawable);
}
