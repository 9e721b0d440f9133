/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the green screen panel: its views (set by whoever builds it), the backgrounds to pick from, and what its buttons do; no picture is cut out. */
package com.dalveren.sz.mediasdk.greenscreen.view;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.greenscreen.presenter.GreenScreenPresenter;
import com.dalveren.sz.mediasdk.live.aicut.SSZAiCutView;
import com.dalveren.sz.mediasdk.live.guide.SSZGuideProcessor;
import com.dalveren.sz.mediasdk.live.safeframe.SSZSafeFrameProcessor;
import com.dalveren.sz.mediasdk.live.straw.SSZStrawProcessor;
import com.dalveren.sz.mediasdk.live.widget.SSZBottomBarMenuView;
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.SSZTooltip;
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.hint.SSZHintView;
import com.dalveren.sz.mediasdk.widget.DispatchRelativeLayout;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.util.List;

public class SSZGreenScreenPanel extends FrameLayout implements GreenScreenBgAdapter.Listener {

    /** The backgrounds loaded for the panel. */
    public interface LoadCallback {
        void onLoaded(List<String> backgrounds);
    }

    public final Context panelContext;
    public final GreenScreenPresenter presenter;
    public Object greenScreenConfig;

    public RelativeLayout topBar;
    public ImageView clearEffectView;
    public DispatchRelativeLayout bottomContent;
    public RelativeLayout bottomContainer;
    public FrameLayout bottomTipLayout;
    public TextView bottomTipView;
    public FrameLayout rvContainer;
    public ImageView closeView;
    public ImageView confirmView;
    public RelativeLayout addAlbumLayout;
    public ImageView addAlbumIcon;
    public SSZMediaLoadingView loadingView;
    public RobotoTextView useTipView;
    public RecyclerView recyclerView;
    public GreenScreenBgAdapter adapter;
    public LinearLayoutManager layoutManager;
    public FrameLayout bottomBar;
    public SSZBottomBarMenuView bottomBarMenu;
    public FrameLayout bottomBarMenuTip;
    public GreenScreenMenuTipView menuTipView;
    public SSZHintView deleteHint;
    public SSZTooltip tooltip;
    public RobotoTextView clearPreviewText;
    public LinearLayout clearPreviewLayout;
    public ImageView clearPreviewIcon;
    public FrameLayout manualCutContainer;
    public SSZStrawProcessor strawProcessor;
    public SSZSafeFrameProcessor safeFrameProcessor;
    public SSZGuideProcessor guideProcessor;
    public FrameLayout aiCutContainer;
    public SSZAiCutView aiCutView;

    /** The loaded backgrounds go in the list, which then shows in place of the loading view. */
    public final LoadCallback loadCallback = backgrounds -> {
        if (adapter != null) {
            adapter.setItems(backgrounds);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (addAlbumLayout != null) {
            addAlbumLayout.setVisibility(View.VISIBLE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    };

    public SSZGreenScreenPanel(Context context, String sceneId, GreenScreenPresenter presenter) {
        super(context);
        this.panelContext = context;
        this.presenter = presenter;
    }

    public void setGreenScreenConfig(Object config) {
        this.greenScreenConfig = config;
    }

    public void show(boolean isPreview) {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
        dismissTooltip();
    }

    @Override
    public void onBackgroundSelected(String background) {
        if (presenter != null) {
            presenter.selected = background;
        }
    }

    /** The close button: the panel goes, the background picked stays. */
    public void onCloseClick() {
        hide();
    }

    /** The confirm button: the background picked is kept and the panel goes. */
    public void onConfirmClick() {
        hide();
    }

    /** A tap outside the panel's content closes it. */
    public void onBlankClick() {
        hide();
    }

    /** A tap on the content itself does nothing (it keeps the panel). */
    public void onContentClick() {
    }

    /** The album tile: picking a photo of the album needs the SDK's album, which is not here. */
    public void onAddAlbumClick() {
        if (bottomTipLayout != null) {
            bottomTipLayout.setVisibility(View.VISIBLE);
        }
    }

    /** Drops the background picked. */
    public void onClearEffectClick() {
        if (presenter != null) {
            presenter.selected = null;
        }
        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    /** The delete hint was tapped: the uploaded background goes from the list. */
    public void onDeleteHintClick() {
        dismissTooltip();
        if (adapter != null && presenter != null && presenter.selected != null) {
            adapter.remove(presenter.selected);
            presenter.selected = null;
        }
    }

    /** The "clear preview" switch: the cut-out preview is cleared. */
    public void onClearPreviewClick() {
        if (clearPreviewLayout != null) {
            clearPreviewLayout.setSelected(!clearPreviewLayout.isSelected());
        }
    }

    public class BottomBarListener implements SSZBottomBarMenuView.Listener {
        @Override
        public void onMenuSelected(int index) {
        }
    }

    public class StrawListener implements SSZStrawProcessor.Listener {
        @Override
        public void onColorPicked(int color) {
        }
    }

    public class SafeFrameListener implements SSZSafeFrameProcessor.Listener {
        @Override
        public void onSafeFrameChanged(RectF frame) {
        }
    }

    public class AiCutListener implements SSZAiCutView.Listener {
        @Override
        public void onAiCutChanged(boolean on) {
        }
    }

    /** Hides the delete tooltip. */
    public void dismissTooltip() {
        if (tooltip != null) {
            tooltip.dismiss();
        }
    }
}
