/*
 * Stand-in for the maker's media SDK (README.md, "Stand-ins"): the fitting room's crop page, which
 * crops nothing: it shows the photo's path that it was given.
 */
package com.dalveren.sz.mediasdk.fittingroom.crop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.fittingroom.bean.SSZMediaFittingRoomCropData;

public class SSZMediaFittingRoomCropActivity extends Activity {

    public static void start(Activity activity, SSZMediaFittingRoomCropData data, SSZMediaGlobalConfig config,
            String prePage, int fromType) {
        activity.startActivity(new Intent(activity, SSZMediaFittingRoomCropActivity.class)
                .putExtra("crop_data", data).putExtra("config", config).putExtra("pre_page", prePage)
                .putExtra("from_type", fromType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SSZMediaFittingRoomCropData data = (SSZMediaFittingRoomCropData) getIntent().getSerializableExtra("crop_data");
        TextView text = new TextView(this);
        text.setText(data == null ? "" : data.getImgPath());
        setContentView(text);
    }
}
