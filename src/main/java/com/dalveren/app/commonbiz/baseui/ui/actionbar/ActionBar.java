/*
 * The bar at the top of a BaseActionActivity. A screen describes it in a Config (its type, its
 * title's string resource and its flags) and the bar shows that title.
 */
package com.dalveren.app.commonbiz.baseui.ui.actionbar;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ActionBar extends FrameLayout {
    private final TextView title;

    public ActionBar(Context context) {
        super(context);
        title = new TextView(context);
        title.setTextSize(18);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        addView(title);
    }

    public void setConfig(Config config) {
        if (config.titleRes != 0) {
            title.setText(config.titleRes);
        }
    }

    public static class Config {
        private int type;
        private int titleRes;
        private int flags;

        public void setType(int type) {
            this.type = type;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public void setTitleRes(int titleRes) {
            this.titleRes = titleRes;
        }

        public int getFlags() {
            return flags;
        }

        public void setFlags(int flags) {
            this.flags = flags;
        }
    }
}
