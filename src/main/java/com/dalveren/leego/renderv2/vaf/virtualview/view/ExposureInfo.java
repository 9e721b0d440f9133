/*
 * A mutable holder for one element's exposure state: its flex layout impl, its index in the list,
 * its visible percentage, an eligibility flag, and a millisecond timestamp stored as
 * visible70OfStartMs. It holds plain getters and setters with no checks, so any consistency
 * between the fields is left to callers.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view;

import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.DREFlexLayoutImpl;

public final class ExposureInfo {
    private boolean eligible;
    private int indexOfPosition;
    /**
     * The field is typed as any DREFlexLayoutImpl and is set through setNVideoImpl.
     */
    private DREFlexLayoutImpl nVideoImpl;
    private long visible70OfStartMs;
    /**
     * A whole-number percentage; nothing here clamps it to 0–100.
     */
    private int visiblePercentage;

    public final boolean getEligible() {
        return this.eligible;
    }

    public final int getIndexOfPosition() {
        return this.indexOfPosition;
    }

    public final DREFlexLayoutImpl getNVideoImpl() {
        return this.nVideoImpl;
    }

    public final long getVisible70OfStartMs() {
        return this.visible70OfStartMs;
    }

    public final int getVisiblePercentage() {
        return this.visiblePercentage;
    }

    public final void setEligible(boolean eligible) {
        this.eligible = eligible;
    }

    public final void setIndexOfPosition(int indexOfPosition) {
        this.indexOfPosition = indexOfPosition;
    }

    public final void setNVideoImpl(DREFlexLayoutImpl nFlexLayoutImpl) {
        this.nVideoImpl = nFlexLayoutImpl;
    }

    public final void setVisible70OfStartMs(long visible70OfStartMs) {
        this.visible70OfStartMs = visible70OfStartMs;
    }

    public final void setVisiblePercentage(int visiblePercentage) {
        this.visiblePercentage = visiblePercentage;
    }
}
