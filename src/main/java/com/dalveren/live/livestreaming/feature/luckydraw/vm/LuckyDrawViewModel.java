package com.dalveren.live.livestreaming.feature.luckydraw.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveren.live.livestreaming.feature.luckydraw.LuckyDrawState;

/** The lucky draw's state on the live page. */
public class LuckyDrawViewModel extends ViewModel {
    public final MutableLiveData<LuckyDrawState> luckyDrawData = new MutableLiveData<>();
}
