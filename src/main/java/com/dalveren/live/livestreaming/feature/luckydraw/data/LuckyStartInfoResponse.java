/*
 * Pairs an error code and message with the start data. The data stays null if it is never set.
 */
package com.dalveren.live.livestreaming.feature.luckydraw.data;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LuckyStartInfoResponse implements Serializable {
    public int err_code;
    public String err_msg;
    public LuckyStartInfo data;
}
