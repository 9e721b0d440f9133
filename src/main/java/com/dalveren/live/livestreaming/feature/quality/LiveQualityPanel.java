package com.dalveren.live.livestreaming.feature.quality;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dalveren.live.livestreaming.feature.quality.entity.QualityItem;
import com.dalveren.tw.dfpluginshopee7.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The host's push quality panel (args "session_id", "quality_level_id"). Its list is the known
 * levels unless the caller fills qualityList from the config; the level picked goes to the listener.
 */
public class LiveQualityPanel extends DialogFragment {

    public interface Listener {
        void onQualitySelected(QualityItem item);
    }

    /** The known quality levels by id. */
    public final Lazy<HashMap<Integer, QualityItem>> qualityMap = LazyKt.lazy(() -> {
        HashMap<Integer, QualityItem> map = new HashMap<>();
        map.put(1, new QualityItem(1, R.string.live_streaming_quality_smooth));
        map.put(2, new QualityItem(2, R.string.live_streaming_quality_standard));
        map.put(3, new QualityItem(3, R.string.live_streaming_quality_high));
        return map;
    });
    public final List<QualityItem> qualityList = new ArrayList<>();
    public Listener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        if (qualityList.isEmpty()) {
            qualityList.addAll(qualityMap.getValue().values());
        }
        int current = getArguments() != null ? getArguments().getInt("quality_level_id", -1) : -1;
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (QualityItem item : qualityList) {
            RadioButton row = new RadioButton(inflater.getContext());
            row.setText(item.nameId);
            row.setChecked(current != -1 ? item.levelId == current : item.isChecked);
            row.setOnClickListener(v -> {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onQualitySelected(item);
                }
            });
            list.addView(row);
        }
        return list;
    }
}
