/*
 * Bundles a session id with a PreloadEntity and a JoinV2Entity as public fields, with no
 * accessors.
 */
package com.dalveren.live.livestreaming.audience.entity;

import androidx.annotation.Keep;

import com.dalveren.live.livestreaming.audience.entity.join.JoinV2Entity;
import com.dalveren.live.livestreaming.audience.entity.join.PreloadEntity;
import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

@Keep
public class JoinBuyInLiveEntity extends BaseBean implements Serializable {
    /**
     * Callers read and write these fields directly, and the two nested objects stay null until
     * they are assigned.
     */
    public long session_id;
    public PreloadEntity play_param_rsp;
    public JoinV2Entity join_session_rsp;
}
