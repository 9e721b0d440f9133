package com.dalveren.sz.bizcommon.rn.view.progressview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.app.react.ReactManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** JS's player progress bar ("MMSPlayerProgressBar"), through the app's React host. */
@RunWith(RobolectricTestRunner.class)
public class SeekBarViewManagerTest {

    private final ReactInstanceManager react =
            ReactManager.getInstance().appComponent.getReactInstanceManager();

    private SeekBar bar(String props) throws Exception {
        SeekBar bar = (SeekBar) react.createView("MMSPlayerProgressBar", new JSONObject(props));
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 40);
        return bar;
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 20, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static List<String> events() {
        return ShadowLog.getLogsForTag("ReactJS").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("RCTEventEmitter")).collect(Collectors.toList());
    }

    @Test
    public void draggingTheBarTellsJsWhereItIs() throws Exception {
        SeekBar bar = bar("{\"progress\":0.25,\"type\":\"small\",\"highlight\":true}");
        assertEquals(1000, bar.getMax());
        assertEquals(250, bar.getProgress());

        touch(bar, MotionEvent.ACTION_DOWN, 250);
        touch(bar, MotionEvent.ACTION_MOVE, 600);
        touch(bar, MotionEvent.ACTION_UP, 600);

        int tag = bar.getId();
        double at = bar.getProgress() / 1000.0;
        assertTrue(String.valueOf(at), at > 0.5);
        List<String> events = events();
        assertEquals("RCTEventEmitter.receiveEvent [" + tag + ", StartTracking, null]", events.get(0));
        assertTrue(events.toString(), events.contains(
                "RCTEventEmitter.receiveEvent [" + tag + ", ProgressChanged, {progress=" + at + ", fromUser=true}]"));
        assertEquals("RCTEventEmitter.receiveEvent [" + tag + ", StopTracking, {progress=" + at + "}]",
                events.get(events.size() - 1));
    }

    @Test
    public void progressIsClampedAndATapDoesNotMoveTheBar() throws Exception {
        SeekBar bar = bar("{\"progress\":1.2}");
        assertEquals(1000, bar.getProgress());

        bar = bar("{\"progress\":0.1}");
        touch(bar, MotionEvent.ACTION_DOWN, 800);
        touch(bar, MotionEvent.ACTION_UP, 800);
        assertEquals(100, bar.getProgress());
        // progress that JS sets is not echoed back as a move
        assertTrue(events().stream().noneMatch(event -> event.contains("ProgressChanged")));
    }

    @Test
    public void eachBarKeepsItsOwnProgressAndDrag() throws Exception {
        SeekBarViewManager manager =
                (SeekBarViewManager) react.getViewManagers().get("MMSPlayerProgressBar");
        SeekBar first = bar("{\"progress\":0.25}");
        SeekBar second = bar("{\"progress\":0.6}");
        // a new type redraws the first bar at its own place, not at the second bar's
        manager.setType(first, "large");
        assertEquals(250, first.getProgress());
        assertEquals(600, second.getProgress());

        // while the first bar is held, progress that JS sets on the second is not sent back
        touch(first, MotionEvent.ACTION_DOWN, 250);
        manager.setProgress(second, 0.7);
        assertTrue(events().stream().noneMatch(
                event -> event.contains("[" + second.getId() + ", ProgressChanged")));
    }
}
