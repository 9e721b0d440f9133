package com.dalveren.sz.mediasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.data.SSZTemplatePreviewParams;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.uti.MediaCheckUtils;
import com.dalveren.sz.mediasdk.ui.uti.MediaPrepareHelper;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the template preview once the picked media are ready: a medium known only by a content
 * URI is first copied into the app's cache. The template's slots then take the picked media, an
 * empty slot the next picked one again (fillEntriesWithPaths), each playing for its rule's
 * duration.
 */
final class ProductPriceMonitor implements MediaPrepareHelper.Callback {
    private final ArrayList<SSZLocalMedia> resultSet;
    private final MediaPrepareHelper picker;
    private final ArrayList<SSZLocalMedia> originResultSet;
    private final Activity activity;
    private final SSZTemplatePreviewParams templateParams;
    private final SSZMediaGlobalConfig globalConfig;
    private final long[] durationArr;
    private final String tTag;
    private final String sTag;

    ProductPriceMonitor(ArrayList<SSZLocalMedia> resultSet, MediaPrepareHelper picker, ArrayList<SSZLocalMedia> originResultSet,
            Activity activity, SSZTemplatePreviewParams templateParams, SSZMediaGlobalConfig globalConfig, long[] durationArr,
            String tTag, String sTag) {
        this.resultSet = resultSet;
        this.picker = picker;
        this.originResultSet = originResultSet;
        this.activity = activity;
        this.templateParams = templateParams;
        this.globalConfig = globalConfig;
        this.durationArr = durationArr;
        this.tTag = tTag;
        this.sTag = sTag;
    }

    @Override
    public void onPrepare(MediaPrepareHelper helper) {
        for (SSZLocalMedia media : resultSet) {
            if (!MediaCheckUtils.needPrepare(media)) {
                continue;
            }
            File copy = new File(activity.getCacheDir(), "template_media_" + resultSet.indexOf(media));
            try (InputStream in = activity.getContentResolver().openInputStream(Uri.parse(media.getPath()))) {
                Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                media.setPath(copy.getPath());
            } catch (IOException | RuntimeException e) {
                Log.w("SSZMediaTemplatePreviewActivity", "media " + media.getPath() + " not copied: " + e);
            }
            helper.onItemPrepared();
        }
    }

    @Override
    public void onAllPrepared() {
        List<SSZMediaTemplateEntity> entries = SSZMediaTemplatePreviewActivity.fillEntriesWithPaths(templateParams.getTemplateEntityList());
        EditMediaParams params = new EditMediaParams();
        params.setJobId(globalConfig.getJobId());
        for (int i = 0; i < entries.size(); i++) {
            String path = entries.get(i).getData().getPath();
            String type = URLConnection.guessContentTypeFromName(path);
            MediaEditBottomBarEntity entity = new MediaEditBottomBarEntity();
            entity.setPath(path);
            entity.setPictureType(type == null ? "image/jpeg" : type);
            entity.setTemplatePredefinedTime(durationArr[i]);
            entity.setPosition(i);
            params.getMediaArrayList().add(entity);
        }
        Intent intent = new Intent(activity, SSZMediaTemplatePreviewActivity.class)
                .putExtra("pick_story", params)
                .putExtra("media_sdk_param", globalConfig)
                .putExtra("template_id", templateParams.getTemplateId())
                .putExtra("templateId", templateParams.getTemplateId())
                .putExtra("template_category", templateParams.getTemplateCategory())
                .putExtra("selectMediaCnt", resultSet.size())
                .putExtra("templateDuration", templateParams.getTemplateDuration())
                .putExtra("templateHashTags", templateParams.getHashTags())
                .putExtra("fromPage", tTag);
        activity.startActivity(intent);
    }
}
