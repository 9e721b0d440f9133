package com.dalveren.live.livestreaming.feature.askhost.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveren.live.livestreaming.anchor.askhost.network.entity.AskHostEntity;
import com.dalveren.live.livestreaming.base.mvvm.BaseViewModel;
import com.dalveren.live.livestreaming.base.mvvm.LoadState;
import com.dalveren.live.livestreaming.base.mvvm.ResultLiveData;
import com.dalveren.live.livestreaming.feature.askhost.network.ProductCardRepository;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The host's ask-host state: the viewer question on show (its id, asker and item), the product
 * cards it can answer with, the ask-host setting events and the feature's on/off status.
 */
public class AskHostViewModel extends BaseViewModel<ProductCardRepository> {
    public final MutableLiveData<AskHostEntity> questionData = new MutableLiveData<>();
    public final MutableLiveData<ResultLiveData<Object>> productCardData = new MutableLiveData<>(new ResultLiveData<>());
    public final Lazy<MutableLiveData<Boolean>> settingEvent = LazyKt.lazy(MutableLiveData::new);
    private final MutableLiveData<Boolean> statusData = new MutableLiveData<>();
    public long questionId;
    public String userName;
    public long itemId;

    public LiveData<Boolean> getStatusData() {
        return statusData;
    }

    @Override
    protected ProductCardRepository createRepository(LiveData<LoadState> loadState) {
        return new ProductCardRepository(loadState);
    }
}
