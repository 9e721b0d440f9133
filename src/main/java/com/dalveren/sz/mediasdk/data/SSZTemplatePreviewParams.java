package com.dalveren.sz.mediasdk.data;

import com.dalveren.sz.mediasdk.template.SSZMediaTemplateCategory;

import java.util.ArrayList;
import java.util.List;

/** What the template preview is opened with: the template, its slots and what was picked for them. */
public class SSZTemplatePreviewParams {
    private final String templateId;
    private final List<SSZMediaTemplateEntity> templateEntityList;
    private SSZMediaTemplateCategory templateCategory;
    private ArrayList<String> hashTags;
    private int templateDuration;

    public SSZTemplatePreviewParams(String templateId, List<SSZMediaTemplateEntity> templateEntityList) {
        this.templateId = templateId;
        this.templateEntityList = templateEntityList;
    }

    public String getTemplateId() {
        return templateId;
    }

    public List<SSZMediaTemplateEntity> getTemplateEntityList() {
        return templateEntityList;
    }

    public SSZMediaTemplateCategory getTemplateCategory() {
        return templateCategory;
    }

    public ArrayList<String> getHashTags() {
        return hashTags;
    }

    public int getTemplateDuration() {
        return templateDuration;
    }
}
