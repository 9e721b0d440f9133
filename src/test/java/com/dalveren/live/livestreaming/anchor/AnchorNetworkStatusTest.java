package com.dalveren.live.livestreaming.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dalveren.live.livestreaming.anchor.network.view.AnchorNetworkStatusDialogFragment;
import com.dalveren.live.livestreaming.anchor.network.view.NetworkStatusItem;
import com.dalveren.live.livestreaming.anchor.pusher.NetworkQuality;
import com.dalveren.live.livestreaming.anchor.view.NetworkStatusView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The anchor's network status: the legend dialog and the status pill of the live page. */
@RunWith(RobolectricTestRunner.class)
public class AnchorNetworkStatusTest {

  private final FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);

  @Test
  public void theLegendShowsTheThreeStatesAndItsButtonClosesIt() {
    AnchorNetworkStatusDialogFragment dialog = new AnchorNetworkStatusDialogFragment();
    dialog.show(activity.getSupportFragmentManager(), "network");
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("Network connection status", dialog.mViewBinding.tvTitle.getText().toString());
    assertEquals(3, dialog.getAdapter().getItemCount());
    assertEquals("Unstable", ((NetworkStatusItem) dialog.getAdapter().getItems().get(1)).getText());
    // the three short labels fit in one row, so the legend is no grid
    assertFalse(dialog.mViewBinding.rvNetworkStatus.getLayoutManager() instanceof GridLayoutManager);

    assertTrue(dialog.mViewBinding.tvButton.performClick());
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.getSupportFragmentManager().findFragmentByTag("network") == null);
  }

  @Test
  public void thePillFollowsTheQualityAndHidesOnAnUnknownOne() {
    NetworkStatusView pill = new NetworkStatusView(activity, null);
    pill.setNetworkStatus(NetworkQuality.Well.getValue());
    assertEquals(View.VISIBLE, pill.getVisibility());
    assertEquals("Good", pill.getMViewBinding().tvNetworkStatus.getText().toString());
    pill.setNetworkStatus(NetworkQuality.Disconnected.getValue());
    assertEquals("Lost", pill.getMViewBinding().tvNetworkStatus.getText().toString());
    pill.setNetworkStatus(-1);
    assertEquals(View.GONE, pill.getVisibility());
  }
}
