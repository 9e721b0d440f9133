/*
 * Binds a pager view (GXSliderImplNew with its CustomizedViewPager) into the container framework.
 * createNativeView or setNativeView attaches the native view and the shared page listener.
 * parseContainerConfig and the inherited binding fill bindingAdapter, and setAdapterToNative then
 * moves that result into the adapter the pager actually uses. isMiniFeed is fixed in the
 * constructor and picks between two paths: moving fields into the pager adapter, or copying the
 * bind result into it (with a native reset when the data list differs). The page listener turns
 * scroll-state changes into touch callbacks and a scroll-end event. onParseValueFinished(true)
 * registers pageResume/pageStop callbacks that reset() removes again.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.slider;

import android.content.Context;
import android.os.Trace;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.render.common.IVVCallback;
import com.dalveren.leego.render.common.VVNotifyCenter;
import com.dalveren.leego.renderv2.vaf.framework.VVBundleContext;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREFlexBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache;
import com.dalveren.leego.renderv2.vaf.virtualview.core.IContainer;
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.event.EventData;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXSliderConfig;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXDataBinding;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.GXContainer;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.GXItemContainer;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.Size;

import java.util.Objects;

public class GXSliderNew extends GXContainer<GXSliderConfig, GXSliderAdapterNew> {
    public static final String TAG = "GXSlider";

    /**
     * Null until createNativeView or setNativeView runs; most methods here call into it without a
     * null check, so one of those must run first.
     */
    public GXSliderImplNew mNative;
    /**
     * 自定义属性的特殊处理 .
     */
    public int sliderIndex = -1;
    /**
     * Set once in the constructor from getBatchUpdateDataToggle, so it is true only for the
     * miniFeed bundle with batch_update_data on. It decides how the native view is created,
     * whether init does anything, whether the selected index is applied, and whether reset clears
     * native state.
     */
    public boolean isMiniFeed = true;
    /**
     * Created lazily in registerEventManager and set back to null in unRegisterEventManager, so a
     * non-null value marks a live registration and blocks a second add of the same callback.
     */
    public IVVCallback pageResumeVVICallback;
    /**
     * Same lifecycle as pageResumeVVICallback, but for the pageStop notification.
     */
    public IVVCallback pageStopVVICallback;
    /**
     * One instance per node, handed to every native view attached; its fields are not cleared when
     * a new native view is attached.
     */
    public SliderOnPageChangeListener onPageChangeListener = new SliderOnPageChangeListener();

    public GXSliderNew(VafContext context, DREViewCache cache) {
        super(context, cache);
        // Must be set here because createNativeView reads it.
        isMiniFeed = getBatchUpdateDataToggle(context);
    }


    @Override
    public int getDirection() {
        return 0;
    }

    @Override
    public void createNativeView(Context context) {
        // In miniFeed a new native view is always constructed. Otherwise a pre-built one is taken
        // from the async view creator, and one is constructed here only when that returns null.
        if (isMiniFeed) {
            if (ViewBase.DETAIL_TRACE) {
                Trace.beginSection("new GXSliderImpl");
            }
            mNative = new GXSliderImplNew(context);
            // Logging errors are caught and dropped, so diagnostics cannot abort view creation.
            try {
                if (enableSliderNewAPTLog()) {
                    gxSliderNewAPTLog(mContext, "mNative " + mNative.hashCode() + " VV " + hashCode() + " new GXSliderImplNew");
                }
            } catch (Throwable ignore) {}
            if (ViewBase.DETAIL_TRACE) {
                Trace.endSection();
            }
        } else {
            mNative = (GXSliderImplNew) getContext().getViewManager().getViewFactory().getAsyncViewCreator().getView(GXSliderImplNew.class);
            if (mNative == null) {
                if (ViewBase.DETAIL_TRACE) {
                    Trace.beginSection("new GXSliderImpl");
                }

                mNative = new GXSliderImplNew(context);
                if (ViewBase.DETAIL_TRACE) {
                    Trace.endSection();
                }
            }
        }
        // Wiring runs after either branch, so pooled and new views both get the mode, owner and
        // listener before init reads the pager.
        mNative.setMiniFeed(isMiniFeed);
        mNative.setVirtualViewOnly(this);
        mNative.setOnPageChangeListener(onPageChangeListener);
        init();
    }

    @Override
    public View getNativeView() {
        return mNative;
    }

    @Override
    public void setNativeView(View view) {
        mNative = (GXSliderImplNew) view;
        // A null view only clears mNative; wiring and init run only when a real view is given.
        if (mNative != null) {
            try {
                if (enableSliderNewAPTLog()) {
                    if (mNative.getViewPager() != null && mNative.getViewPager().getAdapter() != null) {
                        gxSliderNewAPTLog(mContext, "mNative " + mNative.hashCode() + " VV " + hashCode() + " setNativeView getAdapter().getCount() " + mNative.getViewPager().getAdapter().getCount());
                    } else if (mNative.getViewPager() != null && mNative.getViewPager().getAdapter() == null) {
                        gxSliderNewAPTLog(mContext, "mNative " + mNative.hashCode() + " VV " + hashCode() + " setNativeView mNative.getViewPager().getAdapter() == null ");
                    }
                }
            } catch (Throwable ignore) {}
            mNative.setVirtualViewOnly(this);
            mNative.setOnPageChangeListener(onPageChangeListener);
            init();
        }
    }

    @Override
    public GXSliderAdapterNew createAdapter() {
        return new GXSliderAdapterNew();
    }

    /**
     * Returns true only when the context and its bundle context are non-null, the bundle is named
     * miniFeed, and the batch_update_data feature is on; every other case gives false.
     */
    public static boolean getBatchUpdateDataToggle(VafContext context) {
        if (context == null || context.vvBundleContext == null) {
            return false;
        }
        VVBundleContext vvBundleContext = context.vvBundleContext;
        if (TextUtils.equals(vvBundleContext.getDreBundleName(), "miniFeed")) {
            return DRERenderSDK.INSTANCE.isFeatureOn("batch_update_data");
        }
        return false;
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        super.comLayout(l, t, r, b);
    }

    @Override
    public void comMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.comMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Copies per-node options from the parent's template node onto the pager. It returns early in
     * miniFeed, or when the parent, its template node info or its layer is missing.
     */
    private void init() {
        try {
            if (isMiniFeed) {
                return;
            }
            if (getParent() == null || getParent().getTemplateNodeInfo() == null || getParent().getTemplateNodeInfo().getLayer() == null) {
                return;
            }
            // This inner try reports a failure while reading stop-propagation but still lets the
            // clickable handling below run.
            try {
                GXDataBinding dataBinding = getParent().getTemplateNodeInfo().getDataBinding();
                if (dataBinding != null && dataBinding.getExtend() != null && dataBinding.getExtend().get("stop-propagation") != null) {
                    Object value = dataBinding.getExtend().get("stop-propagation").value(null);
                    if (value != null) {
                        String stopPropagation = value.toString();
                        mNative.getViewPager().stopPropagation = stopPropagation;
                    }
                }
            } catch (Throwable e) {
                if (DRERenderSDK.INSTANCE.getExceptionCallback() != null) {
                    DRERenderSDK.INSTANCE.getExceptionCallback().onException(new Exception("GXSliderNew#init stopPropagation", e));
                }
            }
            // The layer's clickable value is stored as forbidClickable. When it is true, click and
            // long-click on the pager are turned off. When it is false, nothing is switched back
            // on here.
            mNative.getViewPager().forbidClickable = getParent().getTemplateNodeInfo().getLayer().getClickable();
            if (mNative.getViewPager().forbidClickable) {
                mNative.getViewPager().setClickable(false);
                mNative.getViewPager().setLongClickable(false);
            }
        } catch (Throwable e) {
            if (DRERenderSDK.INSTANCE.getExceptionCallback() != null) {
                DRERenderSDK.INSTANCE.getExceptionCallback().onException(new Exception("GXSliderNew#init", e));
            }
        }
    }

    @Override
    public void onParseValueFinished(boolean isEnd) {
        super.onParseValueFinished(isEnd);
        if (mNative != null) {
            mNative.onParseValueFinished(isEnd);
            if (isEnd) {
                /**
                 * 获取index这个自定义属性的特殊处理 .
                 */
                if (!isMiniFeed) {
                    mNative.setIndex(sliderIndex);
                    mNative.resetIndex();
                }
                // Safe to repeat on every parse end, because each callback is added only while its
                // field is null.
                registerEventManager();
            }
        }
    }

    public GXSliderConfig getContainerConfig() {
        return containerConfig;
    }

    @Override
    public void setPaddingAndSpacing() {

    }

    @Override
    public void setLayoutManager() {

    }

    /**
     * Compares by equals: an equal config returns false and keeps the stored instance; a different
     * one is stored and true is returned.
     */
    @Override
    public boolean parseContainerConfig() {
        GXSliderConfig sliderConfig = templateNodeInfo.getFinalSliderConfig();
        if (Objects.equals(containerConfig, sliderConfig)) {
            return false;
        }
        containerConfig = sliderConfig;
        return true;
    }

    @Override
    public void prepareBindingAdapter() {
        // When the container data is unchanged, the inherited binding is skipped and
        // bindingAdapter keeps its previous result.
        if (!containerDataChanged) {
            return;
        }
        super.prepareBindingAdapter();
    }

    @Override
    public void setAdapterToNative() {
        // In miniFeed, the gx_slider_new_populate_use_copy_bind_result flag chooses the copy path;
        // the direct path catches its own errors. Outside miniFeed the copy path is always taken,
        // and errors from it are reported here.
        if (isMiniFeed) {
            if (!DRERenderSDK.INSTANCE.isFeatureOn("gx_slider_new_populate_use_copy_bind_result")) {
                setAdapterToNativeNew();
            } else {
                try {
                    setAdapterToNativeNewInSearch();
                } catch (Throwable e) {
                    if (DRERenderSDK.INSTANCE.getExceptionCallback() != null) {
                        DRERenderSDK.INSTANCE.getExceptionCallback().onException(new Exception("GXSliderNew#setAdapterToNativeNewInSearch isMiniFeed true", e));
                    }
                }
            }
        } else {
            try {
                setAdapterToNativeNewInSearch();
            } catch (Throwable e) {
                if (DRERenderSDK.INSTANCE.getExceptionCallback() != null) {
                    DRERenderSDK.INSTANCE.getExceptionCallback().onException(new Exception("GXSliderNew#setAdapterToNativeNewInSearch", e));
                }
            }
        }
    }

    /**
     * Direct path. On first use bindingAdapter itself becomes the pager's adapter. Later calls
     * move its fields into the existing pager adapter, so containerData and config are shared
     * references, not copies. Unlike the copy path, this runs even when containerDataChanged is
     * false.
     */
    public void setAdapterToNativeNew() {
        try {
            /**
             * mNative只关心containerConfig，不需要知道各种config
             */
            if (containerConfigChanged) {
                mNative.setConfig(containerConfig);
                // Runs after the new config is stored, so an ongoing drag is checked against the
                // new infinityScroll value.
                stopInfinityScrollIfNeeded();
            }
            boolean isViewPagerCreate = false;
            if (mNative.viewPager.getAdapter() == null) {
                mNative.viewPager.setAdapter(bindingAdapter);
                isViewPagerCreate = true;
            } else {
                GXPagerAdapterNew gxSliderAdapter = (GXPagerAdapterNew) mNative.viewPager.getAdapter();
                gxSliderAdapter.containerData = bindingAdapter.containerData;
                gxSliderAdapter.config = bindingAdapter.config;
                gxSliderAdapter.infinityScroll = bindingAdapter.infinityScroll;
                gxSliderAdapter.containerSize = bindingAdapter.containerSize;
                // Each map is cleared before it is refilled, so keys missing from the new bind
                // result do not stay from the previous bind.
                gxSliderAdapter.itemViewTypeToTemplateMap.clear();
                gxSliderAdapter.itemViewTypeToTemplateMap.putAll(bindingAdapter.itemViewTypeToTemplateMap);
                gxSliderAdapter.positionTemplateMap.clear();
                gxSliderAdapter.positionTemplateMap.putAll(bindingAdapter.positionTemplateMap);
                gxSliderAdapter.itemSizeMap.clear();
                gxSliderAdapter.itemSizeMap.putAll(bindingAdapter.itemSizeMap);
            }
            // adapter is read back from the pager so it matches what the pager shows; the page
            // listener and stopInfinityScrollIfNeeded read its data count.
            adapter = (GXSliderAdapterNew) mNative.viewPager.mAdapter;
            // isViewPagerCreate tells the native bind whether the adapter was attached during this
            // call.
            mNative.onBindData3_With_ReusedItem(containerConfigChanged, containerDataChanged, bindingAdapter, isViewPagerCreate);
            setNeedLayoutNative();
        } catch (Throwable e) {
            if (DRERenderSDK.INSTANCE.getExceptionCallback() != null) {
                DRERenderSDK.INSTANCE.getExceptionCallback().onException(new Exception("GXSliderNew#setAdapterToNativeNew", e));
            }
        }
    }

    /**
     * Copy path. The config is applied whenever it changed, but adapter work runs only when
     * containerDataChanged is true.
     */
    private void setAdapterToNativeNewInSearch() {
        if (containerConfigChanged) {
            mNative.setConfig(containerConfig);
            stopInfinityScrollIfNeeded();
        }
        if (containerDataChanged) {
            // Outside miniFeed the native view is reset first when the new list differs from the
            // shown one; see executeResetInSearch.
            if (!isMiniFeed) {
                executeResetInSearch();
            }
            boolean isViewPagerCreate = false;
            GXPagerAdapterNew uiPagerAdapter;
            if (mNative.viewPager.getAdapter() == null) {
                // A separate adapter is built instead of attaching bindingAdapter, so later binds
                // into bindingAdapter do not change what the pager shows until they are copied in.
                uiPagerAdapter = new GXSliderAdapterNew();
                isViewPagerCreate = true;
            } else {
                uiPagerAdapter = (GXPagerAdapterNew) mNative.viewPager.getAdapter();
            }
            copyBindResult2UIAdapter(uiPagerAdapter);
            // setAdapter is called only for a newly built adapter; a reused one is refreshed by
            // notifyDataSetChanged below.
            if (isViewPagerCreate) {
                mNative.viewPager.setAdapter(uiPagerAdapter);
                try {
                    if (enableSliderNewAPTLog()) {
                        GXPagerAdapterNew _uiPagerAdapter = (GXSliderAdapterNew) mNative.viewPager.getAdapter();
                        gxSliderNewAPTLog(mContext, "mNative " + mNative.hashCode() + " VV " + hashCode() + " viewPager.setAdapter " + _uiPagerAdapter.getItemData(0).getJSONObject("__uniqueParams").toJSONString());
                    }
                } catch (Throwable ignore) {}
            } else {
                try {
                    if (enableSliderNewAPTLog()) {
                        GXPagerAdapterNew _uiPagerAdapter = (GXSliderAdapterNew) mNative.viewPager.getAdapter();
                        gxSliderNewAPTLog(mContext, "mNative " + mNative.hashCode() + " VV " + hashCode() + " mNative.viewPager.getAdapter " + _uiPagerAdapter.getCount());
                    }
                } catch (Throwable ignore) {}
            }
            adapter = (GXSliderAdapterNew) mNative.viewPager.getAdapter();
            adapter.notifyDataSetChanged();
            try {
                if (enableSliderNewAPTLog()) {
                    gxSliderNewAPTLog(mContext, "mNative " + mNative.hashCode() + " VV " + hashCode() + " adapter.notifyDataSetChanged() " + "uiPagerAdapter.getCount " + uiPagerAdapter.getCount() + " " + uiPagerAdapter.containerData.getJSONObject(0).getJSONObject("__uniqueParams").toJSONString());
                }
            } catch (Throwable ignore) {}
            // The native bind receives bindingAdapter, while the pager itself shows the copy.
            mNative.onBindData3_With_ReusedItem(containerConfigChanged, containerDataChanged, bindingAdapter, isViewPagerCreate);
            setNeedLayoutNative();
        }
    }

    /**
     * containerData becomes a new array holding the same item objects, and is empty when the
     * source is null. config and containerSize are rebuilt as new objects, and the three maps are
     * cleared and refilled. When the source config or size is null, the target keeps its previous
     * value.
     */
    private void copyBindResult2UIAdapter(GXPagerAdapterNew uiPagerAdapter) {
        uiPagerAdapter.setContainerNode(this);
        if (bindingAdapter.containerData != null) {
            uiPagerAdapter.containerData = new JSONArray();
            for (int i = 0; i < bindingAdapter.containerData.size(); i++) {
                uiPagerAdapter.containerData.add(bindingAdapter.containerData.get(i));
            }
        } else {
            uiPagerAdapter.containerData = new JSONArray();
        }
        if (bindingAdapter.config != null) {
            // Constructor arguments follow the getter order; any config value not passed here does
            // not reach the copy.
            uiPagerAdapter.config = new GXSliderConfig(
                    bindingAdapter.config.getScrollTimeInterval(),
                    bindingAdapter.config.getScrollDisableAutoInterval(),
                    bindingAdapter.config.getInfinityScroll(),
                    bindingAdapter.config.getSliderBounce(),
                    bindingAdapter.config.getSelectedIndex(),
                    bindingAdapter.config.getIndicatorSelectedColor(),
                    bindingAdapter.config.getIndicatorUnselectedColor(),
                    bindingAdapter.config.getIndicatorMargin(),
                    bindingAdapter.config.getIndicatorPosition(),
                    bindingAdapter.config.getIndicatorClass(),
                    bindingAdapter.config.getIndicatorType(),
                    bindingAdapter.config.getNumberIndicatorFontSize(),
                    bindingAdapter.config.getNumberIndicatorFontColor(),
                    bindingAdapter.config.getNumberIndicatorContainerWidth(),
                    bindingAdapter.config.getNumberIndicatorContainerHeight(),
                    bindingAdapter.config.getNumberIndicatorContainerBorderRadius(),
                    bindingAdapter.config.getNumberIndicatorContainerBackground()
                    );
        }
        if (bindingAdapter.containerSize != null) {
            uiPagerAdapter.containerSize = new Size(bindingAdapter.containerSize.width, bindingAdapter.containerSize.height);
        }

        uiPagerAdapter.itemViewTypeToTemplateMap.clear();
        uiPagerAdapter.itemViewTypeToTemplateMap.putAll(bindingAdapter.itemViewTypeToTemplateMap);
        uiPagerAdapter.positionTemplateMap.clear();
        uiPagerAdapter.positionTemplateMap.putAll(bindingAdapter.positionTemplateMap);
        // The log reads item 0, so with empty data it throws inside the try and the entry is
        // dropped.
        try {
            if (enableSliderNewAPTLog()) {
                gxSliderNewAPTLog(mContext, "mNative " + mNative.hashCode() + " VV " + hashCode() + " uiPagerAdapter.itemSizeMap.clear() " + " bindingAdapter.itemSizeMap.size " + bindingAdapter.itemSizeMap.size() + " uiPagerAdapter.containerData size " + uiPagerAdapter.containerData.size() + " " + uiPagerAdapter.containerData.getJSONObject(0).getJSONObject("__uniqueParams").toJSONString());
            }
        } catch (Throwable ignore) {}

        // itemSizeMap is replaced last, after the log above has read the old and new sizes.
        uiPagerAdapter.itemSizeMap.clear();
        uiPagerAdapter.itemSizeMap.putAll(bindingAdapter.itemSizeMap);
    }

    /**
     * Tracks the pager's state changes. Idle to dragging reports a touch-down, dragging to
     * settling records the release offset and reports a touch-up, and any return to idle emits the
     * scroll-end event with index, total, gesture flag and delta.
     */
    public class SliderOnPageChangeListener implements CustomizedViewPager.OnPageChangeListener {
        public int lastState = CustomizedViewPager.SCROLL_STATE_IDLE;
        public int lastPosition = 0;
        /**
         * Last non-zero pixel offset from onPageScrolled; it is reset to 0 on idle.
         */
        public int lastOffset = 0;
        /**
         * Offset at the moment the finger lifts; on idle, delta is lastOffset minus this value.
         */
        public int flingStartOffset = 0;
        /**
         * True from dragging until idle, so settling after a fling still counts as a gesture.
         */
        public boolean isUserScroll = false;

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == CustomizedViewPager.SCROLL_STATE_IDLE) {
                // The impression check runs on idle before the scroll-end handling below.
                checkImpressionWhenViewStateChange();
            }

            if (lastState == CustomizedViewPager.SCROLL_STATE_IDLE &&
                state == CustomizedViewPager.SCROLL_STATE_DRAGGING) {
                // The last touch event from the native view supplies the coordinates; a null event
                // skips the touch report.
                MotionEvent motionEvent = mNative.getLastTouchEvent();
                if (motionEvent != null) {
                    onDRETouch(mNative, true, motionEvent.getX(), motionEvent.getY());
                }
            }

            if (lastState == CustomizedViewPager.SCROLL_STATE_DRAGGING &&
                state == CustomizedViewPager.SCROLL_STATE_SETTLING) {
                flingStartOffset = lastOffset; // 用户滑动结束后松手时的偏移
                MotionEvent motionEvent = mNative.getLastTouchEvent();
                if (motionEvent != null) {
                    onDRETouch(mNative, false, motionEvent.getX(), motionEvent.getY());
                }
            }

            // Example: released at offset 120 and settled with last offset 300 gives delta 180. A
            // scroll that never dragged has flingStartOffset 0, so its delta is just the last
            // offset.
            if (lastState != CustomizedViewPager.SCROLL_STATE_IDLE &&
                    state == CustomizedViewPager.SCROLL_STATE_IDLE
            ) {
                /**
                 *  完全滑动结束时，也就是 flingStartOffset 不再累加时的偏移，
                 *  滑动距离大于一个 item 时，多个 item 的偏移会累加
                 */
                int delta = lastOffset - flingStartOffset;
                flingStartOffset = 0;
                // The count check avoids a modulo by zero and skips the event when there is no
                // data or no adapter, for example after reset.
                if (adapter != null && adapter.getDataCount() > 0) {
                    // Folds a pager position back into the data range: position 7 with 3 items
                    // gives index 1.
                    int currentIndex = lastPosition % adapter.getDataCount();
                    EventData eventData = EventData.obtainData(GXSliderNew.this.mContext, GXSliderNew.this);
                    eventData.paramMap.put("currentIndex", currentIndex);
                    eventData.paramMap.put("total", adapter.getDataCount());
                    eventData.paramMap.put("isGesture", isUserScroll);
                    eventData.paramMap.put("delta", delta);
                    // scroll-end event
                    GXSliderNew.this.mContext.getEventManager().emitEvent(13, eventData);
                }
            }

            // Updated after the event above, so isGesture describes the scroll that has just
            // ended.
            if (state == CustomizedViewPager.SCROLL_STATE_DRAGGING) {
                isUserScroll = true;
            } else if (state == CustomizedViewPager.SCROLL_STATE_IDLE) {
                isUserScroll = false;
                lastOffset = 0;
            }

            lastState = state;
        }

        @Override
        public void onPageScrolled(int position, float positionOffsetPercent, int positionOffset) {
            // Zero offsets are ignored, so lastOffset keeps the last non-zero value when the pager
            // lands exactly on a page.
            if (positionOffset != 0) {
                lastOffset = positionOffset;
            }
            // Stored on every scroll callback, so the scroll-end index uses the latest position
            // even without onPageSelected.
            lastPosition = position;
        }

        @Override
        public void onPageSelected(int position) {
            lastPosition = position;
        }
    }

    /**
     * When infinityScroll is off and the user is dragging, this cancels the touch at an edge. A
     * positive offset at the last item, or a negative offset at the first, stops the touch.
     * Example with 4 items: lastPosition 3 and lastOffset 50 cancels; lastOffset 0 does nothing.
     */
    public void stopInfinityScrollIfNeeded() {
        // infinity scroll
        GXSliderImplNew sliderImplNew = mNative;
        GXSliderConfig config = containerConfig;

        if (null != sliderImplNew && null != config) {
            if (!config.getInfinityScroll() && onPageChangeListener.isUserScroll && adapter != null) {
                int currentIndex = onPageChangeListener.lastPosition % adapter.getDataCount();
                int positionWall;
                if (onPageChangeListener.lastOffset > 0) {
                    positionWall = adapter.getDataCount() - 1;
                    if (currentIndex == positionWall) {
                        sliderImplNew.viewPager.cancelCurrentTouch();
                    }
                } else if (onPageChangeListener.lastOffset < 0) {
                    positionWall = 0;
                    if (currentIndex == positionWall) {
                        sliderImplNew.viewPager.cancelCurrentTouch();
                    }
                }
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
        unRegisterEventManager();
        // Listeners are always unregistered; native state is reset only in miniFeed. Clearing adapter
        // also disables the index checks in the page listener until the next bind.
        if (isMiniFeed) {
            if (mNative != null) {
                try {
                    if (enableSliderNewAPTLog()) {
                        gxSliderNewAPTLog(mContext, "mNative " + mNative.hashCode() + " VV " + hashCode() + " mNative.onReset()");
                    }
                } catch (Throwable ignore) {}
                mNative.onReset();
                // The next setAdapterToNative reads adapter back from the pager.
                adapter = null;
            }
        }
    }

    /**
     * Resets the native view only when the pager already has an adapter and the list changed. That
     * means either list is null, the sizes differ, the current list is empty, or the first items
     * differ by equals. Example: the same size 5 with an equal first item keeps native state, even
     * if later items changed.
     */
    private void executeResetInSearch() {
        if (mNative.viewPager == null || mNative.viewPager.getAdapter() == null) {
            return;
        }
        GXPagerAdapterNew gxSliderAdapter = (GXPagerAdapterNew) mNative.viewPager.getAdapter();
        boolean needReset = gxSliderAdapter.containerData == null || bindingAdapter.containerData == null
            || gxSliderAdapter.containerData.size() != bindingAdapter.containerData.size()
            || gxSliderAdapter.containerData.size() == 0
            || !gxSliderAdapter.containerData.getJSONObject(0).equals(bindingAdapter.containerData.getJSONObject(0));
        if (needReset) {
            mNative.onReset();
            // The mode is set again after onReset, in the same way as after creation.
            mNative.setMiniFeed(isMiniFeed);
        }
    }

    /**
     * Needs the VVNotifyCenter service. Without it nothing is registered and both fields stay
     * null, so a later call can still register.
     */
    private void registerEventManager()
    {
        VVNotifyCenter vvNotifyCenter = mContext.getService(VVNotifyCenter.class);
        if (vvNotifyCenter == null) {
            return;
        }

        if (pageResumeVVICallback == null) {
            pageResumeVVICallback = new IVVCallback()
            {
                @Override
                public Object call(Object... args)
                {
                    try {
                        // Acts only on a Long page id equal to this page's id; other pages and
                        // other argument types are ignored. An empty argument array throws and is
                        // reported.
                        if (args[0] instanceof Long) {
                            Long pageId = (Long) args[0];
                            if (mContext.pageContext.getPageId() == pageId.longValue()) {
                                if (mNative != null) {
                                    // Resumes this node's auto-scroll only; other sliders check
                                    // their own page id.
                                    mNative.resumeAutoScroll();
                                }
                            }
                        }
                    } catch (Throwable e) {
                        if (DRERenderSDK.INSTANCE.getExceptionCallback() != null) {
                            DRERenderSDK.INSTANCE.getExceptionCallback().onException(new Exception("GXSliderNew#pageResumeVVICallback", e));
                        }
                    }
                    return null;
                }
            };

            vvNotifyCenter.addEventListener("pageResume", pageResumeVVICallback);
        }

        if (pageStopVVICallback == null) {
            pageStopVVICallback = new IVVCallback()
            {
                @Override
                public Object call(Object... args)
                {
                    try {
                        // Same page-id filter as the resume callback, but auto-scroll is stopped
                        // instead.
                        if (args[0] instanceof Long) {
                            Long pageId = (Long) args[0];
                            if (mContext.pageContext.getPageId() == pageId.longValue()) {
                                if (mNative != null) {
                                    mNative.stopAutoScroll();
                                }
                            }
                        }
                    } catch (Throwable e) {
                        if (DRERenderSDK.INSTANCE.getExceptionCallback() != null) {
                            DRERenderSDK.INSTANCE.getExceptionCallback().onException(new Exception("GXSliderNew#pageResumeVVICallback", e));
                        }
                    }
                    return null;
                }
            };

            vvNotifyCenter.addEventListener("pageStop", pageStopVVICallback);
        }
    }

    /**
     * Removes only callbacks this node added and nulls them, so registerEventManager can add fresh
     * ones later. Without the service, the fields are left as they are.
     */
    private void unRegisterEventManager()
    {
        VVNotifyCenter vvNotifyCenter = mContext.getService(VVNotifyCenter.class);
        if (vvNotifyCenter == null) {
            return;
        }

        if (null != pageResumeVVICallback) {
            vvNotifyCenter.removeEventListener("pageResume", pageResumeVVICallback);
            pageResumeVVICallback = null;
        }

        if (null != pageStopVVICallback) {
            vvNotifyCenter.removeEventListener("pageStop", pageStopVVICallback);
            pageStopVVICallback = null;
        }
    }

    /**
     * Same shape as getBatchUpdateDataToggle, but true only for the searchModule bundle with
     * gx_slider_new_in_search_enable on.
     */
    public static boolean getGXSliderNewInSearchToggle(VafContext context) {
        if (context == null || context.vvBundleContext == null) {
            return false;
        }
        VVBundleContext vvBundleContext = context.vvBundleContext;
        if (TextUtils.equals(vvBundleContext.getDreBundleName(), "searchModule")) {
            return DRERenderSDK.INSTANCE.isFeatureOn("gx_slider_new_in_search_enable");
        }
        return false;
    }

    /**
     * Every diagnostic log in this class is gated by this flag and wrapped in its own try/catch.
     */
    public static boolean enableSliderNewAPTLog() {
        return DRERenderSDK.INSTANCE.isFeatureOn("gx_slider_new_populate_exception_apt_log");
    }

    /**
     * The context argument is not read; the content goes straight to the SDK log with a null
     * second argument.
     */
    public static void gxSliderNewAPTLog(VafContext context, String content) {
        DRERenderSDK.INSTANCE.log(content, null);
    }

    @Override
    public void updateNodeValue(JSONObject data) {
        super.updateNodeValue(data);

        try {
            if (isMiniFeed) {
                return;
            }
            if (data.containsKey("slider-selected-index")) {
                sliderIndex = data.getIntValue("slider-selected-index");
            }
        } catch (Throwable e) {
            if (DRERenderSDK.INSTANCE.getExceptionCallback() != null) {
                DRERenderSDK.INSTANCE.getExceptionCallback().onException(new Exception("GXSliderNew#updateNodeValue", e));
            }
        }
    }

    @Override
    public synchronized void updateViewForNode() {
        super.updateViewForNode();
        if (mNative != null) {
            if (ViewBase.DETAIL_TRACE) {
                Trace.beginSection("updateView-sliderItems " + nodeHash);
            }
            ViewGroup viewPager = mNative.getViewPager();
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                View child = viewPager.getChildAt(i);
                if (child instanceof GXItemContainer) {
                    View itemView = ((GXItemContainer) child).getItemView();
                    if (itemView instanceof IContainer) {
                        DREFlexBase view = (DREViewBase) ((IContainer) itemView).getVirtualView();
                        if (view != null) {
                            view.updateViewForTemplate();
                        }
                    }
                }
            }
            if (ViewBase.DETAIL_TRACE) {
                Trace.endSection();
            }
        }
    }

    @Override
    public ViewGroup getActualContainerView() {
        GXSliderImplNew sliderImplNew = (GXSliderImplNew) getNativeView();
        if (sliderImplNew == null) {
            return null;
        }
        return sliderImplNew.getActualContainerView();
    }

}
