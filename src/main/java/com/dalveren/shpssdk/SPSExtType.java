package com.dalveren.shpssdk;

/** An extended risk that SHPSSDK.getExtRiskSync and getExtRiskAsync report. */
public class SPSExtType {
    private int type;
    private String extInfo;
    private int extInfoType;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public int getExtInfoType() {
        return extInfoType;
    }

    public void setExtInfoType(int extInfoType) {
        this.extInfoType = extInfoType;
    }
}
