/*
 * Forwards image requests to a pluggable IImageLoaderAdapter and keeps a map of image manifests
 * looked up by key. Instances come only from build, which stores the application context rather
 * than the one passed in. Until setImageLoaderAdapter is called, both getBitmap overloads return
 * without loading anything or invoking the callback.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.helper;

import android.content.Context;
import android.widget.ImageView;

import com.dalveren.leego.render.common.IImageLoaderAdapter;
import com.dalveren.leego.render.common.ImageListener;
import com.dalveren.leego.render.common.VVImageOptions;

import java.util.Map;

public class ImageLoader {
  private static final String TAG = "ImageLoader_TMTEST";
  private Map<String, Map<String, Object>> imgManifests;
  private IImageLoaderAdapter mImageLoaderAdapter;
  private Context mContext;

  /**
   * Holding the application context keeps the loader from retaining a passed Activity or other
   * short-lived context.
   */
  private ImageLoader(Context context) {
    this.mContext = context.getApplicationContext();
  }

  /**
   * Wraps configWidth and configHeight into a fresh VVImageOptions, while the width and height
   * strings are passed through unchanged.
   */
  public void getBitmap(String imageUrl, String width, String height, int configWidth, int configHeight, ImageView view, ImageListener callback) {
    if (this.mImageLoaderAdapter == null) {
      return;
    }

    VVImageOptions options = new VVImageOptions();
    options.width = configWidth;
    options.height = configHeight;

    this.getBitmap(imageUrl, width, height, options, view, callback);
  }

  public Map<String, Object> getImageManifest(String key) {
    if (this.imgManifests == null) {
      return null;
    }
    return this.imgManifests.get(key);
  }

  public void getBitmap(String imageUrl, String width, String height, VVImageOptions opt, ImageView view, ImageListener callback) {
    if (this.mImageLoaderAdapter != null) {
      this.mImageLoaderAdapter.getBitmap(imageUrl, width, height, opt, view, callback);
    }
  }

  public  static ImageLoader build(Context context) {
    return new ImageLoader(context);
  }

  public void setImageLoaderAdapter(IImageLoaderAdapter adapter) {
    this.mImageLoaderAdapter = adapter;
  }

  public void setImageManifests(Map<String, Map<String, Object>> manifests) {
    this.imgManifests = manifests;
  }
}
