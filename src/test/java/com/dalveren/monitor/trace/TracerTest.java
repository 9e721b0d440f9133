package com.dalveren.monitor.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.dalveren.alpha.alphastart.AlphaConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Launch tracing: begin and end pair into spans grouped by the traced instance. */
@RunWith(RobolectricTestRunner.class)
public class TracerTest {

  @After
  public void reset() {
    AlphaConfig.stopTracing = false;
    Tracer.groups.clear();
  }

  @Test
  public void spanOfTwentyMsOrMoreIsKept() {
    Tracer.begin("onCreate", "HomeActivity@1", "lifecycle");
    SystemClock.sleep(30);
    Tracer.end("onCreate", "HomeActivity@1", "lifecycle");
    TraceSpan span = Tracer.groups.get("HomeActivity@1").spansByKey.get("onCreate").get(0);
    assertEquals(30, span.duration);
  }

  @Test
  public void shortSpanIsDroppedWithItsGroup() {
    Tracer.begin("onCreate", "HomeActivity@1", "lifecycle");
    SystemClock.sleep(5);
    Tracer.end("onCreate", "HomeActivity@1", "lifecycle");
    assertFalse(Tracer.groups.containsKey("HomeActivity@1"));
  }

  @Test
  public void endOnAnotherThreadLeavesTheSpanOpen() throws Exception {
    Tracer.begin("run", "task", "runnable");
    Thread other = new Thread(() -> Tracer.end("run", "task", "runnable"));
    other.start();
    other.join();
    assertEquals(0, Tracer.groups.get("task").spansByKey.get("run").get(0).endTime);
  }

  @Test
  public void unknownCategoryAndStoppedTracingRecordNothing() {
    Tracer.begin("onCreate", "a", "unknown");
    Tracer.begin("onCreate", "b", null);
    AlphaConfig.stopTracing = true;
    Tracer.begin("onCreate", "c", "lifecycle");
    assertTrue(Tracer.groups.isEmpty());
  }
}
