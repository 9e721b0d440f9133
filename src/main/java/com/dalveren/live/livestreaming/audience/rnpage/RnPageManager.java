package com.dalveren.live.livestreaming.audience.rnpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule;
import com.dalveren.sdk.modules.ui.react.ReactPopup;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.NativeModule;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The React pages that a live page shows over itself: the pages opened in its RN container and
 * the popups stacked in its popup container, the one in front (currentPage) and its React tag.
 */
public class RnPageManager {

    /** Shows a popup page's view over the live page. */
    public interface PopupHost {
        void showView(View view);
    }

    /** The React tag of the page shown, 0 while none is. */
    public int reactTag;
    public boolean paused;
    public final ArrayList<ReactPopup> popupPages = new ArrayList<>();
    public ReactPopup currentPage;
    public PopupHost popupHost;
    public boolean isPopupShowing;
    public Activity activity;
    public FrameLayout container;
    public View nativeView;

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    /** Closes the page shown, when there is one: true then (the back key is taken). */
    public boolean onBackPressed() {
        if (reactTag == 0) {
            return false;
        }
        if (container != null && currentPage != null) {
            closeCurrentPage(container);
            return true;
        }
        reactTag = 0;
        return true;
    }

    /** The live page's RN container is ready: the pages open from now on go into it. */
    public void attachContainer(FrameLayout container, Activity activity) {
        this.container = container;
        this.activity = activity;
    }

    public void detachContainer(FrameLayout container) {
        if (this.container == container) {
            container.removeAllViews();
            this.container = null;
        }
    }

    /** Opens the module as a page in the container, in front of the others. */
    public void openPage(Activity activity, FrameLayout container, String moduleName, JsonObject props) {
        Bundle bundle = new Bundle();
        bundle.putString("props", props == null ? "{}" : props.toString());
        ReactPopup page = new ReactPopup(activity, moduleName, bundle);
        popupPages.add(page);
        container.addView(page.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        container.setVisibility(View.VISIBLE);
        page.onShow();
        currentPage = page;
        reactTag = page.getReactTag();
    }

    /** Shows a native view in place of the module's page; a null or repeated view is ignored. */
    public void showPageWithNativeView(Activity activity, FrameLayout container, String moduleName, JsonObject props,
            View view, boolean animate) {
        if (view == null || view == nativeView) {
            return;
        }
        if (nativeView != null) {
            container.removeView(nativeView);
        }
        nativeView = view;
        container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        container.setVisibility(View.VISIBLE);
    }

    private ReactPopup findPage(int tag) {
        for (ReactPopup page : popupPages) {
            if (page != null && page.getReactTag() == tag) {
                return page;
            }
        }
        return null;
    }

    /** Whether a page with the tag is open, so it can be shown. */
    public boolean showPage(int tag) {
        return findPage(tag) != null;
    }

    /** Brings the page with the tag to the front of the container. */
    public void showPage(FrameLayout container, int tag) {
        ReactPopup page = findPage(tag);
        if (page == null) {
            return;
        }
        page.getView().setVisibility(View.VISIBLE);
        page.getView().bringToFront();
        container.setVisibility(View.VISIBLE);
        page.onShow();
        currentPage = page;
        reactTag = tag;
        isPopupShowing = true;
    }

    /** Puts the page with the tag, opened before, into this container. */
    public void bindReactView(FrameLayout container, int tag) {
        ReactPopup page = findPage(tag);
        if (page == null || page.getView().getParent() == container) {
            return;
        }
        if (page.getView().getParent() instanceof FrameLayout) {
            ((FrameLayout) page.getView().getParent()).removeView(page.getView());
        }
        container.addView(page.getView());
    }

    public void hidePage(FrameLayout container, int tag) {
        ReactPopup page = findPage(tag);
        if (page == null) {
            return;
        }
        page.onHide();
        page.getView().setVisibility(View.GONE);
        if (page == currentPage) {
            currentPage = null;
            reactTag = 0;
        }
    }

    /** Closes the page in front. */
    public void closeCurrentPage(FrameLayout container) {
        ReactPopup page = currentPage;
        if (page == null) {
            return;
        }
        page.onHide();
        page.onDestroy();
        container.removeView(page.getView());
        popupPages.remove(page);
        currentPage = popupPages.isEmpty() ? null : popupPages.get(popupPages.size() - 1);
        reactTag = currentPage == null ? 0 : currentPage.getReactTag();
        isPopupShowing = currentPage != null;
    }

    /** Closes every page and hides the container. */
    public void closeAll(FrameLayout container) {
        Iterator<ReactPopup> iterator = popupPages.iterator();
        while (iterator.hasNext()) {
            ReactPopup page = iterator.next();
            if (page != null) {
                page.onHide();
                page.onDestroy();
                container.removeView(page.getView());
            }
            iterator.remove();
        }
        container.setVisibility(View.GONE);
        currentPage = null;
        reactTag = 0;
        isPopupShowing = false;
    }

    /** The module of the page in front, null while none is. */
    public Object getPageContent() {
        return currentPage == null ? null : currentPage.moduleName;
    }

    /** The React module of that name, when the React instance holds one. */
    public ReactBaseModule getRnModule(String name) {
        ReactInstanceManager manager = ReactInstanceManager.getLatest();
        if (manager == null) {
            return null;
        }
        NativeModule module = manager.getNativeModules().get(name);
        return module instanceof ReactBaseModule ? (ReactBaseModule) module : null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ReactInstanceManager manager = ReactInstanceManager.getLatest();
        if (manager != null && activity != null) {
            manager.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /** Closes every page for good. */
    public void destroy() {
        for (ReactPopup page : popupPages) {
            if (page != null) {
                page.onDestroy();
            }
        }
        popupPages.clear();
        currentPage = null;
        popupHost = null;
        isPopupShowing = false;
        reactTag = 0;
        activity = null;
    }

    /** A bridge message for the page in front: answers whether that page is the one named. */
    public void forwardRnMessage(String name, com.dalveren.react.sdk.bridge.modules.base.PromiseResolver<?> result) {
        result.promise.resolve(currentPage != null && name != null && name.equals(currentPage.moduleName));
    }
}
