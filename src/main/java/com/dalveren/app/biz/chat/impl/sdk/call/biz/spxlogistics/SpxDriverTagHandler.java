/*
 * Builds the two strings shown for a call participant: a call whose user biz id is the driver type
 * gets a localized driver tag plus the user name prefixed with a tilde, while any other call gets
 * the plain user name and an empty second string.
 */
package com.dalveren.app.biz.chat.impl.sdk.call.biz.spxlogistics;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.biz.chat.impl.sdk.call.biz.CallBizHandler;
import com.dalveren.plugins.callinterface.sdk.data.CallData;
import com.dalveren.sdk.modules.call.CallUserBizType;
import com.dalveren.tw.R;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class SpxDriverTagHandler extends CallBizHandler {

    @NotNull
    public static final SpxDriverTagHandler instance = new SpxDriverTagHandler();

    @Override
    @NotNull
    public Pair<String, String> getDisplayInfo(@NotNull CallData callData) {
        String suffix;

        String label;
        // Example: for a driver call with userName X the pair is (driver tag text, "~X"); for any
        // other biz id it is (X, "").
        if (callData.userBizId == CallUserBizType.CALL_USER_BIZ_ID_SPX_DRIVER.getValue()) {
            label = ResourceHelper.getString(R.string.sp_call_driver_tag);
            suffix = "~" + callData.userName;
        } else {
            label = callData.userName;
            suffix = "";
        }
        return new Pair<>(label, suffix);
    }
}
