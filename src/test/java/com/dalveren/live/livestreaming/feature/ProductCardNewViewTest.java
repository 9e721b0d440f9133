package com.dalveren.live.livestreaming.feature;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dalveren.live.livestreaming.databinding.PromotionPspLabelTimerBinding;
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;
import com.dalveren.live.livestreaming.feature.product.data.ProductLabel;
import com.dalveren.live.livestreaming.feature.product.view.ProductCardNewView;
import com.dalveren.live.livestreaming.feature.product.view.optimization.view.PromotionPspLabelTimerView;
import com.dalveren.live.livestreaming.feature.voucher.data.entity.PromotionLabelEntity;
import com.dalveren.live.livestreaming.util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** The anchor screen's product card with an ongoing platform stream price. */
@RunWith(RobolectricTestRunner.class)
public class ProductCardNewViewTest {

  @Test
  public void anOngoingPlatformPriceShowsItsTagStockAndCountdownUntilTheTagGoes() {
    ProductCardNewView card = new ProductCardNewView(Robolectric.setupActivity(ProductTimerCardTest.Host.class), null);
    card.showLoading();
    ProductInfoEntity info = new ProductInfoEntity();
    info.setId(7);
    info.setName("Oolong tea");
    ProductLabel label = new ProductLabel();
    label.labels = Collections.singletonList(
        new PromotionLabelEntity(4, "", 0L, TimeUtils.getCurrentTime() + 2_000L, 1200L, null, "99", 0L));
    info.setLabel(label);
    card.bindProduct(info);

    assertEquals("7", card.mViewBinding.tvProductSort.getText().toString());
    assertEquals("Oolong tea", card.mViewBinding.tvName.getText().toString());
    assertEquals(View.VISIBLE, card.mViewBinding.dataGroup.getVisibility());
    assertEquals(View.GONE, card.mViewBinding.loadingRetryGroup.getVisibility());
    assertEquals(View.GONE, card.mViewBinding.tvStreamingPriceTag.getVisibility());
    PromotionPspLabelTimerView psp = card.mViewBinding.pspStreamingPriceTag;
    PromotionPspLabelTimerBinding tag = PromotionPspLabelTimerView.accessMViewBinding(psp);
    assertEquals(View.VISIBLE, psp.getVisibility());
    assertEquals("Live price", tag.tvStreamingPrice.getText().toString());
    assertEquals("1,200 left", tag.tvLeftCount.getText().toString());
    assertEquals("00:00:02", tag.tvTimer.getText().toString());
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    // the platform price ran out: the card's tag goes
    assertEquals(View.GONE, psp.getVisibility());
  }

  @Test
  public void aProductWithoutLabelsHidesThePriceTagOfTheProductBoundBefore() {
    ProductCardNewView card = new ProductCardNewView(Robolectric.setupActivity(ProductTimerCardTest.Host.class), null);
    ProductInfoEntity priced = new ProductInfoEntity();
    priced.setId(7);
    priced.sp_end_time = TimeUtils.getCurrentTime() + 60_000L;
    ProductLabel label = new ProductLabel();
    label.labels = Collections.singletonList(new PromotionLabelEntity(1, "", 0L, 0L, 5L, null, "", 0L));
    priced.setLabel(label);
    card.bindProduct(priced);
    assertEquals(View.VISIBLE, card.mViewBinding.tvStreamingPriceTag.getVisibility());

    ProductInfoEntity plain = new ProductInfoEntity();
    plain.setId(8);
    card.bindProduct(plain);

    assertEquals(View.GONE, card.mViewBinding.tvStreamingPriceTag.getVisibility());
    assertEquals(View.GONE, card.mViewBinding.pspStreamingPriceTag.getVisibility());
  }
}
