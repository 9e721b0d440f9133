/*
 * Collects device, user, network and location values into one typed slot map and sends a tracking
 * event built from it. The constructor fills the common header slots. Each report call refills the
 * header and the latitude and longitude slots, lazily creates the event creator around the same
 * map, and sends the event only while canReport is true. setBiz writes the business scene slot
 * right away and also keeps it, so later header refreshes do not lose it.
 */
package com.dalveren.sz.endpoint.endpointservice.report;

import android.app.Application;
import android.os.Build;
import android.util.Pair;

import com.dalveren.sdk.SdkProvider;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.userinfo.UserInfoModule;
import com.dalveren.sz.endpoint.EndpointContext;
import com.dalveren.sz.endpoint.endpointservice.LocationUtils;
import com.dalveren.sz.endpoint.endpointservice.network.NetworkUtils;
import com.dalveren.sz.endpoint.endpointservice.report.creator.MMSImgGetStrategyEventCreator;
import com.dalveren.sz.endpoint.endpointservice.report.creator.SSZAbstractVideoUploadEventCreator;
import com.squareup.wire.Message;

public class SSZVideoUploadReport {

    /**
     * Built on the first report and then reused; it holds the same map object, so values put later
     * are seen by later builds.
     */
    private MMSImgGetStrategyEventCreator mmsImgGetStrategyEventCreator;
    private SSZVideoUploadReportMap sszLiveTechReportMap;
    private boolean canReport = true;
    /**
     * Integer.MIN_VALUE means no business scene has been set; initHeader then writes 101 instead.
     */
    private int biz = Integer.MIN_VALUE;

    public SSZVideoUploadReport() {
        sszLiveTechReportMap = new SSZVideoUploadReportMap(17, 26);
        initCreator();
        initHeader();
    }

    public void stop() {

    }

    /**
     * Despite its name this only recreates the map, and only when it is null.
     */
    private void initCreator() {
        if (sszLiveTechReportMap == null) {
            sszLiveTechReportMap = new SSZVideoUploadReportMap(17, 26);
        }
    }

    /**
     * 动态变量，可以变化的变量
     */
    private void initDataBeforeBuild() {
        initCreator();
        initHeader();
        try {
            // Fills slots 44 and 45, which the creator reads as latitude and longitude; if the
            // lookup throws, the values already in those slots stay as they were.
            Pair<Double, Double> pair = LocationUtils.getLatLng(EndpointContext.application);
            sszLiveTechReportMap.putDouble(44, pair.first);
            sszLiveTechReportMap.putDouble(45, pair.second);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 公共头部使用到的变量，可变的统一放到initDataBeforeBuild()里面
     */
    private void initHeader() {
        SdkModules sdkModules = SdkProvider.modules;
        if (sdkModules != null) {
            UserInfoModule userInfoModule = sdkModules.userInfoModule;
            com.dalveren.sdk.modules.app.application.ApplicationModule appModule = sdkModules.applicationModule;
            if (userInfoModule != null && appModule != null) {
                com.dalveren.sdk.modules.app.userinfo.UserInfo userInfo = userInfoModule.getUserInfo();
                com.dalveren.sdk.modules.app.application.ApplicationInfo appInfo = appModule.getApplicationInfo();
                if (appInfo != null) {
                    // Each value type has its own key space: long 0 and string 0 are separate
                    // slots, which buildHeader reads back as uid and device_id.
                    sszLiveTechReportMap.putLong(0, userInfo.userId);
                    sszLiveTechReportMap.putString(0, appInfo.deviceId);// device_id
                    sszLiveTechReportMap.putString(1, Build.BRAND + Build.MODEL);
                    sszLiveTechReportMap.putInteger(1, 0);
                    sszLiveTechReportMap.putString(2, appInfo.osVersion);
                    sszLiveTechReportMap.putString(3, appInfo.appVersion);
                    sszLiveTechReportMap.putString(4, "");
                    try {
                        Application app = EndpointContext.application;
                        if (app != null) {
                            // Network type is read fresh on every refresh; with no Application the
                            // slot gets 0, and if the lookup throws the old value stays.
                            sszLiveTechReportMap.putInteger(2, NetworkUtils.getNetworkType(app));
                        } else {
                            sszLiveTechReportMap.putInteger(2, 0);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sszLiveTechReportMap.putString(5, appInfo.country);
                    sszLiveTechReportMap.putString(6, "");
                    sszLiveTechReportMap.putString(7, "v1.0");
                    sszLiveTechReportMap.putLong(3, 0);
                    sszLiveTechReportMap.putLong(4, 0);
                    sszLiveTechReportMap.putInteger(5, 1); // 默认都传1
                    sszLiveTechReportMap.putInteger(6, 0);
                    sszLiveTechReportMap.putString(8, "");
                    // Example: with no setBiz call the slot gets 101; after setBiz(7) every
                    // refresh writes 7 again.
                    sszLiveTechReportMap.putInteger(25, biz != Integer.MIN_VALUE ? biz : 101);
                }
            }
        }
    }

    public void reportMMSImgGetStrategyEvent() {
        try {
            // Refreshes the header and location before the creator reads the map, so each event
            // carries current values.
            initDataBeforeBuild();
            if (mmsImgGetStrategyEventCreator == null) {
                mmsImgGetStrategyEventCreator = new MMSImgGetStrategyEventCreator(sszLiveTechReportMap);
            }
            // The gate is checked only after the map is refreshed, so the map stays current even
            // while reporting is turned off.
            if (canReport) {
                Message event = mmsImgGetStrategyEventCreator.buildEvent(SSZAbstractVideoUploadEventCreator.BUILD_DEFAULT);
                com.dalveren.livetechtrackreport.LiveTechTrackReport.getInstance(EndpointContext.application).report(event);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 业务场景 ID
     *
     * @param biz Biz
     */
    public void setBiz(int biz) {

        // A MIN_VALUE argument is ignored, so biz cannot be reset to the unset state once it has a
        // value.
        if (sszLiveTechReportMap != null && biz != Integer.MIN_VALUE) {
            this.biz = biz;
            sszLiveTechReportMap.putInteger(25, biz);
        }

    }

    public SSZVideoUploadReportMap getReportMap() {
        return sszLiveTechReportMap;
    }

    public void setCanReport(boolean canReport) {
        this.canReport = canReport;
    }
}
