/*
 * Runnable that hides the image search hint with GONE, so it stops taking layout space.
 */
package com.dalveren.app.camera;

import android.view.View;

public final class HideHintRunnable implements Runnable {
  public final ImageSearchHint hint;

  public HideHintRunnable(ImageSearchHint hint) {
    this.hint = hint;
  }

  @Override
  public final void run() {
    hint.setVisibility(View.GONE);
  }
}
