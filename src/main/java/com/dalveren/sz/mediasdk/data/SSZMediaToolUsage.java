package com.dalveren.sz.mediasdk.data;

import java.io.Serializable;

/** The tools that a video was made with. */
public class SSZMediaToolUsage implements Serializable {
    private SSZMediaTemplateUsage template;

    public void setTemplate(SSZMediaTemplateUsage template) {
        this.template = template;
    }
}
