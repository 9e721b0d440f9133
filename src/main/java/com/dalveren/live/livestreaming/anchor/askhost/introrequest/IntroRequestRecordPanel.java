package com.dalveren.live.livestreaming.anchor.askhost.introrequest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.dalveren.live.livestreaming.base.BaseDialogFragment;
import com.dalveren.tw.dfpluginshopee7.R;

/** The record of the viewers' requests for a product introduction in the session. */
public class IntroRequestRecordPanel extends BaseDialogFragment {

    public static IntroRequestRecordPanel newInstance(long sessionId, String uniqueId, boolean isAnchor,
            String source) {
        IntroRequestRecordPanel panel = new IntroRequestRecordPanel();
        Bundle args = new Bundle();
        args.putLong("session_id", sessionId);
        args.putString("unique_id", uniqueId);
        args.putBoolean("is_anchor", isAnchor);
        args.putString("source", source);
        panel.setArguments(args);
        return panel;
    }

    public void showDialog(FragmentManager manager, String tag) {
        if (!manager.isStateSaved()) {
            show(manager, tag);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        TextView title = new TextView(inflater.getContext());
        title.setText(R.string.live_streaming_intro_request_record_title);
        return title;
    }
}
