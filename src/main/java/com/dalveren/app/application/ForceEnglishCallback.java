/*
 * Answers the design-token force-English query with a constant true, whatever the application
 * state.
 */
package com.dalveren.app.application;

import android.app.Application;

import com.dalveren.leego.vaf.virtualview.view.text.DesignToken;

public final class ForceEnglishCallback implements DesignToken.ForceEnConfigCallback {
  @Override
  public final boolean force() {
        Application application = ShopeeApplication.application;
        return true;
    }

}
