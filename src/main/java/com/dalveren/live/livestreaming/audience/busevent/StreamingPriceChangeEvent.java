/*
 * Carries the product info whose price changed; serializable and kept by @Keep from shrinking.
 */
package com.dalveren.live.livestreaming.audience.busevent;

import androidx.annotation.Keep;

import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;

import java.io.Serializable;

@Keep
public class StreamingPriceChangeEvent implements Serializable {

  /**
   * Leaves infoEntity null, so getInfoEntity returns null for events built this way.
   */
  public StreamingPriceChangeEvent() {
  }

  public StreamingPriceChangeEvent(ProductInfoEntity infoEntity) {
    this.infoEntity = infoEntity;
  }

  private ProductInfoEntity infoEntity;

  public ProductInfoEntity getInfoEntity() {
    return infoEntity;
  }
}
