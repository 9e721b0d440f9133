/*
 * Holds one integer sdk value behind a getter and setter.
 */
package com.dalveren.live.livestreaming.audience.entity;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

@Keep
public class VodPlayerSdkEntity extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to -1 instead of 0, so an unset value here differs from PlayControl's sdk default
     * of 0.
     */
    private int sdk = -1;

    public int getSdk() {
        return sdk;
    }

    public void setSdk(int sdk) {
        this.sdk = sdk;
    }

}
