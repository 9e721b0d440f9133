/*
 * Carries a video aspect ratio, serializable and kept by @Keep; unlike the other events its value
 * can be changed after creation.
 */
package com.dalveren.live.livestreaming.audience.busevent;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class VideoRatioUpdateEvent implements Serializable {
  private float mRatio;

  public VideoRatioUpdateEvent(float ratio) {
    this.mRatio = ratio;
  }

  public float getRatio() {
    return mRatio;
  }

  public void setRatio(float ratio) {
    mRatio = ratio;
  }
}
