package com.dalveren.live.livestreaming.anchor.coin;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dalveren.live.livestreaming.anchor.coin.network.entity.AnchorCoinsSettingParam;
import com.dalveren.live.livestreaming.anchor.view.PanelEntrance;
import com.dalveren.live.livestreaming.util.ActivityUtils;

/**
 * The host's coin rewards on the live screen: the coin widget, its guidance box and the bottom
 * bar's coin entrance. It keeps the host's reward setting, locks the coin widget while no reward can be claimed, and
 * shows the guidance once per session.
 */
public class AnchorCoinController implements PanelEntrance {

    /** What the controller keeps of the session's coins. */
    public static final class DataModel {
        public long sessionId;
        public long guidanceShownAt = -1L;
    }

    public final Context context;
    public final AnchorCoinView coinView;
    public final AnchorCoinGuidanceView guidanceView;
    public final DataModel dataModel = new DataModel();
    public FragmentActivity host;
    public AnchorCoinsSettingParam coinSetting;

    public AnchorCoinController(Context context, AnchorCoinView coinView, AnchorCoinGuidanceView guidanceView, View bottomView) {
        this.context = context;
        this.coinView = coinView;
        this.guidanceView = guidanceView;
        android.app.Activity activity = ActivityUtils.getActivity(context);
        if (activity instanceof FragmentActivity) {
            host = (FragmentActivity) activity;
        }
    }

    /** Shows the coin guidance box once in the session, at the given live time. */
    public void showGuidance(FragmentManager fragmentManager, long liveDuration) {
        if (dataModel.guidanceShownAt >= 0L || guidanceView == null || fragmentManager == null || fragmentManager.isStateSaved()) {
            return;
        }
        dataModel.guidanceShownAt = liveDuration;
        guidanceView.setVisibility(View.VISIBLE);
        CoinTracker.trackCoinView(context, true, "guidance");
    }

    public void setRewardAvailable(boolean available) {
        if (coinView != null) {
            coinView.isLocked = !available;
        }
    }

    /** The bottom bar's coin entrance: the coin widget comes up with the host's setting. */
    @Override
    public void showPanel() {
        if (coinView != null) {
            coinView.setVisibility(View.VISIBLE);
        }
        if (guidanceView != null) {
            guidanceView.setVisibility(View.GONE);
        }
        CoinTracker.trackCoinView(context, dataModel.guidanceShownAt < 0L, AnchorCoinUtils.isCoinEnabled(coinSetting) ? "on" : "off");
    }

    public void release() {
        host = null;
        if (guidanceView != null) {
            guidanceView.setVisibility(View.GONE);
        }
    }
}
