package com.dalveren.live.livestreaming.audience.activity;

/** A live screen holding the incentive close panel, which it closes when the incentive page opens. */
public interface IncentiveClosePanelManagerProvider {
    void closePanel();
}
