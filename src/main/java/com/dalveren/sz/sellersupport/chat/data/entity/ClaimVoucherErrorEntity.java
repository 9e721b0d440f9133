/*
 * Carries an error code string in a JsonBean; the code is the empty string until a value is set.
 */
package com.dalveren.sz.sellersupport.chat.data.entity;

import com.dalveren.sdk.bean.JsonBean;

public class ClaimVoucherErrorEntity extends JsonBean {

    private String error_code = "";

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

}
