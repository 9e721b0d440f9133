/*
 * Receives download status updates for one named plugin and chooses the next step. A ResultFactory
 * with status 0 carries a DownloadStatus. In that case state 5 hands off to
 * ComponentProvider.loadPlugin with the same callback, and state 6 schedules the SDK's shared
 * warm-up-done runnable. A non-zero status, or any throwable raised while handling the result,
 * calls onLoadFailed on the callback.
 */
package com.dalveren.liveplayersdk;

import com.dalveren.MMCPlayerSDKProvider;
import com.dalveren.addon.common.ResultFactory;
import com.dalveren.addon.dynamicfeatures.proto.DownloadStatus;
import com.dalveren.addon.dynamicfeatures.proto.DownloadStatusListener;
import com.dalveren.app.application.schedule.TaskScheduleService;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.sz.cpu.executor.CpuExecutor;

public final class PluginDownloadCallback implements DownloadStatusListener {
    public final String pluginName;
    public final PlayerCallback callback;

    public PluginDownloadCallback(String pluginName, PlayerCallback callback) {
        this.pluginName = pluginName;
        this.callback = callback;
    }

    @Override
    public final void onResult(ResultFactory resultFactory) {
        try {
            if (resultFactory.getStatus() == 0) {
                DownloadStatus result = (DownloadStatus) resultFactory.getData();
                // Download states other than 5 and 6 fall through with no action.
                if (result.getState() == 5) {
                    ComponentProvider.loadPlugin(pluginName, callback);
                } else if (result.getState() == 6) {
                    // The warm-up runnable is scheduled only when a callback was supplied; without
                    // one, state 6 is silently dropped.
                    if (callback != null) {
                        Runnable runnable = MMCPlayerSDKProvider.runnableWarmUpDone;
                        try {
                            // The first choice is a serial run on TaskScheduleService under a
                            // fixed task key; the return stops the runnable from also running on
                            // the CPU executor below.
                            TaskScheduleService service = ServiceRouter.INSTANCE.get(TaskScheduleService.class);
                            if (service != null) {
                                service.serialExecute("MMCPlayer_OnSDKDownloadFail", runnable);
                                return;
                            }
                        } catch (Throwable e) {
                            // falls back to the CPU executor below
                        }
                        // Reached when the service lookup returns null or throws, so the runnable
                        // still runs exactly once.
                        CpuExecutor.getInstance().execute(runnable);
                    }
                }
            } else {
                if (callback != null) {
                    ((MMCPlayerSDKProvider.SdkLoadCallback) callback).onLoadFailed();
                }
            }
        }catch (Throwable t){
            // This catches failures from anywhere above, including a payload that is not a
            // DownloadStatus, and turns them into a load failure instead of letting them
            // propagate.
            if (callback != null) {
                ((MMCPlayerSDKProvider.SdkLoadCallback) callback).onLoadFailed();
            }
        }
    }
}
