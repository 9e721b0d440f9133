/*
 * Serializable bean for push targets. It holds a deprecated list of plain URL strings, a list of
 * push address entries, and push control settings. Each getter returns the stored field, which may
 * be null.
 */
package com.dalveren.live.livestreaming.anchor.pusher.urlmanager;

import androidx.annotation.Keep;

import com.dalveren.live.livestreaming.anchor.entity.PushControl;
import com.dalveren.live.livestreaming.feature.lptab.entity.PushAddListEntity;
import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

@Keep
public class PushUrlListEntity extends BaseBean implements Serializable {
    /**
     * Fixed version id. Changing it breaks loading of previously serialized instances.
     */
    private static final long serialVersionUID = 1L;
    @Deprecated
    private List<String> push_url_list;
    private List<PushAddListEntity> push_addr_list;
    private PushControl push_control;

    public List<PushAddListEntity> getPush_addr_list() {
        return push_addr_list;
    }

    public PushControl getPush_control() {
        return push_control;
    }

    @Deprecated
    public List<String> getPush_url_list() {
        return push_url_list;
    }

    public void setPush_addr_list(List<PushAddListEntity> push_addr_list) {
        this.push_addr_list = push_addr_list;
    }

    public void setPush_control(PushControl push_control) {
        this.push_control = push_control;
    }

    /**
     * Unlike the field and its getter, this setter is not marked deprecated.
     */
    public void setPush_url_list(List<String> push_url_list) {
        this.push_url_list = push_url_list;
    }
}
