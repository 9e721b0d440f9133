/*
 * A JsonBean with no fields; its constructor only calls the superclass.
 */
package com.dalveren.sz.sellersupport.chat.data.entity;

import com.dalveren.sdk.bean.JsonBean;

/**
 * 假对象
 */
public class NullEntity extends JsonBean {

    public NullEntity() {
        super();
    }
}
