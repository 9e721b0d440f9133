/*
 * Gson model for the show-popup response, giving the clicked button under key buttonClicked. It is
 * 2 unless set, and withButtonClicked returns this for chaining.
 */
package com.dalveren.web.sdk.bridge.protocol.popup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShowPopupResponse {

    @SerializedName(value = "buttonClicked")
    @Expose
    private Integer buttonClicked = 2;

    public Integer getButtonClicked() {
        return buttonClicked;
    }

    public ShowPopupResponse withButtonClicked(Integer buttonClicked) {
        this.buttonClicked = buttonClicked;
        return this;
    }
}
