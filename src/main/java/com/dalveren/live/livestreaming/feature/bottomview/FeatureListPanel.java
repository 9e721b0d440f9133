package com.dalveren.live.livestreaming.feature.bottomview;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.live.livestreaming.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A panel of the host's bottom bar listing feature entrances (the all-tools panel, the more menu):
 * each shown item is a row with its name, and a tapped row closes the panel and runs the item's
 * action on the bar.
 */
public class FeatureListPanel extends BaseDialogFragment {
    public IBottomView listener;
    public List<BottomFeatureItem> items = new ArrayList<>();

    public void setItems(List<BottomFeatureItem> items) {
        this.items = new ArrayList<>(items);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (BottomFeatureItem item : items) {
            if (!item.isShown() || item.getNameId() == 0) {
                continue;
            }
            TextView row = new TextView(inflater.getContext());
            row.setText(item.getNameId());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight((int) (48 * inflater.getContext().getResources().getDisplayMetrics().density));
            row.setTag(item.getMCode());
            row.setOnClickListener(v -> onItemClick(item));
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(list);
        return scroll;
    }

    protected void onItemClick(BottomFeatureItem item) {
        dismissAllowingStateLoss();
        if (listener != null) {
            BottomTracking.trackEvent(listener, item);
        }
    }

    /** The row of that feature while the panel shows, else null. */
    public View getFeatureView(BottomFeatureItem item) {
        View root = getView();
        return root == null ? null : root.findViewWithTag(item.getMCode());
    }
}
