/*
 * Reads a connectivity-test flag through the service router. When the flag is off, it sends an
 * asynchronous HEAD request to the probe URL and schedules a follow-up callback after a fixed
 * delay.
 */
package com.dalveren.app.network.util;

import com.dalveren.app.infra.utils.aamig.thread.ThreadExecutor;
import com.dalveren.app.infra.utils.inject.InjectServiceConfig;
import com.dalveren.app.infra.utils.inject.InjectServiceProvider;
import com.dalveren.arch.network.NetworkClientProvider;
import com.dalveren.core.servicerouter.ServiceRouter;

import java.util.Optional;

import kotlin.jvm.functions.Function0;

import okhttp3.Request;

public final class NetworkProbeTask implements Runnable {
    @Override
    final public void run() {

        // A break anywhere in the chain (no service, no config provider, or a null config) gives
        // false, and false lets the probe run.
        Boolean isTestConnectivityEnabled = Optional
            .ofNullable(ServiceRouter.INSTANCE.getService(InjectServiceProvider.class))
            .map(InjectServiceProvider::getConfigProvider)
            .map(Function0::invoke)
            .map(InjectServiceConfig::isEnabled)
            .orElse(false);

        if (!isTestConnectivityEnabled) {
            Request request = new Request.Builder()
                    .url(NetworkConstants.PROBE_URL)
                    .method("HEAD", null)
                    .build();

            ((NetworkClientProvider) ApmTracker.getInstance())
                    .getClient()
                    .newCall(request)
                    .enqueue(new NetworkCallbackHandler());

            NetworkProbeCallback networkProbeCallback = new NetworkProbeCallback();
            // Scheduled right after enqueue rather than on the response, so it runs after
            // PROBE_DELAY whether or not the HEAD call has finished.
            ThreadExecutor.schedule(NetworkConstants.PROBE_DELAY, networkProbeCallback);
        }
    }
}
