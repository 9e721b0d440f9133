package com.dalveren.live.livestreaming.audience;

import com.dalveren.live.livestreaming.common.view.option.OptionSelectButton;

/** The listener of an option button that nobody listens to: it does nothing. */
public final class NoopListener implements OptionSelectButton.OnSelectListener {

    public static final NoopListener INSTANCE = new NoopListener();

    private NoopListener() {
    }

    @Override
    public void onSelectChanged(boolean selected) {
    }
}
