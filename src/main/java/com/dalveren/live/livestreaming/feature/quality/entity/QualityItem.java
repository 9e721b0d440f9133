package com.dalveren.live.livestreaming.feature.quality.entity;

/** A push quality level the host can pick: its id, its name, and how the panel marks it. */
public class QualityItem {
    public final int levelId;
    public final int nameId;
    public boolean isRecommended;
    public boolean isChecked;

    public QualityItem(int levelId, int nameId) {
        this.levelId = levelId;
        this.nameId = nameId;
    }
}
