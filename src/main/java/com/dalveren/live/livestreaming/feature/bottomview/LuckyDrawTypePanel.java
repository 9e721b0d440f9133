package com.dalveren.live.livestreaming.feature.bottomview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dalveren.live.livestreaming.feature.luckydraw.LuckyDrawUtils;
import com.dalveren.tw.dfpluginshopee7.R;

import java.util.ArrayList;

/** Lets the host choose which lucky draw to run when both coin and bonus draws are available. */
public class LuckyDrawTypePanel extends DialogFragment {
    public final ArrayList<Object> drawTypes = new ArrayList<>();
    public IBottomView listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (Object value : drawTypes) {
            int type = ((Number) value).intValue();
            TextView row = new TextView(inflater.getContext());
            row.setText(LuckyDrawUtils.isCoinType(type) ? R.string.live_streaming_lucky_draw_type_coins
                    : R.string.live_streaming_lucky_draw_type_bonus);
            row.setOnClickListener(v -> {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onLuckyDrawTypeSelected(type);
                }
            });
            list.addView(row);
        }
        return list;
    }
}
