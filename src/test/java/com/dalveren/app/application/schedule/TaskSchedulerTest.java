package com.dalveren.app.application.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.splogger.api.SpLogger;
import com.dalveren.core.servicerouter.ServiceRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskSchedulerTest {

  @Test
  public void runsEachTaskOnItsQueueAndCountsFailedOnesTooWithTheirErrorLogged() throws Exception {
    ShopeeApplication.get();
    TaskScheduler scheduler = (TaskScheduler) ServiceRouter.get(TaskScheduleService.class);
    List<Throwable> logged = new ArrayList<>();
    ServiceRouter.register(SpLogger.class, logged::add);
    List<String> ran = new ArrayList<>();

    scheduler.execute(ScheduleType.ORDERED, "first", () -> ran.add(Thread.currentThread().getName()));
    scheduler.execute(ScheduleType.ORDERED, "second", () -> {
      throw new IllegalStateException("broken task");
    });
    scheduler.execute(ScheduleType.ORDERED, "third", () -> ran.add(Thread.currentThread().getName()));
    awaitExecuted(scheduler.stats(ScheduleType.ORDERED), 3);

    assertEquals(2, ran.size());
    assertTrue(ran.get(0).startsWith("TSS-ORDERED"));
    assertEquals(1, logged.size());
    assertEquals("broken task", logged.get(0).getMessage());
  }

  private static void awaitExecuted(ScheduleStats stats, int count) throws InterruptedException {
    long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
    while (stats.executedTasks.get() < count && System.nanoTime() < deadline) {
      Thread.sleep(10);
    }
    assertEquals(count, stats.executedTasks.get());
  }
}
