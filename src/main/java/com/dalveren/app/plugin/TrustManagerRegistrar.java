/*
 * Registers, when run, each named trust manager that a component supplies with the key manager
 * controller's store. The component must be a TrustManagerProvider, or the cast in run throws
 * ClassCastException before any pair is handled.
 */
package com.dalveren.app.plugin;

import android.util.Pair;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.net.ssl.X509TrustManager;

import com.dalveren.app.network.keymanagers.KeyManagerConfig;
import com.dalveren.app.network.keymanagers.KeyManagerController;
import com.dalveren.app.network.keymanagers.TrustManagerStore;
import com.dalveren.base.BaseComponent;
import com.dalveren.base.network.TrustManagerProvider;

public final class TrustManagerRegistrar implements Runnable {
    public final BaseComponent component;

    public TrustManagerRegistrar(BaseComponent component) {
        this.component = component;
    }

    @Override
    public final void run() {
        for (Pair pair : ((TrustManagerProvider) this.component).getTrustManagers()) {
            Set<String> nameSet = KeyManagerController.NAME_SET;
            KeyManagerController controller = KeyManagerController.Holder.INSTANCE;
            String str = (String) pair.first;
            X509TrustManager x509TrustManager = (X509TrustManager) pair.second;
            List<String> nameList = KeyManagerConfig.NAME_LIST;
            Objects.toString(x509TrustManager);
            // Pairs are dropped, not queued, when the controller is disabled or has no store.
            // Otherwise each pair is registered under its string key and the store is refreshed,
            // so refresh runs once per registered pair.
            if (controller.isEnabled()) {
                TrustManagerStore store = controller.store;
                if (store != null) {
                    store.register(str, x509TrustManager);
                    store.hashCode();
                    store.refresh();
                }
            }
        }
    }
}
