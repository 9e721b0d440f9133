/*
 * Stand-in for the maker's media SDK (README.md, "Stand-ins"): a one-clip run, which applies a
 * template of the template server, which can't be had, to the picked clips.
 */
package com.dalveren.sz.mediasdk.template.oneclip;

public class OneClipTask {

    private final boolean imageClip;
    private final String triggerSource;
    private volatile boolean cancelled;

    public OneClipTask(boolean imageClip, String triggerSource) {
        this.imageClip = imageClip;
        this.triggerSource = triggerSource;
    }

    public boolean isImageClip() {
        return imageClip;
    }

    /** The template applied: none, as the template server can't be had. */
    public String getTemplateId() {
        return "";
    }

    public String getTriggerSource() {
        return triggerSource;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
