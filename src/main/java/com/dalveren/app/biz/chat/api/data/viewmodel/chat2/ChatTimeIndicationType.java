/* The time hint a chat list row shows beside its chat. */
package com.dalveren.app.biz.chat.api.data.viewmodel.chat2;

public enum ChatTimeIndicationType {
    NONE
}
