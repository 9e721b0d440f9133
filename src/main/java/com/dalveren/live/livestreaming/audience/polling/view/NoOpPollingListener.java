/*
 * PollingView implementation whose methods all do nothing, except isCardVisible, which always
 * returns false. AudiencePollingCardView passes one to the PollingPresenter it builds in its
 * constructor, so that placeholder presenter has a view to call until setPresenter installs the
 * real presenter.
 */
package com.dalveren.live.livestreaming.audience.polling.view;

import com.dalveren.live.livestreaming.anchor.polling.card.entity.AnchorPollingCardItemEntity;
import com.dalveren.live.livestreaming.audience.polling.presenter.PollingView;
import com.dalveren.live.livestreaming.feature.polling.base.PollingBasePresenter;
import com.dalveren.live.livestreaming.feature.polling.util.PollingLimitType;

import java.util.List;

/**
 * Holds no fields, so any instance behaves the same as any other.
 */
public final class NoOpPollingListener implements PollingView {

    @Override
    public void applyLimitState(PollingLimitType limitType, boolean interactive) {
    }

    @Override
    public void updateCountdown(int seconds) {
    }

    @Override
    public boolean isCardVisible() {
        // Always false, so any caller checking visibility through this view sees no card on
        // screen.
        return false;
    }

    @Override
    public void hideCard() {
    }

    @Override
    public void onOptionChoiceResult(boolean success) {
    }

    @Override
    public void showToast(String message) {
    }

    @Override
    public void showPollOptions(List<AnchorPollingCardItemEntity> optionList, boolean hostOption) {
    }

    @Override
    public void showIfHidden() {
    }

    @Override
    public void onShowOptionChoice() {
    }

    @Override
    public void updatePollOptions(List<AnchorPollingCardItemEntity> optionList,
        boolean visible) {
    }

    @Override
    public void showWaitingForResult() {
    }

    @Override
    public void refreshOptions() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void setClickListener(boolean full) {
    }

    @Override
    public void setTitleText(String title) {
    }

    @Override
    public void cancelLoadingTimeout() {
    }

    /**
     * The given presenter is accepted and ignored, so no reference to it is kept.
     */
    @Override
    public void setPresenter(PollingBasePresenter presenter) {
    }

    @Override
    public void setLoadingEnabled(boolean enabled) {
    }

}
