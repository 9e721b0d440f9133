package com.dalveren.live.livestreaming.feature.luckydraw.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveren.live.livestreaming.feature.im.entity.DrawSessionMsg;

/** The host's lucky draw: the viewers' replies and the draw's end. */
public class AnchorLuckyDrawViewModel extends ViewModel {
    public final MutableLiveData<DrawSessionMsg> replyData = new MutableLiveData<>();
    public final MutableLiveData<DrawSessionMsg> endData = new MutableLiveData<>();
}
