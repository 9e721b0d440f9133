/*
 * Binds a slider virtual node to its native GXSliderImpl view. The native view comes from the
 * async view pool, or is constructed when the pool has none, and is linked back to this node
 * together with a single page-change listener. Config changes and the pending binding adapter are
 * pushed into the native view in setAdapterToNative, which also restores the selected index once.
 * updateNodeValue records the "slider-selected-index" from data so it can be reapplied when the
 * native view is replaced. The inner listener tracks scroll state, page and pixel offset, and
 * emits a settle event carrying index, total, gesture flag and delta.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.slider;

import android.content.Context;
import android.os.Trace;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache;
import com.dalveren.leego.renderv2.vaf.virtualview.core.IContainer;
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.event.EventData;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXIExpression;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXSliderConfig;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.node.GXTemplateNode;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.GXContainer;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.GXItemContainer;

import java.util.Objects;

public class GXSlider extends GXContainer<GXSliderConfig, GXSliderAdapter> {

    public static final String TAG = "GXSlider";
    /**
     * One listener instance per node, attached by both createNativeView and setNativeView, so its
     * tracked position and offset survive a native view swap.
     */
    public SliderOnPageChangeListener onPageChangeListener = new SliderOnPageChangeListener();
    /**
     * Null until createNativeView or setNativeView runs; setAdapterToNative dereferences it
     * without a null check, so one of them must run first.
     */
    public GXSliderImpl mNative;

    public GXSlider(VafContext rootView, DREViewCache cache) {
        super(rootView, cache);
    }

    @Override
    public void createNativeView(Context context) {
        // A pooled instance is preferred; a new GXSliderImpl is built only when the pool returns
        // null, wrapped in a trace section when detailed tracing is on.
        GXSliderImpl sliderImpl = (GXSliderImpl) getContext()
                .getViewManager()
                .getViewFactory()
                .getAsyncViewCreator()
                .getView(GXSliderImpl.class);
        if (sliderImpl == null) {
            if (ViewBase.DETAIL_TRACE) {
                Trace.beginSection("new GXSliderImpl");
            }
            sliderImpl = new GXSliderImpl(context);
            if (ViewBase.DETAIL_TRACE) {
                Trace.endSection();
            }
        }
        this.mNative = sliderImpl;
        // Links the node without creating a ClickHelper, unlike setVirtualView in the base view.
        mNative.setVirtualViewOnly(this);
        mNative.setOnPageChangeListener(onPageChangeListener);

        // 双层clickable方案
        try {
            // Only runs when the parent template node has a layer. The parent's "stop-propagation"
            // extend expression is evaluated with a null argument and stored on the pager as a
            // string. The inner try means a missing or failing expression is swallowed and the
            // clickable handling below still runs. A clickable parent layer sets forbidClickable
            // and turns off click and long-click on the pager itself.
            if (null != getParent() && null != getParent().getTemplateNodeInfo() && null != getParent().getTemplateNodeInfo().getLayer()) {
                try {
                    Object value = ((GXIExpression)getParent().getTemplateNodeInfo().getDataBinding().getExtend().get("stop-propagation")).value(null);
                    String valueString = null != value ? value.toString() : null;
                    mNative.getViewPager().stopPropagation = valueString;
                } catch (Exception e) {
                    printStackTrace(e);
                }
                boolean clickAble = getParent().getTemplateNodeInfo().getLayer().getClickable();
                mNative.getViewPager().forbidClickable = clickAble;
                if (clickAble) {
                    mNative.getViewPager().setClickable(false);
                    mNative.getViewPager().setLongClickable(false);
                }
            }
        } catch (Exception e) {
            printStackTrace(e);
        }
    }

    @Override
    public ViewGroup getActualContainerView() {
        GXSliderImpl view = (GXSliderImpl) getNativeView();
        // Returns null while no native view is attached, otherwise the native view's inner
        // container.
        if (view == null) {
            return null;
        }
        return view.getActualContainerView();
    }

    @Override
    public void onParseValueFinished(boolean isDiff) {
        super.onParseValueFinished(isDiff);
        if (mNative != null) {
            mNative.onParseValueFinished(isDiff);
        }
    }

    @Override
    public synchronized void updateViewForNode() {
        super.updateViewForNode();

        // Each pager child that is a GXItemContainer whose item view is an IContainer with a
        // virtual view gets updateViewForTemplate; all other children are skipped.
        if (mNative != null) {
            if (ViewBase.DETAIL_TRACE) {
                Trace.beginSection("updateView-sliderItems " + nodeHash);
            }
            final ViewGroup viewpager = mNative.getViewPager();
            for (int i = 0; i < viewpager.getChildCount(); i++) {
                View child = viewpager.getChildAt(i);
                if (child instanceof GXItemContainer) {
                    GXItemContainer gxItemContainer = (GXItemContainer) child;
                    View itemView = gxItemContainer.getItemView();
                    if (itemView instanceof IContainer) {
                        DREViewBase virtualView = (DREViewBase) ((IContainer) itemView).getVirtualView();
                        if (virtualView != null) {
                            virtualView.updateViewForTemplate();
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
    public GXSliderAdapter createAdapter() {
        return new GXSliderAdapter();
    }

    @Override
    public boolean parseContainerConfig() {
        GXSliderConfig containerConfig = templateNodeInfo.getFinalSliderConfig();
        // Objects.equals treats two nulls as equal, so a still-null resolved config returns false
        // and leaves the stored config alone.
        if (Objects.equals(this.containerConfig, containerConfig)) {
            return false;
        }

        this.containerConfig = containerConfig;
        return true;
    }

    @Override
    public void setTemplateNodeInfo(GXTemplateNode nodeInfo) {
        super.setTemplateNodeInfo(nodeInfo);
    }

    @Override
    public void prepareBindingAdapter() {
        // Keeps the current adapter when container data has not changed, so no new binding adapter
        // is prepared.
        if (!containerDataChanged) {
            return;
        }
        super.prepareBindingAdapter();
    }

    @Override
    public void reset() {
        super.reset();
        if (mNative != null) {
            mNative.onReset();
        }
    }

    /**
     * Last index read from data; -1 means none has been received.
     */
    public int oldindex = -1;
    /**
     * Lets setAdapterToNative restore originPage only once.
     */
    public boolean isFirst = true;
    /**
     * In bounce mode, set after a settle event at either edge so repeated settles on that same
     * edge emit nothing.
     */
    public boolean mHasSentEdgeEvent = false;

    @Override
    public void setAdapterToNative() {
        // A pending bindingAdapter takes priority; it is promoted to adapter and the pending slot
        // cleared, so a later call without new data reuses adapter.
        GXSliderAdapter prepareAdapter = bindingAdapter != null ? bindingAdapter : adapter;
        if (prepareAdapter == null) {
            return;
        }
        adapter = prepareAdapter;
        bindingAdapter = null;

        boolean configChanged = false;
        if (containerConfigChanged) {
            configChanged = true;
            mNative.setConfig(containerConfig);
            stopInfinityScrollIfNeeded(); // 管理无限轮播
        }

        // Runs once, and only after the pager already holds a GXPagerAdapter. Example: oldindex 2
        // with data count 5 gives originPage 2 + 5 × 100 = 502, a position with remainder 2 that
        // is far from both ends. oldindex 0 sets originPage to -1, and -1 leaves it untouched.
        if (isFirst && mNative.getViewPager().getAdapter() != null && mNative.getViewPager().getAdapter() instanceof GXPagerAdapter) {
            if (oldindex != 0 && oldindex != -1) {
                mNative.getViewPager().originPage = oldindex + ((GXPagerAdapter) mNative.getViewPager().getAdapter()).getDataCount() * 100;
            } else if (oldindex == 0) {
                mNative.getViewPager().originPage = -1;
            }
            isFirst = false;
        }

        boolean adapterChanged = false;
        // setAdapter only runs on an identity change; both flags tell onBindData what to refresh.
        if (mNative.getViewPager().getAdapter() != prepareAdapter) {
            mNative.getViewPager().setAdapter(prepareAdapter);
            adapterChanged = true;
        }

        mNative.onBindData(configChanged, adapterChanged);
        setNeedLayoutNative();
    }

    public void stopInfinityScrollIfNeeded() {
        // Acts only when infinity scroll is off and the user is dragging. The position is reduced
        // modulo the data count. The touch is cancelled when dragging forward on the last page, or
        // backward on the first page; with bounce effect each target is shifted one page inward.
        // Example: count 5, bounce on, lastPosition 3, positive offset: 3 == 5 - 1 - 1, so the
        // touch is cancelled.
        if (mNative == null || containerConfig == null) {
            return;
        }
        if (containerConfig.getInfinityScroll()) {
            return;
        }
        if (onPageChangeListener.isUserScroll) {
            int pos;
            pos = onPageChangeListener.lastPosition % adapter.getDataCount();
            int lastpos = adapter.getDataCount();
            if (onPageChangeListener.lastOffset > 0) {
                if (pos == (lastpos - 1 - (mNative.getViewPager().showBounceEffect() ? 1 : 0))) {
                    int offset = onPageChangeListener.lastOffset;
                    mNative.viewPager.cancelCurrentTouch();
                }
            } else if (onPageChangeListener.lastOffset < 0) {
                if (pos == (0 + (mNative.getViewPager().showBounceEffect() ? 1 : 0))) {
                    int offset = onPageChangeListener.lastOffset;
                    mNative.viewPager.cancelCurrentTouch();
                }
            }
        }
    }

    @Override
    public void updateNodeValue(JSONObject jsonObject) {
        super.updateNodeValue(jsonObject);
        try {
            // The raw value is cast to int, so a missing key or a non-Integer value throws, is
            // swallowed below and leaves oldindex unchanged.
            int index = (int) jsonObject.get("slider-selected-index");
            oldindex = index;
            if (mNative != null) {
                mNative.setIndex(index);
            }
        }catch (Exception e) {
            printStackTrace(e);
        }
    }


    public static void printStackTrace(Exception e) {
        // Swallows the exception.
    }

    @Override
    public View getNativeView() {
        return mNative;
    }

    @Override
    public void setLayoutManager() {

    }

    @Override
    public void setNativeView(View view) {
        // A replacement view is relinked to this node and the same listener, then given oldindex,
        // which is -1 if data never supplied an index.
        this.mNative = (GXSliderImpl) view;
        if (mNative != null) {
            mNative.setVirtualViewOnly(this);
            mNative.setOnPageChangeListener(onPageChangeListener);

            int index = mNative.getViewPager().originPage;

            mNative.setIndex(oldindex);
        }
    }

    @Override
    public void setPaddingAndSpacing() {
    }


    @Override
    public void comMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.comMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        super.comLayout(l, t, r, b);
    }

    public GXSliderConfig getContainerConfig() {
        return containerConfig;
    }

    @Override
    public int getDirection() {
        return 0;
    }

    /**
     * State 1 is a user drag, since it sets isUserScroll; 0 is idle; 2 is the phase entered after
     * dragging.
     */
    public class SliderOnPageChangeListener implements CustomizedViewPager.OnPageChangeListener {

        public int lastState = 0;
        public int lastPosition = 0;
        public int lastOffset = 0;
        public int flingStartOffset = 0;
        public boolean isUserScroll = false;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Zero pixel offsets are ignored, so lastOffset keeps the last nonzero distance until
            // idle resets it.
            if (positionOffsetPixels != 0) {
                lastOffset = positionOffsetPixels;
            }
            lastPosition = position;
        }

        @Override
        public void onPageSelected(int position) {
            lastPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == 0) {
                checkImpressionWhenViewStateChange();
            }
            // Idle to drag reports a touch start at the last touch point; drag to state 2 records
            // flingStartOffset and reports the touch end.
            if (lastState == 0 && state == 1) {
                MotionEvent motionEvent = mNative.getLastTouchEvent();
                if (motionEvent != null) {
                    onDRETouch(mNative, true, motionEvent.getX(), motionEvent.getY());
                }
            }
            if (lastState == 1 && state == 2) {
                flingStartOffset = lastOffset;
                MotionEvent motionEvent = mNative.getLastTouchEvent();
                if (motionEvent != null) {
                    onDRETouch(mNative, false, motionEvent.getX(), motionEvent.getY());
                }
            }
            if (lastState != 0 && state == 0) {
                // With bounce effect there is one padding page at each end: subtract 1, then take
                // the result modulo count minus 2. Example: count 7, bounce on, lastPosition 6
                // gives (6 - 1) % 5 = 0 and total 5. Without bounce, count 5 and position 12 give
                // 12 % 5 = 2 and total 5.
                int deltaOffset = lastOffset - flingStartOffset;
                flingStartOffset = 0;
                int realCurrentIndex = (lastPosition - (mNative.getViewPager().showBounceEffect() ? 1:0)) % (adapter.getDataCount() - (mNative.getViewPager().showBounceEffect() ? 2:0));

                EventData eventData = EventData.obtainData(mContext, GXSlider.this);
                eventData.paramMap.put("currentIndex", realCurrentIndex);
                eventData.paramMap.put("total", adapter.getDataCount() - (!mNative.getViewPager().showBounceEffect()? 0 : 2));
                eventData.paramMap.put("isGesture", isUserScroll);
                eventData.paramMap.put("delta", deltaOffset);

                // An index strictly between 0 and count - 3 re-arms the edge flag. Example: count
                // 7 with bounce gives real indices 0 to 4, and 4 is count - 3, so only 1 to 3
                // clear it.
                if (null != mNative && null != mNative.getViewPager() && mNative.getViewPager().showBounceEffect()) {
                    if (realCurrentIndex > 0 && realCurrentIndex < adapter.getDataCount() - 3) {
                        mHasSentEdgeEvent = false;
                    }
                }

                // Without bounce the flag is never set here, so every settle emits.
                if (!mHasSentEdgeEvent) {
                    adapter.getDataCount();
                    mContext.getEventManager().emitEvent(13, eventData);
                }

                // 回弹场景，打开首尾标识
                if (null != mNative && null != mNative.getViewPager() && mNative.getViewPager().showBounceEffect()) {
                    // Settling on 0 or count - 3 sets the flag, so a second settle on the same
                    // edge is suppressed until an interior page re-arms it.
                    if (realCurrentIndex == 0 || realCurrentIndex == (adapter.getDataCount() - 3)) {
                        mHasSentEdgeEvent = true;
                    } else {
                        mHasSentEdgeEvent = false;
                    }

                    if (null == mNative || null == mNative.getViewPager() || !mNative.getViewPager().showBounceEffect()) {
                        mHasSentEdgeEvent = false;
                    }
                }
            }
            // Runs after the transition checks, so lastState still held the previous state during
            // them; idle also clears lastOffset for the next drag.
            if (state == 1) {
                isUserScroll = true;
            } else if (state == 0) {
                isUserScroll = false;
                lastOffset = 0;
            }
            lastState = state;
        }
    }
}
