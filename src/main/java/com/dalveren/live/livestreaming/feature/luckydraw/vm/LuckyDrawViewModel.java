package com.dalveren.live.livestreaming.feature.luckydraw.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveren.live.livestreaming.feature.luckydraw.LuckyDrawState;

/** The lucky draw's state on the live page. */
public class LuckyDrawViewModel extends ViewModel {
    /** The draw code that a page was opened with, for the live room in front to join. */
    public static final MutableLiveData<String> codeEvent = new MutableLiveData<>();

    public final MutableLiveData<LuckyDrawState> luckyDrawData = new MutableLiveData<>();
}
