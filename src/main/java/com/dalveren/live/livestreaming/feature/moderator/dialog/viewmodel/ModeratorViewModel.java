package com.dalveren.live.livestreaming.feature.moderator.dialog.viewmodel;

import androidx.lifecycle.LiveData;

import com.dalveren.live.livestreaming.base.mvvm.BaseViewModel;
import com.dalveren.live.livestreaming.base.mvvm.LoadState;
import com.dalveren.live.livestreaming.feature.moderator.dialog.repository.AnchorModeratorSettingRepository;

/** The host's moderator setting. */
public class ModeratorViewModel extends BaseViewModel<AnchorModeratorSettingRepository> {
    @Override
    protected AnchorModeratorSettingRepository createRepository(LiveData<LoadState> loadState) {
        return new AnchorModeratorSettingRepository(loadState);
    }
}
