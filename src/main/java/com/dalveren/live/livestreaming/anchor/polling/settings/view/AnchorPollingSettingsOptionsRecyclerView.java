/*
 * RecyclerView that lists poll option rows. It installs its item decoration and layout manager on
 * construction. setData builds a new adapter from the cached draft. The listener setters write
 * into that adapter and do nothing before setData runs, so they must be called again after every
 * setData. getValues returns the adapter's rows without the footer row.
 */
package com.dalveren.live.livestreaming.anchor.polling.settings.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.live.livestreaming.anchor.polling.settings.adapter.SettingsOptionsAdapter;
import com.dalveren.live.livestreaming.anchor.polling.settings.entity.AnchorPollingSettingOptionEntity;
import com.dalveren.live.livestreaming.anchor.polling.settings.entity.AnchorPollingSettinsCacheEntity;

import java.util.ArrayList;
import java.util.List;

public class AnchorPollingSettingsOptionsRecyclerView extends RecyclerView {

    /**
     * Null until setData is called; every setter and getter below checks it.
     */
    public SettingsOptionsAdapter optionsAdapter;

    public AnchorPollingSettingsOptionsRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorPollingSettingsOptionsRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        addItemDecoration(new OptionItemDecoration());
        setLayoutManager(new OptionsLayoutManager(getContext()));
    }

    public void setData(AnchorPollingSettinsCacheEntity cacheEntity) {
        optionsAdapter = new SettingsOptionsAdapter(cacheEntity);
        setAdapter(optionsAdapter);
    }

    /**
     * Has no effect before setData. A later setData replaces the adapter, and the new one lacks
     * this listener.
     */
    public void setOnOptOptionClickListener(View.OnClickListener onOptionClickListener) {
        if (optionsAdapter != null) {
            optionsAdapter.optionClickListener = onOptionClickListener;
        }
    }

    public List<AnchorPollingSettingOptionEntity> getValues() {
        if (optionsAdapter != null) {
            // Copies the list so that removing the footer does not alter the adapter's own items.
            // remove(Object) drops at most one matching element.
            List<AnchorPollingSettingOptionEntity> values = new ArrayList<>(optionsAdapter.items);
            values.remove(optionsAdapter.footerItem);
            return values;
        }
        // Before setData this returns an empty, modifiable list, not null.
        return new ArrayList<>();
    }


    /**
     * Like the click listener, this is dropped when setData creates a new adapter.
     */
    public void setOnTouchSlideListener(SettingsOptionsAdapter.TouchSlideListener touchSlideListener) {
        if (optionsAdapter != null) {
            optionsAdapter.touchSlideListener = touchSlideListener;
        }
    }
}
