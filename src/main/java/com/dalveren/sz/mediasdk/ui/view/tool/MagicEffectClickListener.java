/*
 * Click handler for the toolbar's magic button. With no host it does nothing. When the host's duet
 * layout type is 3, it shows a short translated toast and goes no further. Otherwise it dismisses
 * popups and opens the magic panel. It then reports a MagicClickEvent, built from the same fields
 * the impression listener uses, and finally sends tool code 1 to the controller if one is
 * attached.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.view.View;
import android.widget.Toast;

import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.mediautils.dynamictranslation.DynamicTranslation;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.track.trackv3.TrackV3Manager;
import com.dalveren.sz.mediasdk.util.MediaSdkUtils;
import com.dalveren.sz.mediasdk.util.track.EventReporter;
import com.dalveren.sz.mediasdk.util.track.MagicClickEvent;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;
import com.dalveren.tw.R;

public final class MagicEffectClickListener implements View.OnClickListener {

    public final CameraMagicToolbar toolPanel;

    public MagicEffectClickListener(CameraMagicToolbar toolPanel) {
        this.toolPanel = toolPanel;
    }

    @Override
    public final void onClick(View v) {
        ToolPanelHost selectedIcon = toolPanel.host;
        if (null != selectedIcon) {
            // Layout type 3 blocks everything else: no popups are dismissed, no panel opens, and
            // no event or tool code is reported.
            if (selectedIcon.getDuetLayoutType() == 3) {
                ToastUtils.show(Toast.LENGTH_SHORT, v.getContext(),
                      DynamicTranslation.getString(R.string.media_sdk_toast_duet_layout_greenscreen_nomagic), false);
            } else {
                // Popups close before the panel opens. Tracking runs only after the panel request,
                // so an exception while building the event cannot keep the panel shut.
                toolPanel.host.dismissPopups();
                toolPanel.host.openMagicPanel();
                String sessionId = MediaSdkUtils.getSessionId(toolPanel.host.getJobId());
                TrackV3Manager trackV3Manager = TrackV3Manager.INSTANCE;
                String channel = trackV3Manager.getChannel(toolPanel.host.getJobId(), "");
                String currentPage = trackV3Manager.getPageName("SSZMediaTakeFragment");
                // The config is used without a null check, so the host's job must have a general
                // config.
                SSZMediaGeneralConfig generalConfig = MediaSdkUtils.getGeneralConfig(toolPanel.host.getJobId());
                EventReporter reporter = EventReporter.Holder.instance;
                MagicClickEvent.Builder builder = new MagicClickEvent.Builder(
                      TrackUtils.formatSessionId(sessionId),
                      currentPage,
                      channel,
                      toolPanel.host.getJobId(),
                      "magic");
                builder.resolution = toolPanel.host.getResolution();
                builder.videoDuration = toolPanel.host.getVideoDuration();
                builder.shopId = generalConfig.getShopID();
                builder.accountType = generalConfig.getAccountType();
                builder.userId = generalConfig.getUserID();
                builder.sellerUserId = generalConfig.getSellerUserID();
                reporter.reportClick(builder.build());

                // Code 1 is reported last and only on the path that opened the panel.
                SSZCameraPageToolController controller = toolPanel.toolController;
                if (controller != null) {
                    controller.onToolClicked(1);
                }
            }
        }
    }
}
