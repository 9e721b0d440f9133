/*
 * Dispatches the launch pipeline tasks registered for a stage when that stage is reached. With
 * LaunchConfig.asyncPoolEnabled the tasks go straight into a shared PipelineExecutor pool.
 * Otherwise they are enqueued into the AsyncQueue singleton. Each task is wrapped with its name,
 * runnable and priority, and a failed submission does not stop the rest of the stage.
 */
package com.dalveren.app.performance;

import com.dalveren.app.application.launch.LaunchConfig;
import com.dalveren.app.application.launch.pipeline.PipelineExecutor;
import com.dalveren.app.application.launch.pipeline.PipelineExecutorHolder;
import com.dalveren.app.application.launch.pipeline.PipelineTask;
import com.dalveren.app.application.launch.pipeline.PipelineTasks;
import com.dalveren.app.application.launch.pipeline.asyncqueue.AsyncQueue;
import com.dalveren.app.application.launch.pipeline.asyncqueue.AsyncQueueTask;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.app.infra.performance.api.pipeline.PipelineStageListener;

import org.jetbrains.annotations.NotNull;

public final class PipelineTaskListener implements PipelineStageListener {
    @NotNull
    public static final PipelineTaskListener instance = new PipelineTaskListener();

    @Override
    public void onStage(@NotNull PipelineTasks.Stage stage) {
        if (LaunchConfig.asyncPoolEnabled) {
            // Created on the first stage that runs with the pool enabled, sized by
            // LaunchConfig.poolSize, and reused by every later stage.
            if (PipelineExecutorHolder.executor == null) {
                int poolSize = LaunchConfig.poolSize;
                PipelineExecutorHolder.executor = new PipelineExecutor(poolSize);
            }
            for (PipelineTask task : PipelineTasks.tasks) {
                if (task.stage == stage) {
                    try {
                        AsyncQueueTask queueTask = new AsyncQueueTask(task.name, task.runnable, task.priority);
                        // Stamped with System.nanoTime() right before submission, so the stamp
                        // marks when the task entered the pool.
                        queueTask.enqueueTime = System.nanoTime();
                        PipelineExecutorHolder.executor.pool.execute(queueTask);
                    } catch (Exception e) {
                        // Printed only in non-public builds; in public builds a rejected task is
                        // dropped silently and the loop moves on to the next one.
                        if (!BuildConfig2.FOR_PUBLIC) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return;
        }
        int queueCount = AsyncQueue.queueCount;
        AsyncQueue queue = AsyncQueue.Holder.instance;
        for (PipelineTask task : PipelineTasks.tasks) {
            if (task.stage == stage) {
                try {
                    // Queued under stage.toString(), so all tasks of one stage share one named
                    // queue.
                    queue.enqueue(stage.toString(), new AsyncQueueTask(task.name, task.runnable, task.priority));
                } catch (Exception e) {
                    if (!BuildConfig2.FOR_PUBLIC) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
