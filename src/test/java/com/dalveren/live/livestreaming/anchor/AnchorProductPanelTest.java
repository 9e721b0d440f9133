package com.dalveren.live.livestreaming.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dalveren.live.livestreaming.anchor.product.AnchorProductPanel;
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoForAnchorEntity;
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator;
import com.dalveren.liveserver.LiveServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The host's product panel against the live server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AnchorProductPanelTest {

  private final List<String> shown = new ArrayList<>();

  @Before
  public void startServer() throws Exception {
    LiveServer server = LiveServer.start();
    System.setProperty(ApiServiceGenerator.SERVER_SETTING, server.url());
    server.addItem(7, 11, "Mug", "120");
    server.addItem(7, 12, "Cap", "80");
  }

  @After
  public void clearSettings() {
    System.clearProperty(ApiServiceGenerator.SERVER_SETTING);
  }

  private AnchorProductPanel show(AnchorProductPanel.State state) {
    Bundle args = new Bundle();
    args.putLong("key_session_id", 7L);
    AnchorProductPanel panel = AnchorProductPanel.newInstance(args);
    panel.setState(state);
    panel.listener = (product, products) -> shown.add(product.getName() + " of " + products.size());
    panel.callback = product -> shown.add("show " + product.getName());
    panel.showInActivity(Robolectric.setupActivity(FragmentActivity.class));
    for (long end = System.currentTimeMillis() + 10_000;
        (panel.adapter == null || panel.adapter.getItemCount() < 2) && System.currentTimeMillis() < end; ) {
      shadowOf(Looper.getMainLooper()).idle();
    }
    panel.recyclerView.measure(0, 0);
    panel.recyclerView.layout(0, 0, 1000, 2000);
    return panel;
  }

  private static View row(AnchorProductPanel panel, int position) {
    return panel.recyclerView.findViewHolderForAdapterPosition(position).itemView;
  }

  @Test
  public void whilePushingTheHostAddsProductsAndShowsEachToTheViewers() {
    AnchorProductPanel panel = show(AnchorProductPanel.State.pushing);
    assertTrue(panel.isShowing);
    assertEquals(2, panel.adapter.getItemCount());
    assertEquals(View.VISIBLE, panel.headerView.findViewById(com.dalveren.tw.dfpluginshopee7.R.id.btn_add).getVisibility());

    row(panel, 1).findViewById(com.dalveren.tw.dfpluginshopee7.R.id.btn_show_product).performClick();
    row(panel, 0).performClick();
    assertEquals(List.of("show Cap", "Mug of 2"), shown);
  }

  @Test
  public void inPreviewTheListOffersNeitherAddingNorShowing() {
    AnchorProductPanel panel = show(AnchorProductPanel.State.preview);
    assertEquals(View.GONE, panel.headerView.findViewById(com.dalveren.tw.dfpluginshopee7.R.id.btn_add).getVisibility());
    assertEquals(View.GONE, row(panel, 0).findViewById(com.dalveren.tw.dfpluginshopee7.R.id.btn_show_product).getVisibility());
    panel.dismiss();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(panel.isShowing);
  }
}
