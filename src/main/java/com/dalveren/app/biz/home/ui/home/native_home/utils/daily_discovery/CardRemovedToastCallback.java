/*
 * Card action callback that shows the item removed toast only when success is true. The throwable
 * is ignored, and the string key plus the R.string id go to HomeStringProvider.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery;

import com.dalveren.app.biz.home.util.HomeStringProvider;
import com.dalveren.app.commonbiz.baseui.util.ToastUtils;
import com.dalveren.tw.R;

// Shows the item removed toast when the card action succeeded.
public final class CardRemovedToastCallback implements CardActionController.CardActionCallback {
    @Override
    public void onResult(Throwable throwable, boolean success) {
        if (success) {
            ToastUtils.show(HomeStringProvider.INSTANCE.getString("dd_feedback_item_removed_toast", R.string.dd_feedback_item_removed_toast));
        }
    }
}
