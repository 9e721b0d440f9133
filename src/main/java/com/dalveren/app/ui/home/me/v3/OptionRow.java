package com.dalveren.app.ui.home.me.v3;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/** A row of the Me page's options, for the signed-in user, whom the screen's component injects. */
public class OptionRow extends LinearLayout {
  public UserInfo userInfo;

  public OptionRow(Context context) {
    super(context);
  }
}
