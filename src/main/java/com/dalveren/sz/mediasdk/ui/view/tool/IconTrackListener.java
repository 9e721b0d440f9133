/*
 * Reports a magic icon impression through two channels. The toolbar's tracker, cast to
 * MediaTrackerImpl, receives the position, job id and raw and formatted magic ids. The shared
 * event reporter then receives a MagicImpressionEvent built from session, page, channel and job,
 * plus account fields from the job's general config.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.external.MediaTrackerImpl;
import com.dalveren.sz.mediasdk.track.trackv3.TrackV3Manager;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.MagicToolIcon;
import com.dalveren.sz.mediasdk.util.MediaSdkUtils;
import com.dalveren.sz.mediasdk.util.track.EventReporter;
import com.dalveren.sz.mediasdk.util.track.MagicImpressionEvent;
import com.dalveren.sz.mediasdk.util.track.MediaTracker;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

public final class IconTrackListener implements MagicToolIcon.OnTrackListener {

    public final CameraMagicToolbar toolPanel;

    public IconTrackListener(CameraMagicToolbar toolPanel) {
        this.toolPanel = toolPanel;
    }

    @Override
    public final void onIconTracked(ToolPanelHost tool) {
        String magicId = tool.getMagicId();
        MediaTracker tracker = toolPanel.trackReporter;
        String jobId = tool.getJobId();
        String currentMagicId = tool.getMagicId();
        String formattedMagicId = TrackUtils.formatMagicId(magicId);
        int position = tool.getPosition();
        ((MediaTrackerImpl) tracker).trackMagicShow(position, jobId, currentMagicId, formattedMagicId);
        String sessionId = MediaSdkUtils.getSessionId(tool.getJobId());
        TrackV3Manager trackV3Manager = TrackV3Manager.INSTANCE;
        // The channel is looked up with the toolbar host's job id, while every other field uses
        // the tracked tool's job id.
        String channel = trackV3Manager.getChannel(toolPanel.host.getJobId(), "");
        String currentPage = trackV3Manager.getPageName("SSZMediaTakeFragment");
        // The config is dereferenced without a check, so a general config must exist for the
        // tool's job id.
        SSZMediaGeneralConfig generalConfig = MediaSdkUtils.getGeneralConfig(tool.getJobId());
        EventReporter reporter = EventReporter.Holder.instance;
        // The session id is formatted first, and the final "magic" argument matches the one
        // MagicEffectClickListener passes for its click event.
        MagicImpressionEvent.Builder builder = new MagicImpressionEvent.Builder(
              TrackUtils.formatSessionId(sessionId),
              currentPage,
              channel,
              tool.getJobId(),
              "magic");
        builder.resolution = tool.getResolution();
        builder.videoDuration = tool.getVideoDuration();
        builder.shopId = generalConfig.getShopID();
        builder.accountType = generalConfig.getAccountType();
        builder.userId = generalConfig.getUserID();
        builder.sellerUserId = generalConfig.getSellerUserID();
        reporter.reportImpression(builder.build());
    }
}
