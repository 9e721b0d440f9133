package com.dalveren.app.react;

import com.dalveren.addon.systemaudioservice.SystemAudioPackage;
import com.dalveren.app.application.ShopeeApplication;
import com.facebook.react.ReactPackage;

import java.util.ArrayList;

/**
 * The React packages that the app's React Native host loads.
 */
public class ReactPackageList extends ArrayList<ReactPackage> {

    public ReactPackageList() {
        add(new ReactPackageImpl());
        add(new com.reactnativecommunity.clipboard.ClipboardPackage());
        add(new com.reactnativecommunity.netinfo.NetInfoPackage());
        add(new SystemAudioPackage(ShopeeApplication.get().appComponent.getSystemAudio()));
    }
}
