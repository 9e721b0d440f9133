/*
 * Reads the device network state on the calling thread and hands the value to the report helper's
 * main-thread handler. There, a ReportEventRunnable stores the value and sends the creator's
 * event. Any failure while reading or posting is logged, and the task returns null in every case.
 */
package com.dalveren.sz.mediasdk.ui.uti;

import com.dalveren.sz.mediaeffect.entity.camera.ExceptionLogUtil;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.sztrackingkit.util.NetworkStateUtil;
import com.dalveren.videorecorder.report.creator.SSZAbstractVideoEventCreator;

import java.util.concurrent.Callable;

public class NetworkStateTask implements Callable<Object> {
    public final SSZMediaReportHelper helper;
    public final SSZAbstractVideoEventCreator creator;

    public NetworkStateTask(SSZMediaReportHelper helper, SSZAbstractVideoEventCreator creator) {
        this.helper = helper;
        this.creator = creator;
    }

    @Override
    public Object call() throws Exception {
        try {
            int networkState = NetworkStateUtil.getNetworkState(MediaSDKSupportLibrary.get().getApplicationContext());
            // Posting to mHandler moves the map update and the report onto the main looper.
            helper.mHandler.post(new ReportEventRunnable(this, networkState));
        } catch (Exception e) {
            ExceptionLogUtil.logError(e, new StringBuilder("fail to get network state : "), SSZMediaReportHelper.TAG);
        }
        return null;
    }
}
