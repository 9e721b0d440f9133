/*
 * Makes a video node that always plays muted and without looping, and fills its video config from
 * the extension keys "mms-data", "video-id" and "timeout". It builds on DRENativeVideo, whose
 * createNativeView and updateNodeValue check for this type: they turn off the standalone play
 * controller and ignore the "value" URL.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.video;

import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXVideoConfig;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.node.GXTemplateNode;

public class DRENativeHighLightVideo extends DRENativeVideo {
    @Override
    public void updateNodeExtend(JSONObject data) {
        super.updateNodeExtend(data);
        // highlight clips always play muted and without looping
        if (videoModel == null) {
            videoModel = new GXVideoConfig();
            videoModel.setMute(true);
            videoModel.setLoop(false);
        }

        if (videoModel != null) {
            videoModel.setMute(true);
            videoModel.setLoop(false);
            // Absent keys leave earlier values in place; "timeout" is read as an int through
            // getIntValue.
            if (data.containsKey("mms-data")) {
                videoModel.setMmsData(data.getString("mms-data"));
            }
            if (data.containsKey("video-id")) {
                videoModel.setVideoId(data.getString("video-id"));
            }
            if (data.containsKey("timeout")) {
                videoModel.setTimeOut(data.getIntValue("timeout"));
            }
        }

    }

    public DRENativeHighLightVideo(
            VafContext context,
            DREViewCache cache
    ) {
        super(context, cache);
    }

    @Override
    public void setTemplateNodeInfo(GXTemplateNode node) {
        super.setTemplateNodeInfo(node);
    }
}
