/*
 * When a remote-config module update arrives, logs the module name and key count if debug logging
 * is on, then forwards the event to ApmHub as a feature update.
 */
package com.dalveren.app.apm;

import com.dalveren.app.remoteconfig.ccms.CcmsModuleUpdateListener;
import com.dalveren.luban.LuBanSDK;
import com.dalveren.luban.api.ILuBanLog;

import java.util.List;

public final class LuBanFeatureUpdateListener implements CcmsModuleUpdateListener {

  @Override
  public void onModuleUpdate(final String moduleName, final List<String> keys) {
    ILuBanLog log = LuBanSDK.log();
    if (log.isDebug()) {
      log.d("LuBanMgr", "ccms2 luban feature update, moduleName: " + moduleName + ", node-count:" + keys.size());
    } else if (!log.isLogOpt()) {
      keys.size();
    }
    // Runs for every update, whatever the log level.
    ApmHub.instance.onFeatureUpdate();
  }
}
