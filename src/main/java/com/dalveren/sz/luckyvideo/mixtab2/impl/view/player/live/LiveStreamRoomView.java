package com.dalveren.sz.luckyvideo.mixtab2.impl.view.player.live;

import android.content.Context;
import android.widget.FrameLayout;

import com.dalveren.sz.bizcommon.mixtab.in.RefreshController;

import java.util.List;
import java.util.Map;

/**
 * The live feed of the mix tab, which JavaScript places as its LiveFeedContainerView: it keeps
 * what the page tells it (its source, page, tabs, the room to jump to) and the margins of its
 * content, which it keeps clear by padding.
 */
public class LiveStreamRoomView extends FrameLayout {

    /** Refreshes the feed; until there is one, a refresh asked for waits in pendingRefreshType. */
    public RefreshController refreshController;
    public String pendingRefreshType;

    private String fromSource;
    private String pageName;
    private String reuseKey;
    private String currentPage;
    private int sceneType;
    private double refreshOffset;
    private List<Object> tabList;
    private Map<String, Object> jumpParams;

    public LiveStreamRoomView(Context context) {
        super(context);
    }

    public void setTopMargin(int topMargin) {
        setPadding(getPaddingLeft(), topMargin, getPaddingRight(), getPaddingBottom());
    }

    public void setBottomMargin(int bottomMargin) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottomMargin);
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setRefreshOffset(double refreshOffset) {
        this.refreshOffset = refreshOffset;
    }

    public void setReuseKey(String reuseKey) {
        this.reuseKey = reuseKey;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void setTabList(List<Object> tabList) {
        this.tabList = tabList;
    }

    /** The room that the page was opened for. */
    public void setJumpParamsFromInit(Map<String, Object> jumpParams) {
        this.jumpParams = jumpParams;
    }

    /** The room that JavaScript puts first on the screen. */
    public void setJumpParams(Map<String, Object> jumpParams) {
        this.jumpParams = jumpParams;
    }

    /** The top bar moved from currentPage to targetPage; the feed is on the page in front. */
    public void onTopBarChange(String targetPage, String currentPage) {
        this.currentPage = targetPage;
    }

    /** Lets go of the feed when React drops the view. */
    public void release() {
        refreshController = null;
        jumpParams = null;
        removeAllViews();
    }
}
