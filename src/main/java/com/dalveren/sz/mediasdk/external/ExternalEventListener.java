package com.dalveren.sz.mediasdk.external;

/** What the host app hears of the template preview. */
public interface ExternalEventListener {
    void onTemplatePreviewStateChanged(String jobId, String templateId, boolean showing);

    void onTemplatePreviewBack(String jobId, String templateId);
}
