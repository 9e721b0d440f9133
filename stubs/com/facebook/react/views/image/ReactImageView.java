/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react.views.image;

import android.content.Context;
import android.widget.ImageView;

/** The native view of JavaScript's Image component: it shows the image of its source. */
public class ReactImageView extends ImageView {

  public ReactImageView(Context context, Object draweeControllerBuilder, Object callerContext) {
    super(context);
  }
}
