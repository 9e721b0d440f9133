package com.dalveren.live.livestreaming.anchor.polling.card;

import com.dalveren.live.livestreaming.anchor.polling.card.entity.AnchorPollingCardItemEntity;
import com.dalveren.live.livestreaming.feature.polling.util.PollingLimitType;

import java.util.List;

/** What the polling card's presenter asks of the host's polling card view. */
public interface PollingCardViewContract {

    void setPresenter(PollingCardPresenter presenter);

    void setTitle(String title);

    void updateVisibility(boolean hasOngoingPolling);

    void updateCount(long count);

    void updateCountdown(int countdown);

    void updateLimitType(PollingLimitType type, boolean pollingEnded);

    void updateItems(List<AnchorPollingCardItemEntity> items, boolean pollingEnded);

    void setItems(List<AnchorPollingCardItemEntity> items, boolean pollingEnded);

    void show();

    void hide();

    void showWaitingResult();

    void reset();

    void postReset();

    void showToast(String toast);

    void showLoading();

    void hideLoading();
}
