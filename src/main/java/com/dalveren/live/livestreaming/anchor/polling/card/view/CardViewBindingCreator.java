package com.dalveren.live.livestreaming.anchor.polling.card.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalveren.live.livestreaming.ViewBindingHelper;
import com.dalveren.live.livestreaming.databinding.AnchorPollingCardBinding;

/** Makes the polling card's binding; which picks the layout: 0 is the host's polling card. */
final class CardViewBindingCreator implements ViewBindingHelper.Creator {

    private final Context context;
    private final int which;

    CardViewBindingCreator(Context context, int which) {
        this.context = context;
        this.which = which;
    }

    @Override
    public Object create(LayoutInflater inflater, ViewGroup parent) {
        if (which == 0) {
            return AnchorPollingCardBinding.inflate(inflater, parent);
        }
        return null;
    }
}
