/*
 * Holds a uuid, a content string and a usersig, each set once by the only constructor; the class
 * declares no accessors of its own for these private fields.
 */
package com.dalveren.live.livestreaming.feature.danmaku.entity;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

@Keep
public class MessageEntity extends BaseBean implements Serializable {

    private String uuid;
    private String content;
    private String usersig;

    public MessageEntity(String uuid, String content, String usersig) {
        this.uuid = uuid;
        this.content = content;
        this.usersig = usersig;
    }
}
