/* Which load a chat list result comes from. */
package com.dalveren.app.biz.chat.impl.data.viewmodel.chat2;

public enum FetchType {
    FIRST
}
