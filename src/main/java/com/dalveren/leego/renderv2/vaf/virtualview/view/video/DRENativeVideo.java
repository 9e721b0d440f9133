/*
 * Drives a native DREVideoImpl player view together with two image nodes that act as the mute and
 * unmute buttons. setTemplateNodeInfo takes the video config from the template node.
 * updateNodeExtend, updateNodeValue and updateNodeTrack then change that config and the buttons'
 * impression data. onParseValueFinished binds the button impressions and hands the config to the
 * player, and reset unbinds them. createNativeView or setNativeView must run before
 * onParseValueFinished, because that method dereferences impl without a null check.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.video;

import android.content.Context;
import android.os.Trace;
import android.view.View;

import com.dalveren.leego.renderv2.vaf.virtualview.helper.RenderExceptionHelper;

import com.alibaba.fastjson.JSONObject;
import com.dalveren.impression.dre.ImpressionTarget;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache;
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.DREImpressionBinderKt;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXVideoConfig;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.node.GXTemplateNode;
import com.dalveren.leego.renderv2.vaf.virtualview.test.ImpressionJSON;
import com.dalveren.leego.renderv2.vaf.virtualview.view.image.DRENativeImage;

public class DRENativeVideo extends DREViewBase {

    /**
     * Each button node is built in the constructor with its own new view cache and is handed to
     * impl through setVVNode.
     */
    private final DRENativeImage muteButtonImageNode;

    private final DRENativeImage unMuteButtonImageNode;

    /**
     * Created lazily the first time its impression key appears and attached to the image node only
     * then; later parses just replace its mergedImpressionData.
     */
    private TrackingModel muteButtonTrackingModel;

    private TrackingModel unMuteButtonTrackingModel;

    public DREVideoImpl impl;
    public GXVideoConfig videoModel;

    /**
     * Any Throwable is reported through the SDK exception callback, when one is set, and then
     * swallowed, so bad impression data does not abort the caller's update.
     */
    private void parseMuteImpression(JSONObject data) {
        try{
            if (data.containsKey("ubt-mute-button-impression")) {
                if (null == muteButtonTrackingModel) {
                    muteButtonTrackingModel = new TrackingModel();
                    muteButtonImageNode.setTrackingModel(muteButtonTrackingModel);
                }

                ImpressionJSON markImpressionJSON = null;

                final String muteButtonImpressionStr = data.getString("ubt-mute-button-impression");
                // A key that is present but maps to null still yields an empty ImpressionJSON, so
                // reset sees non-null mergedImpressionData and will unbind that button.
                if (muteButtonImpressionStr != null) {
                    markImpressionJSON = new ImpressionJSON(muteButtonImpressionStr);
                } else {
                    markImpressionJSON = new ImpressionJSON();
                }

                muteButtonTrackingModel.mergedImpressionData = markImpressionJSON;
            }

            if (data.containsKey("ubt-un-mute-button-impression")) {
                if (null == unMuteButtonTrackingModel) {
                    unMuteButtonTrackingModel = new TrackingModel();
                    unMuteButtonImageNode.setTrackingModel(unMuteButtonTrackingModel);
                }

                ImpressionJSON markImpressionJSON = null;

                final String muteButtonImpressionStr = data.getString("ubt-un-mute-button-impression");
                if (muteButtonImpressionStr != null) {
                    markImpressionJSON = new ImpressionJSON(muteButtonImpressionStr);
                } else {
                    markImpressionJSON = new ImpressionJSON();
                }

                unMuteButtonTrackingModel.mergedImpressionData = markImpressionJSON;
            }
        }catch (Throwable error) {
            if (DRERenderSDK.INSTANCE.getExceptionCallback() != null) {
                RenderExceptionHelper.report("DRENativeVideo# _BUTTON_IMPRESSION", error, DRERenderSDK.INSTANCE.getExceptionCallback());
            }
        }
    }

    public DRENativeVideo(VafContext context, DREViewCache cache) {
        super(context, cache);
        muteButtonImageNode = new DRENativeImage(context, new DREViewCache());
        unMuteButtonImageNode = new DRENativeImage(context, new DREViewCache());
    }

    @Override
    public void createNativeView(Context context) {
        if (ViewBase.DETAIL_TRACE) {
            Trace.beginSection("new DREVideoImpl");
        }

        // The player gets both the Android context and the VafContext held by this node.
        impl = new DREVideoImpl(context, mContext);
        if (this instanceof  DRENativeHighLightVideo) {
            impl.setUseStandAlongPlayController(false);
        }
        // The button views are created before setVVNode and initVVNode so that impl receives nodes
        // that already have native views.
        muteButtonImageNode.createNativeView(context);
        unMuteButtonImageNode.createNativeView(context);
        impl.setVirtualView(this);
        impl.setVVNode(muteButtonImageNode, unMuteButtonImageNode);
        impl.initVVNode();

        if (ViewBase.DETAIL_TRACE) {
            Trace.endSection();
        }
    }

    @Override
    public View getNativeView() {
        return impl;
    }

    @Override
    public void onParseValueFinished() {
        super.onParseValueFinished();
        // Impressions are bound only when the node is not finally gone and the config asks for a
        // mute button; binding is skipped if no ImpressionTarget service is registered.
        if (!isFinallyGone()) {
            if (videoModel != null && videoModel.getShowMuteButton()) {
                if (ViewBase.DETAIL_TRACE) {
                    Trace.beginSection("bindImpression muteButtonImageNode");
                }
                ImpressionTarget target = mContext.getService(ImpressionTarget.class);
                if (target != null) {
                    DREImpressionBinderKt.bindImpression(muteButtonImageNode, target);
                    DREImpressionBinderKt.bindImpression(unMuteButtonImageNode, target);
                }
                if (ViewBase.DETAIL_TRACE) {
                    Trace.endSection();
                }
            }
        }
        // Runs even for gone nodes, so the player receives the current config, possibly null, and
        // the tracking operation data on every parse.
        impl.setViewModel(videoModel,trackingModel != null ? trackingModel.ubtOperationData : null);
    }

    @Override
    public void setNativeView(View nativeView) {
        // Any view that is not a DREVideoImpl throws ClassCastException here; null is accepted and
        // leaves impl null.
        impl = (DREVideoImpl) nativeView;
        if (impl != null) {
            impl.setVirtualView(this);
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Only buttons whose impression data was set get unbound; the tracking models themselves
        // survive reset, so their data stays until the next parse replaces it.
        if (muteButtonTrackingModel != null || unMuteButtonTrackingModel != null) {
            if (ViewBase.DETAIL_TRACE) {
                Trace.beginSection("unbindImpression");
            }
            ImpressionTarget target = mContext.getService(ImpressionTarget.class);
            if (target != null) {
                if (muteButtonTrackingModel != null && muteButtonTrackingModel.mergedImpressionData != null) {
                    DREImpressionBinderKt.unbindImpression(muteButtonImageNode, target);
                }
                if (unMuteButtonTrackingModel != null && unMuteButtonTrackingModel.mergedImpressionData != null) {
                    DREImpressionBinderKt.unbindImpression(unMuteButtonImageNode, target);
                }
            }
            if (ViewBase.DETAIL_TRACE) {
                Trace.endSection();
            }
        }
    }

    @Override
    public void resetVafContext(VafContext context) {
        super.resetVafContext(context);
        // The button nodes are held privately rather than through the cache, so their context has
        // to be switched here explicitly.
        muteButtonImageNode.resetVafContext(context);
        unMuteButtonImageNode.resetVafContext(context);
    }

    @Override
    public void setTemplateNodeInfo(GXTemplateNode node) {
        super.setTemplateNodeInfo(node);
        // Replaces any earlier config; the later extend and value updates mutate this object, and
        // they skip config changes while it is null.
        videoModel = node.getFinalVideoConfig();
    }

    @Override
    public void updateNodeExtend(JSONObject data) {
        super.updateNodeExtend(data);
        // "biz-id" and "scene-id" are read as ints, while "mms-data" is copied as a string.
        if (videoModel != null) {
            if (data.containsKey("mms-data")) {
                videoModel.setMmsData(data.getString("mms-data"));
            }
            if (data.containsKey("biz-id")) {
                videoModel.setBizId(data.getIntValue("biz-id"));
            }
            if (data.containsKey("scene-id")) {
                videoModel.setMmsSceneId(data.getIntValue("scene-id"));
            }
        }

        parseMuteImpression(data);
    }

    @Override
    public void updateNodeTrack(JSONObject data) {
        super.updateNodeTrack(data);

        try{
            // Without a track binding the track data is ignored entirely.
            if(templateNodeInfo.getTrackBinding() == null) {
                return;
            }

            // The incoming data is swapped for the value cached for this node's binding; a null
            // result means there is nothing to apply.
            data = templateContext.getTrackerBindingCacheValue(
                    templateNodeInfo.getNodeId(),
                    templateNodeInfo.getTrackBinding(),
                    data
            );

            if (data == null) {
                return;
            }

            parseMuteImpression(data);
        }catch (Throwable error) {
            if (DRERenderSDK.INSTANCE.getExceptionCallback() != null) {
                RenderExceptionHelper.report("DRENativeVideo# _BUTTON_IMPRESSION", error, DRERenderSDK.INSTANCE.getExceptionCallback());
            }
        }
    }

    @Override
    public void updateNodeValue(JSONObject data) {
        super.updateNodeValue(data);
        // Highlight videos return before the "value" key is read, so their URL is never set here.
        if (this instanceof DRENativeHighLightVideo) {
            return;
        }
        if (videoModel != null && data.containsKey("value")) {
            videoModel.setUrl(data.getString("value"));
        }
    }
}
