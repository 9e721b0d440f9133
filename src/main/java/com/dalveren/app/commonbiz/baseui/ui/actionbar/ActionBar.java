/*
 * The bar at the top of a BaseActionActivity. A screen describes it in a Config (its type, its
 * title's string resource and its flags) and the bar shows that title.
 */
package com.dalveren.app.commonbiz.baseui.ui.actionbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalveren.app.ui.common.ShadowContainer;

public class ActionBar extends FrameLayout {
    private final TextView title;
    private final ProgressBar progress;
    /** The content under the bar, which draws the bar's shadow. */
    public ShadowContainer shadowContainer;

    public ActionBar(Context context) {
        super(context);
        title = new TextView(context);
        title.setTextSize(18);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        addView(title);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public ShadowContainer getShadowContainer() {
        return shadowContainer;
    }

    public View getTitleView() {
        return title;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** Shows the bar's spinner while something loads. */
    public void setLoading(boolean loading) {
        progress.setVisibility(loading ? VISIBLE : GONE);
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
        private int homeIconRes;

        public void setType(int type) {
            this.type = type;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public void setTitleRes(int titleRes) {
            this.titleRes = titleRes;
        }

        /** The icon of the bar's start (its back button); 0 for none. */
        public void setHomeIconRes(int homeIconRes) {
            this.homeIconRes = homeIconRes;
        }

        public int getFlags() {
            return flags;
        }

        public void setFlags(int flags) {
            this.flags = flags;
        }
    }
}
