/*
 * Gives tool views a base implementation of ToolEventListener in which every callback except
 * setToolWrapper and setEffect is an empty no-op, so subclasses override only the events they
 * handle. It keeps the ToolWrapper passed to setToolWrapper and uses that wrapper's type to decide
 * where an effect is stored: the "video" type goes to videoEffect and any other type to
 * photoEffect. getEffectByType and getMagicEntity read back through the same check. setToolWrapper
 * must therefore run before setEffect, or effects are dropped. Subclasses must report isShowing
 * and may override the onShow and onHide hooks.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.iview;

import android.view.MotionEvent;

import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.magic.MagicEffectItem;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolWrapper;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolItemBean;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolSelectionBean;

public abstract class BaseToolView implements ToolEventListener {

    /**
     * Its getType() selects the effect slot; while it is null, setEffect ignores its argument,
     * getEffectByType and getMagicEntity return null, and getTypeFlag returns 0.
     */
    public ToolWrapper toolWrapper;

    public DismissListener dismissListener;

    public MagicEffectItem videoEffect = null;

    public MagicEffectItem photoEffect = null;

    @Override
    public void setToolWrapper(ToolWrapper toolWrapper) {
        this.toolWrapper = toolWrapper;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
    }

    @Override
    public void onTouch(MotionEvent event) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onRevert() {
    }

    @Override
    public void onIndexChanged(int index) {
    }

    @Override
    public void onStateChanged(int state, boolean why) {
    }

    @Override
    public void onItemChanged(ToolItemBean item) {
    }

    @Override
    public void onRegionChanged(AdaptRegion region) {
    }

    @Override
    public void onBeanSelected(ToolSelectionBean bean) {
    }

    @Override
    public void onMusicSelected(MusicInfo musicInfo) {
    }

    @Override
    public void onDataEvent(int eventType, Object data) {

    }

    @Override
    public void onEvent(int event, Object data) {
    }

    public interface DismissListener {

        void onDismiss();
    }


    /**
     * Turns one boolean into two hooks: true calls onShow and false calls onHide, so subclasses
     * can override either hook instead of this method.
     */
    public void onShowingChanged(boolean shown) {
        if (shown) {
            onShow();
        } else {
            onHide();
        }
    }

    public void onHide() {

    }

    public void onShow() {

    }

    @Override
    public void setEffect(MagicEffectItem effect) {
        // is video
        if (toolWrapper != null) {
            // The constant-first equals keeps a null wrapper type from throwing; a null type or
            // any type other than "video", such as "photo" or "template", is stored in
            // photoEffect.
            if ("video".equals(toolWrapper.getType())) {
                videoEffect = effect;
            } else {
                photoEffect = effect;
            }
        }

    }

    /**
     * Returns the flag for the given type, or 0 when no tool wrapper is set or the type is unknown.
     * @param type
     * @return
     */
    public int getTypeFlag(String type) {
        // The wrapper only gates the result here, because the switch reads the type argument
        // rather than toolWrapper.getType(). The flags are distinct bits (1, 2, 4, 16); for
        // example, getTypeFlag("template") returns 4 once a wrapper is set, and an unlisted string
        // falls through to 0.
        if (toolWrapper == null) {
            return 0;
        }
        switch (type) {
            case "video":
                return 2;
            case "template":
                return 4;
            case "photo":
                return 1;
            case "review_template":
                return 16;
        }

        return 0;
    }

    public MagicEffectItem getEffectByType() {
        if (toolWrapper != null) {
            // Uses the same "video" test as setEffect, so it returns the slot that the current
            // wrapper type would write to; a slot that was never set is null.
            return "video".equals(toolWrapper.getType()) ? videoEffect : photoEffect;
        }
        return null;
    }

    public SSZMediaMagicEffectEntity getMagicEntity() {
        MagicEffectItem effect = getEffectByType();
        // Null when no effect is stored for the current type; otherwise the key entity of that
        // effect.
        return effect != null ? effect.key : null;
    }

    public abstract boolean isShowing();

}
