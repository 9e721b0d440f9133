package com.dalveren.live.livestreaming.feature.moderator.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.dalveren.live.livestreaming.anchor.view.AnchorView;
import com.dalveren.live.livestreaming.base.BaseDialogFragment;
import com.dalveren.tw.dfpluginshopee7.R;

/**
 * The host's moderator settings (args "key.anchor_session_id", "is_preview"). needShowGuide tells
 * whether its first-use guide is still to show.
 */
public class ModeratorSettingDialog extends BaseDialogFragment {
    public static boolean needShowGuide = true;
    public AnchorView anchorView;

    public void showDialog(FragmentManager manager, String tag) {
        if (manager.findFragmentByTag(tag) == null && !manager.isStateSaved()) {
            show(manager, tag);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        TextView title = new TextView(inflater.getContext());
        title.setText(R.string.live_streaming_moderator_setting_title);
        return title;
    }

    /** Closes the settings; code 0 is a plain close by the host. */
    public void close(int code) {
        dismissAllowingStateLoss();
    }
}
