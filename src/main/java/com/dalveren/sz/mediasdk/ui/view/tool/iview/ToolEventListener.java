/*
 * Lists the callbacks a tool receives: lifecycle steps (start, resume, pause, stop, finish), user
 * actions (touch, cancel, confirm, revert, reset), and selection and data changes (index, item,
 * region, bean, music). It also covers visibility and enabled changes, generic typed events, and
 * the two setters that give the tool its ToolWrapper and current effect. BaseToolView implements
 * all of them and leaves every callback except those two setters empty.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.iview;

import android.view.MotionEvent;

import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.magic.MagicEffectItem;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolWrapper;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolItemBean;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolSelectionBean;

public interface ToolEventListener {

    void onIndexChanged(int index);

    void setEffect(MagicEffectItem effect);

    /**
     * Sets the tool description.
     * @param toolWrapper The info that you need to set to this tool.
     */
    void setToolWrapper(ToolWrapper toolWrapper);

    void onStop();

    void onStart();
    
    void onResume();

    void onPause();

    void onFinish();

    void onRefresh();

    void onStateChanged(int state, boolean why);

    void onReset();

    void onTouch(MotionEvent event);

    void onCancel();

    void onConfirm();

    void onRevert();

    void onDataEvent(int type, Object data);

    void onItemChanged(ToolItemBean item);

    void onRegionChanged(AdaptRegion region);

    void onBeanSelected(ToolSelectionBean bean);

    void onMusicSelected(MusicInfo musicInfo);

    void onVisibilityChanged(boolean visible);

    void onEnabledChanged(boolean enabled);

    void onEvent(int event, Object data);
}
