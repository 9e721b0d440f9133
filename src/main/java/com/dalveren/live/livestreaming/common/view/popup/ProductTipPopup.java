package com.dalveren.live.livestreaming.common.view.popup;

import android.content.Context;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.tw.dfpluginshopee7.R;

/** The first-stream guide that points the host at the product entry when the stream has no items. */
public class ProductTipPopup extends PopupWindow {

    public ProductTipPopup(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText(ResourceUtils.getString(R.string.live_streaming_host_no_item_guide));
        setContentView(text);
        setOutsideTouchable(true);
    }
}
