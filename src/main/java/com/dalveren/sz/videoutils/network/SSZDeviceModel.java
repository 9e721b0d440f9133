package com.dalveren.sz.videoutils.network;

import java.io.Serializable;

/** One device of a blacklist: its manufacturer and model, or "ALL" for every one. */
public class SSZDeviceModel implements Serializable {

    private String man;
    private String model;

    public String getMan() {
        return man;
    }

    public String getModel() {
        return model;
    }
}
