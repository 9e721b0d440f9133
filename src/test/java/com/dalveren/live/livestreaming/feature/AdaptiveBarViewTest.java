package com.dalveren.live.livestreaming.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.dalveren.live.livestreaming.feature.bottomview.BottomFeatureItem;
import com.dalveren.live.livestreaming.feature.bottomview.IBottomView;
import com.dalveren.live.livestreaming.feature.bottomview.entrance.AdaptiveBarView;
import com.dalveren.tw.dfpluginshopee7.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The host's bottom bar of feature entrances, in the preview and in the live room. */
@RunWith(RobolectricTestRunner.class)
public class AdaptiveBarViewTest {

  private final List<String> actions = new ArrayList<>();
  private AdaptiveBarView bar;

  @Before
  public void showBar() {
    BottomFeatureItem.resetAllFeature();
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    bar = new AdaptiveBarView(activity, null);
    activity.setContentView(bar);
    bar.setMIBottomView((IBottomView) Proxy.newProxyInstance(IBottomView.class.getClassLoader(),
        new Class<?>[] {IBottomView.class}, (proxy, method, args) -> {
          actions.add(method.getName());
          return null;
        }));
  }

  private List<Integer> rowSizes() {
    bar.rebuildItems();
    LinearLayout container = bar.findViewById(R.id.item_container);
    List<Integer> sizes = new ArrayList<>();
    for (int i = 0; i < container.getChildCount(); i++) {
      sizes.add(((ViewGroup) container.getChildAt(i)).getChildCount());
    }
    return sizes;
  }

  @Test
  public void theLiveBarLeadsWithTheItemBagAndHandsTapsToItsActions() {
    bar.setMIsPreview(false);
    bar.setMIsTextMode(false);
    bar.setProductVisible(View.VISIBLE);
    assertEquals(List.of(6), rowSizes());

    bar.findItemView(BottomFeatureItem.VOUCHER).performClick();
    bar.findItemView(BottomFeatureItem.ITEM_BAG).performClick();
    bar.findItemView(BottomFeatureItem.ALL).performClick();
    assertEquals(List.of("onVoucherClick", "onProductClick", "onAllClick"), actions);

    bar.setItemShown(BottomFeatureItem.AUCTION, false);
    assertNull(bar.findItemView(BottomFeatureItem.AUCTION));
    assertEquals(List.of(5), rowSizes());
  }

  @Test
  public void thePreviewPutsFourEntrancesARow() {
    BottomFeatureItem.COIN.setBadgeCount(3);
    assertEquals(List.of(4, 1), rowSizes());
    View coin = bar.findItemView(BottomFeatureItem.COIN);
    assertEquals("3", ((android.widget.TextView) coin.findViewById(R.id.entrance_badge)).getText().toString());
    assertEquals(View.VISIBLE, coin.findViewById(R.id.entrance_badge).getVisibility());
  }
}
