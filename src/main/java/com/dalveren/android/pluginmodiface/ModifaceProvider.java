/*
 * Supplies a debug route and two React Native view managers from one provider. provideDebugRoutes
 * wraps a new ModifaceDemoRoute in a list. provideReactViewManagers builds both managers from the
 * provider's own getContext(), not from the ReactApplicationContext it receives.
 */
package com.dalveren.android.pluginmodiface;

import androidx.appcompat.e;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.android.pluginmodiface.feature.ModiFaceImageViewManager;
import com.dalveren.android.pluginmodiface.feature.ModiFaceViewManager;
import com.dalveren.base.BaseProvider;
import com.dalveren.base.react.ReactViewManagerProvider;
import com.dalveren.navigator.routing.Route;

import java.util.List;

public final class ModifaceProvider extends BaseProvider implements ReactViewManagerProvider {
    public final List<Route> provideDebugRoutes() {
        return e.j0(new ModifaceDemoRoute());
    }

    @Override
    public final List<ViewManager<?, ?>> provideReactViewManagers(ReactApplicationContext reactAppContext) {
        // Each call constructs new manager instances rather than reusing earlier ones.
        return e.k0(new SimpleViewManager[]{new ModiFaceViewManager(getContext()), new ModiFaceImageViewManager(getContext())});
    }
}
