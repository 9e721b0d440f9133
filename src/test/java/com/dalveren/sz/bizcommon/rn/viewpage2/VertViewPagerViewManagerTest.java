package com.dalveren.sz.bizcommon.rn.viewpage2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.react.ReactManager;
import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.recycler.SszLvReactRecyclerView;
import com.facebook.react.ReactInstanceManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/** JS's "VerticalViewPager" through the app's React host: pages, commands and their events. */
@RunWith(RobolectricTestRunner.class)
public class VertViewPagerViewManagerTest {

  private final ReactInstanceManager react = ReactManager.getInstance().appComponent.getReactInstanceManager();

  @SuppressWarnings("unchecked")
  @Test
  public void pagesThroughTheRecyclerThatJsRendersInIt() throws Exception {
    ViewPager2 pager = (ViewPager2) react.createView("VerticalViewPager",
        new JSONObject("{\"orientation\":\"vertical\",\"scrollEnabled\":false}"));
    // JavaScript renders the recycler of pages in the pager, as a child of a plain view
    SszLvReactRecyclerView recycler = new SszLvReactRecyclerView(pager.getContext());
    recycler.setAdapter(new Pages(3));
    android.widget.FrameLayout wrapper = new android.widget.FrameLayout(pager.getContext());
    wrapper.addView(recycler);
    ((VertViewPagerViewManager) react.getViewManagers().get("VerticalViewPager")).addView(pager, wrapper, 0);
    assertEquals(recycler, pager.getRecyclerView());
    assertFalse(pager.isUserInputEnabled());
    pager.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
    pager.layout(0, 0, 300, 600);

    int tag = pager.getId();
    react.dispatchViewCommand(tag, "setPageWithoutAnimation", new JSONArray("[2]"));
    // a page out of range is ignored
    react.dispatchViewCommand(tag, "setPage", new JSONArray("[3]"));
    List<String> events = ShadowLog.getLogsForTag("ReactJS").stream().map(log -> log.msg)
        .filter(msg -> msg.startsWith("RCTEventEmitter") && msg.contains("Select")).collect(Collectors.toList());
    assertEquals("[RCTEventEmitter.receiveEvent [" + tag + ", topPageWillSelect, {position=2}], "
        + "RCTEventEmitter.receiveEvent [" + tag + ", topPageSelected, {position=2}], "
        + "RCTEventEmitter.receiveEvent [" + tag + ", topPageSelected, {position=2}]]", events.toString());
    assertEquals(2, pager.getCurrentItem());
    assertEquals(RecyclerView.VERTICAL, ((androidx.recyclerview.widget.LinearLayoutManager) recycler.getLayoutManager()).getOrientation());
  }

  @Test
  public void aPagerWithoutUserInputStillPassesTapsToItsPage() throws Exception {
    ViewPager2 pager = (ViewPager2) react.createView("VerticalViewPager",
        new JSONObject("{\"orientation\":\"vertical\",\"scrollEnabled\":false}"));
    SszLvReactRecyclerView recycler = new SszLvReactRecyclerView(pager.getContext());
    recycler.setAdapter(new Pages(2));
    ((VertViewPagerViewManager) react.getViewManagers().get("VerticalViewPager")).addView(pager, recycler, 0);
    pager.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
    pager.layout(0, 0, 300, 600);
    AtomicInteger taps = new AtomicInteger();
    // the page's button, which takes the finger from its down to its up
    recycler.getChildAt(0).setOnTouchListener((page, event) -> {
      if (event.getActionMasked() == MotionEvent.ACTION_UP) {
        taps.incrementAndGet();
      }
      return true;
    });

    long now = SystemClock.uptimeMillis();
    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
      MotionEvent event = MotionEvent.obtain(now, now, action, 150, 300, 0);
      pager.dispatchTouchEvent(event);
      event.recycle();
    }
    assertEquals(1, taps.get());
  }

  private static final class Pages extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int count;

    Pages(int count) {
      this.count = count;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View page = new View(parent.getContext());
      page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      return new RecyclerView.ViewHolder(page) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
      return count;
    }
  }
}
