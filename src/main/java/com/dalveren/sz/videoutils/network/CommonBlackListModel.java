/*
 * Holds a serializable list of manufacturer and model pairs and tells whether the current device
 * is on it. Both fields are compared with the Build values without regard to case.
 */
package com.dalveren.sz.videoutils.network;

import android.os.Build;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonBlackListModel implements Serializable {
    private ArrayList<SSZDeviceModel> blacklist;

    public ArrayList<SSZDeviceModel> getBlacklist() {
        return this.blacklist;
    }

    public void setBlacklist(ArrayList<SSZDeviceModel> blacklist) {
        this.blacklist = blacklist;
    }

    public boolean isInBlackList() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (blacklist != null && blacklist.size() > 0) {
            for (int i = 0; i < blacklist.size(); i++) {
                // Only the first entry is checked for the wildcard pair ALL/ALL, which matches any
                // device. For example, a list starting with (ALL, ALL) returns true at once.
                if (i == 0) {
                    SSZDeviceModel blackManModel = blacklist.get(i);
                    String blackMan = blackManModel.getMan().toUpperCase();
                    String blackModel = blackManModel.getModel().toUpperCase();
                    if (blackMan.equalsIgnoreCase("ALL") && blackModel.equalsIgnoreCase("ALL")) {
                        return true;
                    }
                }
                SSZDeviceModel blackManModel = blacklist.get(i);
                // Manufacturer and model must both match. A matching manufacturer with a different
                // model does not count, and an empty or null list returns false.
                if (blackManModel.getMan().equalsIgnoreCase(manufacturer) && blackManModel.getModel().equalsIgnoreCase(model)) {
                    return true;
                }
            }
        }
        return false;
    }
}
