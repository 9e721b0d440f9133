package com.dalveren.app.ui.proxy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalveren.app.application.ShopeeApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkViewPoolLoaderTest {

  @Test
  public void onlyListedPagesUseThePoolOnceItIsReady() {
    ShopeeApplication app = ShopeeApplication.get();
    app.getSharedPreferences("stability_config", Context.MODE_PRIVATE).edit()
        .putString("app_performance.rn_deeplink_react_view_pool_v2",
            "{\"toggle\":true,\"enableRecover\":true,\"pageNames\":[\"PRODUCT_PAGE\"]}")
        .commit();
    assertFalse(DeepLinkViewPoolLoader.isPageEligible("PRODUCT_PAGE"));

    DeepLinkViewPoolLoader.INSTANCE.initViewPool(app);

    assertTrue(DeepLinkViewPoolLoader.isPageEligible("PRODUCT_PAGE"));
    assertFalse(DeepLinkViewPoolLoader.isPageEligible("CART"));
    assertTrue(DeepLinkViewPoolLoader.canRecover());
  }
}
