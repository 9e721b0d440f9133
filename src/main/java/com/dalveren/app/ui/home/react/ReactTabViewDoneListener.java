/*
 * When all plugins finish, this schedules the tab view's onPluginsLoaded on the view's UI thread.
 * The call is posted, not made directly, so onDone may arrive on any thread.
 */
package com.dalveren.app.ui.home.react;

import com.dalveren.app.plugin.PluginHost;

public final class ReactTabViewDoneListener implements PluginHost.PluginDoneListener {
    public final ReactTabView tabView;

    public ReactTabViewDoneListener(ReactTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void onDone() {
        ReactTabView view = this.tabView;
        view.post(view::onPluginsLoaded);
    }
}
