/*
 * Keeps a set of registrations, each with its own next deadline, and at most one pending task on
 * the TaskScheduler, timed for the earliest deadline. rescheduleLocked cancels the previous
 * pending task, bumps the generation counter and schedules a RunDueTasks for the soonest deadline.
 * runTask asks a registration's provider for its next interval and stores the new deadline. All
 * times come from the injected clock, whose values are passed straight to the scheduler as
 * millisecond delays.
 */
package com.dalveren.luban.cpu.core;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class DeadlineScheduler<B> {
   @NotNull
   public final TaskScheduler scheduler;
   @NotNull
   public final Function0<Long> clock;
   @NotNull
   public final Function0<B> valueSupplier;
   @NotNull
   public final LinkedHashSet<DeadlineScheduler<B>.Registration> registrations;
   /**
    * Null until rescheduleLocked first finds a deadline; it is cancelled before each replacement
    * is scheduled.
    */
   public CpuTaskHandle pendingTask;
   /**
    * Incremented on every reschedule and handed to the RunDueTasks it creates, tagging each
    * scheduled run with its reschedule.
    */
   public long generation;

   public DeadlineScheduler(@NotNull TaskScheduler scheduler, @NotNull Function0<Long> clock, @NotNull Function0<? extends B> valueSupplier) {
      this.scheduler = scheduler;
      this.clock = clock;
      this.valueSupplier = (Function0<B>)valueSupplier;
      this.registrations = new LinkedHashSet<>();
   }

   // Runs the registration's task and sets its next deadline; a failing task is retried after 5 seconds.
   public static final void runTask(DeadlineScheduler deadlineScheduler, DeadlineScheduler.Registration registration, Object value) {
      // The provider's result is the gap until the next run; values below 1, such as 0 or -20,
      // become 1, so the deadline always moves past the current clock.
      long interval;
      try {
         interval = ((Number)registration.valueProvider.invoke(value)).longValue();
         if (interval < 1L) {
            interval = 1L;
         }
      } catch (Throwable e) {
         try {
            // If the error handler itself throws, that failure is swallowed so the fallback
            // interval is still applied.
            registration.errorHandler.invoke(e);
         } catch (Throwable ignored) {
            // failures of the error handler are ignored
         }
         interval = 5000L;
      }

      // The clock is read after the provider returns, so a slow provider delays the next run; e.g.
      // clock 10000 with interval 2000 gives deadline 12000.
      registration.deadline = ((Number)deadlineScheduler.clock.invoke()).longValue() + interval;
   }

   public static final void rescheduleLocked(DeadlineScheduler deadlineScheduler) {
      CpuTaskHandle pending = deadlineScheduler.pendingTask;
      // cancel(false) stops a task that has not started but lets one already running finish.
      if (pending != null) {
         ((ScheduledTaskHandle)pending).future.cancel(false);
      }

      // The generation rises even when nothing ends up being scheduled.
      long generation = deadlineScheduler.generation += 1L;
      Iterable registrations = deadlineScheduler.registrations;
      CollectionsKt.removeAll(registrations, (Function1) ActiveSubscriptionFilter.INSTANCE);

      // find the earliest deadline
      Iterator iterator = registrations.iterator();
      Long candidate;
      // With no registrations nothing is scheduled, and the old pending task has already been
      // cancelled.
      if (!iterator.hasNext()) {
         candidate = null;
      } else {
         candidate = ((DeadlineScheduler.Registration)iterator.next()).deadline;
         while (iterator.hasNext()) {
            Long next = ((DeadlineScheduler.Registration)iterator.next()).deadline;
            // Keeps the smallest deadline seen so far; e.g. deadlines 1500, 900 and 1200 leave
            // 900.
            if (candidate.compareTo(next) > 0) {
               candidate = next;
            }
         }
      }

      if (candidate != null) {
         // An overdue deadline gives zero delay so it runs at once; e.g. at clock 1000, deadline
         // 900 gives delay 0 and deadline 1200 gives 200.
         long remaining = candidate - ((Number)deadlineScheduler.clock.invoke()).longValue();
         long delayMs = remaining < 0L ? 0L : remaining;
         RunDueTasks runTask = new RunDueTasks(deadlineScheduler, generation);
         deadlineScheduler.pendingTask = deadlineScheduler.scheduler.schedule(delayMs, runTask);
      }

   }

   /** Queues the registration on the scheduler, which then plans the next run with it. */
   public final void schedule(DeadlineScheduler<B>.Registration registration) {
      scheduler.execute(new TaskEnqueuer((DeadlineScheduler.Registration) registration, (DeadlineScheduler) this));
   }

   /**
    * One recurring task: valueProvider maps a value to the interval before its next run,
    * errorHandler receives failures, and active starts true.
    */
   public final class Registration {
      @NotNull
      public final Function1<B, Long> valueProvider;
      @NotNull
      public final Function1<Throwable, Unit> errorHandler;
      @NotNull
      public final AtomicBoolean active;
      public long deadline;

      public Registration(@NotNull Function1<? super B, Long> valueProvider, @NotNull Function1<? super Throwable, Unit> errorHandler) {
         this.valueProvider = (Function1<B, Long>)valueProvider;
         this.errorHandler = (Function1<Throwable, Unit>)errorHandler;
         this.active = new AtomicBoolean(true);
         // A new registration starts due at the current clock, so the next reschedule fires it
         // without delay.
         this.deadline = ((Number)DeadlineScheduler.this.clock.invoke()).longValue();
      }
   }
}
