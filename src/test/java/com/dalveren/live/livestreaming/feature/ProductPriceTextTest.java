package com.dalveren.live.livestreaming.feature;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;

import com.dalveren.live.livestreaming.feature.product.ProductTextUtilKt;
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The price texts of the live pages' product cards. */
@RunWith(RobolectricTestRunner.class)
public class ProductPriceTextTest {

  private static ProductInfoEntity product(String price, String min, String max, String before) {
    ProductInfoEntity product = new ProductInfoEntity();
    product.setPrice(price);
    product.setPrice_min(min);
    product.setPrice_max(max);
    product.setPrice_before_discount(before);
    return product;
  }

  @Test
  public void aProductOfOnePriceShowsItGroupedWithItsStruckPriceBeforeTheDiscountUnlessTheSame() {
    ProductInfoEntity product = product("1200", "", "", "1500.50");
    assertEquals("$1,200", ProductTextUtilKt.getPriceText(product, null).toString());
    CharSequence before = ProductTextUtilKt.getPriceBeforeText(product);
    assertEquals("$1,500.5", before.toString());
    assertEquals(1, ((Spanned) before).getSpans(0, before.length(), Object.class).length);

    assertEquals("", ProductTextUtilKt.getPriceBeforeText(product("1200", "", "", "1200")).toString());
    // a negative price shows as none
    assertEquals("$0", ProductTextUtilKt.getPriceText(product("-5", "", "", ""), null).toString());
  }

  @Test
  public void aPriceRangeShowsBothBoundsOnTheFinalPriceTheMinimumElsewhereAndNoStruckPrice() {
    ProductInfoEntity product = product("100", "100", "2500", "3000");
    assertEquals("$100 ~ $2,500", ProductTextUtilKt.getFinalPriceText(product, null).toString());
    assertEquals("$100", ProductTextUtilKt.getPriceText(product, null).toString());
    assertEquals("", ProductTextUtilKt.getPriceBeforeText(product).toString());
    // equal bounds are one price
    assertEquals("$100", ProductTextUtilKt.getFinalPriceText(product("100", "100", "100", ""), null).toString());
  }

  @Test
  public void theCommissionShowsOnlyFromOnePercentAndTheRegionGivesThePriceTag() {
    assertEquals("Commission 5%", ProductTextUtilKt.commissionRateText(5000));
    assertEquals("", ProductTextUtilKt.commissionRateText(400));
    assertEquals("Live price", ProductTextUtilKt.getPriceTag());
  }
}
