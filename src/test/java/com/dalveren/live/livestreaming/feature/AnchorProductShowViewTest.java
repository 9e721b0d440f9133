package com.dalveren.live.livestreaming.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;
import com.dalveren.live.livestreaming.feature.product.view.AnchorProductShowView;
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.liveserver.LiveServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The host's shown-product card: a product fills it, none shows the placeholder, and closing asks the server to show none. */
@RunWith(RobolectricTestRunner.class)
public class AnchorProductShowViewTest {

  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final AnchorProductShowView view = new AnchorProductShowView(activity, null);

  @After
  public void clearSettings() {
    System.clearProperty(ApiServiceGenerator.SERVER_SETTING);
  }

  private static ProductInfoEntity tea() {
    ProductInfoEntity tea = new ProductInfoEntity();
    tea.setId(3);
    tea.setItem_id(501);
    tea.setShop_id(7);
    tea.setName("Oolong tea");
    tea.setPrice("1234.50");
    return tea;
  }

  @Test
  public void aProductFillsTheCardAndNoneShowsThePlaceholder() {
    view.showProduct(tea());
    assertEquals(View.VISIBLE, view.productLayout.getVisibility());
    assertEquals(View.GONE, view.defaultLayout.getVisibility());
    assertEquals("3", view.indexText.getText().toString());
    assertTrue(view.priceText.getText().toString().endsWith("1,234.5"));
    assertEquals(501, view.getCurrentItemId());

    view.showProduct(null);
    assertEquals(View.GONE, view.productLayout.getVisibility());
    assertEquals(View.VISIBLE, view.defaultLayout.getVisibility());
    assertEquals(0, view.getCurrentItemId());
  }

  @Test
  public void closingAsksTheServerToShowNoneAndThePlaceholderComesBack() throws Exception {
    LiveServer server = LiveServer.start();
    System.setProperty(ApiServiceGenerator.SERVER_SETTING, server.url());
    StreamingSession.getInstance().streamingId = 9;
    view.showProduct(tea());

    view.closeButton.performClick();
    assertEquals(View.VISIBLE, view.loadingProgress.getVisibility());
    assertEquals(View.GONE, view.closeButton.getVisibility());
    for (long end = System.currentTimeMillis() + 10_000;
        view.closeButton.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end; ) {
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(View.GONE, view.loadingProgress.getVisibility());
    assertEquals(View.VISIBLE, view.defaultLayout.getVisibility());
    assertEquals(0, view.getCurrentItemId());
  }
}
