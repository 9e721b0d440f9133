// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.modules.ui.react;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;

/** A React page shown over a screen: its root view runs the module with the page's props. */
public class ReactPopup implements ReactComponent {
    public final String moduleName;
    public final ReactRootView rootView;

    public ReactPopup(Context context, String moduleName, Bundle props) {
        this.moduleName = moduleName;
        rootView = new ReactRootView(context);
        rootView.startReactApplication(ReactInstanceManager.getLatest(), moduleName, props);
    }

    public int getReactTag() {
        return rootView.getRootViewTag();
    }

    @Override
    public View getView() {
        return rootView;
    }

    public void onShow() {
    }

    public void onHide() {
    }

    @Override
    public void onHostResume() {
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onDestroy() {
        rootView.unmountReactApplication();
    }
}
