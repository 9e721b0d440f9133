package com.dalveren.shpssdk;

/** One risk found by SHPSSDK.assessRisk: its type bit, details and the kind of details. */
public class SPSAssessRisk {
    private final int type;
    private final String extInfo;
    private final int extInfoType;

    public SPSAssessRisk(int type, String extInfo, int extInfoType) {
        this.type = type;
        this.extInfo = extInfo;
        this.extInfoType = extInfoType;
    }

    public int getType() {
        return type;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public int getExtInfoType() {
        return extInfoType;
    }
}
