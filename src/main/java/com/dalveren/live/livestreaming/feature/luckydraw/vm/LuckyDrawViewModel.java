package com.dalveren.live.livestreaming.feature.luckydraw.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The lucky draws of a live page. codeEvent carries the draw code that a page was opened with, for the room to join. */
public class LuckyDrawViewModel extends ViewModel {

    public static final MutableLiveData<String> codeEvent = new MutableLiveData<>();
}
