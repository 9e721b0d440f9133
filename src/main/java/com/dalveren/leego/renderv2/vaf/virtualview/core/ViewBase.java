/*
 * Abstract base for virtual view nodes. It holds the framework context, name, id, view type,
 * action target and data, string-keyed tags, and a bit mask whose bits back the capability checks.
 * Subclasses supply data binding, layout bounds, visibility, event handling and the holder view.
 * The no-op hooks (destroy, setVersion, ready, setExternalLayoutParams) and the null-returning
 * action lookups are defaults for subclasses to override.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.core;

import android.view.MotionEvent;
import android.view.View;

import com.dalveren.leego.render.common.VNodeBase;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.test.KeyedTags;

public abstract class ViewBase implements VNodeBase {

    public static final String TYPE = "type";

    public int lastDataHash;

    public String mName;

    /**
     * Bit mask, cleared to 0 in the constructor. The bits read here are 2 (canHandleEvent), 4
     * (supportDynamic), 8 (softwareRender), 0x10 (exposure), 0x20 (clickable), 0x40
     * (long-clickable) and 0x80 (touchable).
     */
    public int mFlag;

    /**
     * These static switches are shared by every instance and read when each className is set.
     */
    public static boolean DETAIL_TRACE = false;
    public static boolean LOG_PARAMS = false;
    public static boolean LOG_LAYOUT = false;

    /**
     * Created lazily by the first keyed setTag, so getTag returns null until a keyed tag is
     * stored.
     */
    private KeyedTags<String, Object> mKeyedTags;

    /**
     * Set once per instance at construction. Instances built while both switches are off keep
     * "unknown", even if a switch is turned on later.
     */
    public final String className = (LOG_PARAMS || DETAIL_TRACE) ? this.getClass().getSimpleName() : "unknown";
    public VafContext mContext;
    public Object mTag;
    public String mViewType;
    /**
     * Both default to the empty string rather than null.
     */
    public String actionTarget = "";
    public Object actionData = "";
    public int mId;

    /**
     * mId starts at -1 and mFlag at 0, so no capability bit is set until setFlag is called.
     */
    public ViewBase(VafContext context) {
        mContext = context;
        mFlag = 0;
        mId = -1;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag(String key) {
        if (mKeyedTags != null) {
            return mKeyedTags.get(key);
        }
        return null;
    }

    public void setTag(String key, Object tag) {
        if (mKeyedTags == null) {
            mKeyedTags = new KeyedTags<>();
        }
        mKeyedTags.put(key, tag);
    }

    /**
     * Int keys are turned into their decimal string, so getTag(5) and getTag("5") read the same
     * entry, and the setTag overloads match.
     */
    public Object getTag(int key) {
        return getTag(String.valueOf(key));
    }

    public void setTag(int key, Object tag) {
        setTag(String.valueOf(key), tag);
    }

    public abstract VafContext getContext();

    @Deprecated
    public final boolean canHandleEvent() {
        return (mFlag & 2) != 0;
    }

    /**
     * Clears only the given bits; for example, mFlag 0x30 after clear(0x10) becomes 0x20.
     */
    public void clear(int flag) {
        mFlag &= (~flag);
    }

    public abstract void reset();

    public void destroy() {

    }

    public abstract void setVData(Object data, boolean force);

    /**
     * Binds the data without forcing, passing force as false.
     */
    public final void setVData(Object data) {
        setVData(data, false);
    }

    @Deprecated
    public void setVDataIfChanged(Object data) {
        setVData(data);
    }

    public abstract View getHolderView();

    public abstract boolean isVisible();

    public abstract void onViewRecycled();

    public abstract void onParseValueFinished();

    /**
     * Sets the left, top, right and bottom bounds.
     */
    public abstract void setLTRB(int l, int t, int r, int b);

    public String getViewType() {
        return mViewType;
    }

    public void setViewType(String viewType) {
        mViewType = viewType;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public String getVVClassName() {
        return className;
    }

    public boolean softwareRender() {
        return (mFlag & 8) != 0;
    }

    public abstract boolean isDRE();

    public void setExternalLayoutParams(int w, int h) {

    }

    public abstract FlexModel getComLayoutParams();

    public abstract Object getJSONData();


    public abstract Object getComponentData();

    public abstract ViewBase getParent();

    public abstract boolean onTouch(View view, MotionEvent event);

    public abstract boolean click(int x, int y, boolean longClick, View view);

    public abstract boolean pan(int x, int y, int mx, int my, View view);


    /**
     * Replaces only the bits inside mask and keeps the rest. For example, mFlag 0x22 with
     * setFlag(0x10, 0x30) gives (0x22 & ~0x30) | 0x10 = 0x12.
     */
    public void setFlag(int flag, int mask) {
        mFlag = (mFlag & ~mask) | (flag & mask);
    }

    public final boolean supportDynamic() {
        return (mFlag & 4) != 0;
    }

    /**
     * Needs bit 0x10 and a visible node, so a hidden node reports false even when the bit is set.
     */
    public final boolean supportExposure() {
        return (mFlag & 0x10) != 0 && isVisible();
    }

    public final boolean isClickable() {
        return (mFlag & 0x20) != 0;
    }

    public final boolean isLongClickable() {
        return (mFlag & 0x40) != 0;
    }

    public final boolean isTouchable() {
        return (mFlag & 0x80) != 0;
    }

    public abstract boolean handleEvent(int eventId, int eventType, View target, MotionEvent event);

    public abstract void setHoldView(View view);

    public boolean isContainer() {
        return false;
    }

    public void setVersion(int version) {

    }

    /**
     * Only swaps the stored context; the abstract getContext decides what callers actually
     * receive.
     */
    public void resetVafContext(VafContext vafContext) {
        mContext = vafContext;
    }

    public Object getActionPathByType(int type) {
        return null;
    }

    public Object getActionDataByType(int type) {
        return null;
    }

    public View getNativeView() {
        return null;
    }

    public void ready() {

    }
}
