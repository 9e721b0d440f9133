/*
 * Wraps a list of AvatarItem entries behind a getter and setter, and each entry pairs an avatar
 * string with a long uid.
 */
package com.dalveren.live.livestreaming.audience.entity;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

@Keep
public class LiveLikedFriendEntity extends BaseBean implements Serializable {
    /**
     * The getter returns the same list reference the setter stored, and it is null until set.
     */
    private List<AvatarItem> list;

    public List<AvatarItem> getList() {
        return list;
    }

    public void setList(List<AvatarItem> list) {
        this.list = list;
    }

    /**
     * A nested item type with plain accessors for avatar and uid.
     */
    @Keep
    public static class AvatarItem extends BaseBean {
        private String avatar;
        /**
         * It is 0 until it is set.
         */
        private long uid;

        public String getAvatar() {
            return avatar;
        }

        public long getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }
    }
}
