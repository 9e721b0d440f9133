package com.dalveren.live.livestreaming.feature.moderator.dialog.viewmodel;

import androidx.lifecycle.LiveData;

import com.dalveren.live.livestreaming.base.mvvm.BaseViewModel;
import com.dalveren.live.livestreaming.base.mvvm.LoadState;
import com.dalveren.live.livestreaming.feature.moderator.dialog.repository.AnchorModeratorContainerRepository;

/** The host's moderators (adding one from a comment). */
public class ModeratorCoinsViewModel extends BaseViewModel<AnchorModeratorContainerRepository> {
    @Override
    protected AnchorModeratorContainerRepository createRepository(LiveData<LoadState> loadState) {
        return new AnchorModeratorContainerRepository(loadState);
    }
}
