package com.dalveren.sz.mediasdk.ui.view;

import com.dalveren.sz.mediasdk.data.SSZMediaToolUsage;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import java.io.Serializable;
import java.util.ArrayList;

/** What an edit or preview page edits: the picked media, the job, its length limits and where it came from. */
public class EditMediaParams implements Serializable {
    private final ArrayList<MediaEditBottomBarEntity> mediaArrayList = new ArrayList<>();
    private String jobId;
    private long minDuration;
    private long maxDuration;
    private SSZMediaToolUsage mediaToolUsage;
    private String templateId;
    private String fromSource;

    public ArrayList<MediaEditBottomBarEntity> getMediaArrayList() {
        return mediaArrayList;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setMinDuration(long minDuration) {
        this.minDuration = minDuration;
    }

    public void setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
    }

    /** Adds a video, whatever its length: the limits go with the params for the edit page to apply. */
    public void addVideoMediaData(String path, String jobId, long minDuration, long maxDuration) {
        MediaEditBottomBarEntity entity = new MediaEditBottomBarEntity();
        entity.setPath(path);
        entity.setPictureType("video/mp4");
        entity.setPosition(mediaArrayList.size());
        mediaArrayList.add(entity);
    }

    public void setMediaToolUsage(SSZMediaToolUsage mediaToolUsage) {
        this.mediaToolUsage = mediaToolUsage;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }
}
