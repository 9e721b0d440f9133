package com.dalveren.sz.drc.data

/**
 * Device info
 * @param man 设备厂商
 * @param model 设备型号
 * @param mSdkVersion SDK 版本
 */

class ShootDeviceInfo(
    man: String,
    model: String,
    private var mSdkVersion: Int
) : DeviceModel(
    man,
    model
) {
    /**
     * Returns the constructor value, which nothing in this class reassigns.
     */
    fun getSdkVersion(): Int {
        return mSdkVersion
    }
}
