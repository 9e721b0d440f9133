package com.dalveren.live.livestreaming.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.tw.dfpluginshopee7.R;

/** The views of layout live_streaming_layout_bottom_entrance_item. */
public final class LiveStreamingBottomEntranceItemBinding {
    public final ImageView icon;
    public final TextView name;
    public final TextView badge;
    public final TextView count;

    private LiveStreamingBottomEntranceItemBinding(ViewGroup root) {
        icon = root.findViewById(R.id.entrance_icon);
        name = root.findViewById(R.id.entrance_name);
        badge = root.findViewById(R.id.entrance_badge);
        count = root.findViewById(R.id.entrance_count);
    }

    /** Inflates the layout into the parent, which becomes its root. */
    public static LiveStreamingBottomEntranceItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.live_streaming_layout_bottom_entrance_item, parent, true);
        return new LiveStreamingBottomEntranceItemBinding(parent);
    }
}
