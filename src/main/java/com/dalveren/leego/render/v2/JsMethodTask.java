/*
 * A mutable holder for a Runnable with a name and a finished flag. A new task starts marked
 * finished with an empty name, and callers set both as needed.
 */
package com.dalveren.leego.render.v2;

public final class JsMethodTask {
    private String name;
    private Runnable runTask;
    private boolean isFinished;

    public JsMethodTask(Runnable runTask) {
        this.runTask = runTask;
        this.isFinished = true;
        this.name = "";
    }

    public final String getName() {
        return name;
    }

    public final Runnable getRunTask() {
        return runTask;
    }

    public final boolean isFinished() {
        return isFinished;
    }

    public final void setFinished(boolean finished) {
        isFinished = finished;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setRunTask(Runnable runnable) {
        this.runTask = runnable;
    }
}
