package com.dalveren.live.livestreaming.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.view.View;

import com.dalveren.live.livestreaming.databinding.ProductTimerTagBinding;
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;
import com.dalveren.live.livestreaming.feature.product.view.ProductCardView;
import com.dalveren.live.livestreaming.feature.product.view.ProductTimerTagView;
import com.dalveren.live.livestreaming.util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The product card: its rank badge, name, streaming price tag, loading state and one action at a time. */
@RunWith(RobolectricTestRunner.class)
public class ProductCardViewTest {

  @Test
  public void aStreamingPriceProductShowsItsBadgeNameAndCountdownUntilTheTagGoes() {
    ProductCardView card = new ProductCardView(Robolectric.setupActivity(ProductTimerCardTest.Host.class), null);
    card.showLoading();
    assertEquals(View.VISIBLE, card.viewBinding.loadingGroup.getVisibility());

    ProductInfoEntity info = new ProductInfoEntity();
    info.setId(12345);
    info.setName("Oolong tea");
    info.setPrice("120");
    info.setSp_flag(true);
    info.sp_end_time = TimeUtils.getCurrentTime() + 2_000L;
    card.bind(info);

    assertEquals("9999+", card.viewBinding.tvProductSort.getText().toString());
    assertEquals("Oolong tea", card.viewBinding.tvName.getText().toString());
    assertEquals(View.VISIBLE, card.viewBinding.dataGroup.getVisibility());
    assertEquals(View.GONE, card.viewBinding.loadingGroup.getVisibility());
    ProductTimerTagView tag = card.viewBinding.tvStreamingPriceTag;
    ProductTimerTagBinding tagBinding = ProductTimerTagView.accessMBTestViewBinding(tag);
    assertEquals("00:00:02", tagBinding.tvTimer.getText().toString());
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    // the streaming price ran out: the card's tag goes
    assertEquals(View.GONE, tag.getVisibility());
  }

  @Test
  public void aPriceRangeKeepsTheStyleOfItsUpperEnd() {
    ProductCardView card = new ProductCardView(Robolectric.setupActivity(ProductTimerCardTest.Host.class), null);
    ProductInfoEntity info = new ProductInfoEntity();
    info.setPrice_min("10");
    info.setPrice_max("20");
    card.bind(info);

    CharSequence price = card.viewBinding.tvDiscount.getText();
    assertEquals("$10 ~ $20", price.toString());
    assertTrue(price instanceof Spanned);
    assertEquals(1, ((Spanned) price).getSpans(price.length() - 1, price.length(), CharacterStyle.class).length);
  }

  @Test
  public void oneActionAtATimeAndTheShowingTagHasNoBackground() {
    ProductCardView card = new ProductCardView(Robolectric.setupActivity(ProductTimerCardTest.Host.class), null);
    card.setOnlyOneButtonShow(4);
    assertEquals(View.VISIBLE, card.viewBinding.ivProductCardAddCart.getVisibility());
    assertEquals(View.GONE, card.viewBinding.tvAskHostOrShow.getVisibility());
    card.setOnlyOneButtonShow(1);
    assertEquals(View.GONE, card.viewBinding.ivProductCardAddCart.getVisibility());
    assertEquals(View.VISIBLE, card.viewBinding.tvAskedOrShowing.getVisibility());

    card.setAskedOrShowingText("Showing");
    assertEquals(null, card.viewBinding.tvAskedOrShowing.getBackground());
    card.setAskedOrShowingText("Asked");
    assertEquals(true, card.viewBinding.tvAskedOrShowing.getBackground() != null);
  }
}
