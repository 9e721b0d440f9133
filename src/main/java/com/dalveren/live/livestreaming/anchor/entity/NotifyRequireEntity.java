/*
 * Holds the options for a notify request: whether followers are notified, a domain id and a cost
 * mode. Unlike the other entities, it does not extend BaseBean and only implements Serializable.
 */
package com.dalveren.live.livestreaming.anchor.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class NotifyRequireEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean notify_followers;
    private long domain_id;
    /**
     * Starts at 1 rather than 0, so a new instance reports cost mode 1 until it is changed.
     */
    private int costmode = 1;

    public int getCostmode() {
        return costmode;
    }

    public long getDomain_id() {
        return domain_id;
    }

    public boolean isNotify_followers() {
        return notify_followers;
    }

    public void setCostmode(int costmode) {
        this.costmode = costmode;
    }

    public void setDomain_id(long domain_id) {
        this.domain_id = domain_id;
    }

    public void setNotify_followers(boolean notify_followers) {
        this.notify_followers = notify_followers;
    }
}
