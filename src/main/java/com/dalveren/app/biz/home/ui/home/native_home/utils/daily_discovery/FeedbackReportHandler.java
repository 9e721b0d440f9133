/*
 * Handles a successful feedback image report by reading the whole response body and logging it
 * under the DailyDiscoverUserFeedbackManager tag.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery;

import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.ResponseBody;

public final class FeedbackReportHandler implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        try {
            ResponseBody it = (ResponseBody) obj;
            HomepageLogUtil homepageLogUtil = HomepageLogUtil.INSTANCE;
            StringBuilder sb = new StringBuilder();
            sb.append("Feedback image report request successful! Response: ");
            // string() consumes the body, so it can be read only once; an IOException from it
            // leaves through sneakyThrow unchanged.
            sb.append(it.string());
            homepageLogUtil.log("DailyDiscoverUserFeedbackManager", sb.toString());
            return Unit.INSTANCE;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
