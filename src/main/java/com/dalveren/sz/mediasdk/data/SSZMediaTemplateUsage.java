package com.dalveren.sz.mediasdk.data;

import com.dalveren.sz.mediasdk.template.SSZMediaTemplateCategory;

import java.io.Serializable;
import java.util.ArrayList;

/** The template that a video was made with, handed on to the edit page. */
public class SSZMediaTemplateUsage implements Serializable {
    private String templateId;
    private SSZMediaTemplateCategory templateCategory;
    private ArrayList<String> hashTags;

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTemplateCategory(SSZMediaTemplateCategory templateCategory) {
        this.templateCategory = templateCategory;
    }

    public void setHashTags(ArrayList<String> hashTags) {
        this.hashTags = hashTags;
    }
}
