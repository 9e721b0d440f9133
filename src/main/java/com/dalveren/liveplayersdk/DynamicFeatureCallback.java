/*
 * Handles a dynamic-feature result: when the status is 0 it casts the payload to
 * FeedbackReportHandler and only requires it to be non-null; any other status is ignored.
 */
package com.dalveren.liveplayersdk;

import com.dalveren.addon.common.ResultFactory;
import com.dalveren.addon.dynamicfeatures.proto.FailureCallback;
import com.dalveren.addon.dynamicfeatures.proto.FeedbackReportHandler;

import java.util.Objects;

public final class DynamicFeatureCallback implements FailureCallback {
    @Override
    public final void onResult(ResultFactory resultFactory) {
        if (resultFactory.getStatus() == 0) {
            FeedbackReportHandler result = (FeedbackReportHandler) resultFactory.getData();
            Objects.requireNonNull(result);
        }
    }
}
