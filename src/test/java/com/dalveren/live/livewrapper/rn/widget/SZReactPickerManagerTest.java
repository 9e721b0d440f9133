package com.dalveren.live.livewrapper.rn.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.app.react.ReactManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** JS's wheel picker ("SZWheelPicker"), through the app's React host. */
@RunWith(RobolectricTestRunner.class)
public class SZReactPickerManagerTest {

    private final ReactInstanceManager react =
            ReactManager.getInstance().appComponent.getReactInstanceManager();

    /** Rows are 30 px high: 20 px text and 10 px between. */
    private View picker(String props) throws Exception {
        View picker = react.createView("SZWheelPicker", new JSONObject(props));
        picker.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 200, 150);
        // the wheel turns to the selected item
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return picker;
    }

    private static void drag(View view, float dy) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            float y = action == MotionEvent.ACTION_DOWN ? 75 : 75 + dy;
            MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static List<String> changes() {
        return ShadowLog.getLogsForTag("ReactJS").stream().map(log -> log.msg)
                .filter(msg -> msg.contains("topChange")).collect(Collectors.toList());
    }

    @Test
    public void turningTheWheelTellsJsTheItemSelected() throws Exception {
        // a colour that JS leaves unset (null) keeps the picker's own
        View picker = picker("{\"items\":[\"S\",\"M\",\"L\",\"XL\"],\"selectedIndex\":1,\"itemTextColor\":null,"
                + "\"visibleItemCount\":5,\"itemTextSize\":20,\"itemHeightSpace\":10,\"isWheelCurtain\":true}");
        drag(picker, -35);
        drag(picker, 5);
        assertEquals("[RCTEventEmitter.receiveEvent [" + picker.getId() + ", topChange, {item=L, position=2}]]",
                changes().toString());
    }

    @Test
    public void theWheelStopsAtItsEndsUnlessCyclic() throws Exception {
        String items = "\"items\":[\"a\",\"b\",\"c\"],\"itemTextSize\":20,\"itemHeightSpace\":10";
        View picker = picker("{" + items + ",\"selectedIndex\":1}");
        drag(picker, -200);
        View cyclic = picker("{" + items + ",\"selectedIndex\":1,\"isWheelCyclic\":true}");
        drag(cyclic, -60);
        assertEquals("[RCTEventEmitter.receiveEvent [" + picker.getId() + ", topChange, {item=c, position=2}],"
                + " RCTEventEmitter.receiveEvent [" + cyclic.getId() + ", topChange, {item=a, position=0}]]",
                changes().toString());
    }
}
