package com.dalveren.app.ui.home.me.v3;

import android.content.Context;
import android.widget.FrameLayout;

import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/** A row of the Me page's options, given the signed-in user. */
public class OptionRow extends FrameLayout {

    public UserInfo userInfo;

    public OptionRow(Context context) {
        super(context);
    }
}
