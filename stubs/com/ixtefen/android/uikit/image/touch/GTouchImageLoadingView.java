// Stand-in for the maker's UI kit, which no registry serves: the called members only.
package com.ixtefen.android.uikit.image.touch;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** An image that the user can zoom and move, shown while and after it loads. */
public class GTouchImageLoadingView extends FrameLayout {
  public final ImageView imageView;

  public GTouchImageLoadingView(Context context) {
    super(context);
    imageView = new ImageView(context);
    addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  public ImageView getActualImageView() {
    return imageView;
  }

  /** A tap on the image goes to the listener. */
  public void setImageOnTapListener(OnClickListener listener) {
    imageView.setOnClickListener(listener);
  }

  public void setImageBitmap(Bitmap bitmap) {
    imageView.setImageBitmap(bitmap);
  }

  /** Back to the whole image, unzoomed and unmoved. */
  public void resetZoom() {
    imageView.setScaleX(1f);
    imageView.setScaleY(1f);
    imageView.setTranslationX(0f);
    imageView.setTranslationY(0f);
  }
}
