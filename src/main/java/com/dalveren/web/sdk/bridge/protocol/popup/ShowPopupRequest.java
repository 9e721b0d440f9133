/*
 * Gson model for the show-popup request, holding one PopUp under key popUp; withPopUp chains.
 */
package com.dalveren.web.sdk.bridge.protocol.popup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShowPopupRequest {

    @SerializedName(value = "popUp")
    @Expose
    private PopUp popUp;

    public PopUp getPopUp() {
        return popUp;
    }

    public ShowPopupRequest withPopUp(PopUp popUp) {
        this.popUp = popUp;
        return this;
    }
}
