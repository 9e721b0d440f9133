/*
 * Declares no fields of its own beyond the Java serialization version number.
 */
package com.dalveren.live.livestreaming.anchor.entity;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

@Keep
public class NotifyLiveEntity extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

}
