/*
 * Forwards DRE popup timing callbacks to the homepage popup monitor from HomepageServiceProvider.
 * Each callback looks the monitor up again and does nothing when the provider or its monitor is
 * null. The attach and image-load callbacks call reportPopupEvent(1) after storing their values.
 * The two JS load callbacks only store timestamps.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.biz.home.api.HomepageServiceProvider;
import com.dalveren.app.biz.home.api.monitor.HomepagePopupMonitor;
import com.dalveren.leego.dre.base.DREPopupCustomEventReport;

public class HomepagePopupReporter implements DREPopupCustomEventReport.DREPopupReportCallback {

  @Override
  public void customEventReport(long nativeViewAttachedTime) {
    // get() is called twice; a null first result short-circuits before the second call.
    HomepagePopupMonitor monitor = HomepageServiceProvider.get() != null
        ? HomepageServiceProvider.get().getPopupMonitor() : null;
    if (monitor == null) {
      return;
    }
    monitor.setNativeViewAttachedTime(nativeViewAttachedTime);
    monitor.reportPopupEvent(1);
  }

  @Override
  public void customEventReportOfBeginLoadJS(long beginLoadJSTime) {
    HomepagePopupMonitor monitor = HomepageServiceProvider.get() != null
        ? HomepageServiceProvider.get().getPopupMonitor() : null;
    if (monitor != null) {
      monitor.setBeginLoadJSTime(beginLoadJSTime);
    }
  }

  @Override
  public void customEventReportOfEndLoadJS(long endLoadJSTime) {
    HomepagePopupMonitor monitor = HomepageServiceProvider.get() != null
        ? HomepageServiceProvider.get().getPopupMonitor() : null;
    if (monitor != null) {
      monitor.setEndLoadJSTime(endLoadJSTime);
    }
  }

  @Override
  public void customEventReportOfImageLoad(long imageLoadedTime, String id, int imageLoadedSuccess) {
    HomepagePopupMonitor monitor = HomepageServiceProvider.get() != null
        ? HomepageServiceProvider.get().getPopupMonitor() : null;
    if (monitor == null) {
      return;
    }
    // All three image fields are set before reportPopupEvent, so the report sees them together.
    monitor.setImageLoadedTime(imageLoadedTime);
    monitor.setImageLoadedImageId(id);
    monitor.setImageLoadedSuccess(imageLoadedSuccess);
    monitor.reportPopupEvent(1);
  }
}
