/*
 * Serializable save-image result whose no-argument constructor sets error to 1; neither
 * constructor assigns data.
 */
package com.dalveren.feeds.feedlibrary.mediaselect.data;

import java.io.Serializable;

public class SaveImageRnResult implements Serializable {
    private int error;
    private Object data;


    public SaveImageRnResult(){
        this(1);
    }

    public SaveImageRnResult(int errorResId){
        this.error = errorResId;
    }
}
