/*
 * A text button that keeps its own selected and enabled flags and restyles itself from them.
 * refreshState picks the text colour and background for three cases: enabled and selected, enabled
 * and unselected, and disabled. It uses any resource ids set through the setters and otherwise
 * falls back to built-in drawables and colours. performToggle flips the selection, restyles, and
 * then reports the new state to the listener; setting a listener is also what installs the click
 * handler.
 */
package com.dalveren.live.livestreaming.common.view.option;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.dalveren.live.livestreaming.anchor.coin.IndexedClickListener;
import com.dalveren.live.livestreaming.audience.NoopListener;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.dalveren.tw.dfpluginshopee7.R;

public class OptionSelectButton extends RobotoTextView {

    /**
     * Sentinel for "no override". Android never issues 0 as a resource id, so it can stand for
     * "use the default".
     */
    public static final int NO_VALUE = 0;

    public OnSelectListener listener;

    /**
     * These flags are kept apart from View's own selected and enabled state. Both start false, so
     * the first refreshState styles the button as disabled unless setEnable(true) came first.
     */
    public boolean selected;
    public boolean enabled;

    @DrawableRes public int disableBackgroundResId = NO_VALUE;
    @DrawableRes public int selectBackgroundResId = NO_VALUE;
    @DrawableRes public int unselectBackgroundResId = NO_VALUE;
    @ColorRes public int selectTextColorResId = NO_VALUE;
    @ColorRes public int disableTextColorResId = NO_VALUE;

    public OptionSelectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private OnSelectListener getListener() {
        // A null listener is replaced by the no-op instance, so notification needs no null check.
        return listener == null ? NoopListener.INSTANCE : listener;
    }

    public static void performToggle(OptionSelectButton button) {
        // The new state is applied and drawn before the listener is called, so a listener reading
        // button.selected sees the toggled value.
        button.setOptionSelected(!button.selected);
        button.getListener().onSelectChanged(button.selected);
    }

    public final void refreshState() {
        if (enabled) {
            setTextColor(ResourceUtils.getColor(R.color.white));

            if (selected) {
                int selectBackground = R.drawable.live_streaming_bg_option_item_checked;
                if (selectBackgroundResId != NO_VALUE) {
                    selectBackground = selectBackgroundResId;
                }
                setBackground(ResourceUtils.getDrawable(selectBackground));

                if (selectTextColorResId != NO_VALUE) {
                    setTextColor(ResourceUtils.getColor(selectTextColorResId));
                }

            } else {
                // In the enabled but unselected state, the text colour override is
                // disableTextColorResId; without it the text stays white.
                if (disableTextColorResId != NO_VALUE) {
                    setTextColor(ResourceUtils.getColor(disableTextColorResId));
                }

                int unselectBg = R.drawable.live_streaming_bg_option_item_unchecked;
                if (unselectBackgroundResId != NO_VALUE) {
                    unselectBg = unselectBackgroundResId;
                }
                setBackground(ResourceUtils.getDrawable(unselectBg));
            }
        } else {
            int textColor = disableTextColorResId == NO_VALUE ? R.color.white_20 : disableTextColorResId;
            setTextColor(ResourceUtils.getColor(textColor));

            int disableBg = disableBackgroundResId == NO_VALUE ? R.drawable.live_streaming_bg_option_item_disable : disableBackgroundResId;
            setBackground(ResourceUtils.getDrawable(disableBg));
        }
    }

    public final void setOptionSelected(boolean selected) {
        this.selected = selected;
        refreshState();
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
        refreshState();
    }

    /**
     * The resource setters only store ids. They take effect on the next setOptionSelected or
     * setEnable call, since those run refreshState.
     */
    public void setSelectBackground(@DrawableRes int selectBackground) {
        this.selectBackgroundResId = selectBackground;
    }

    public void setUnSelectBackgroundResId(int unSelectBackgroundResId) {
        this.unselectBackgroundResId = unSelectBackgroundResId;
    }

    public void setSelectTextColorResId(@ColorRes int selectTextColorResId) {
        this.selectTextColorResId = selectTextColorResId;
    }

    public void setDisableTextColorResId(@ColorRes int disableTextColorResId) {
        this.disableTextColorResId = disableTextColorResId;
    }

    public void setDisableBackgroundResId(@DrawableRes int disableBackgroundResId) {
        this.disableBackgroundResId = disableBackgroundResId;
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
        // Clicks are wired only here, so a button that never gets a listener has no click handler
        // from this class.
        setOnClickListener(new IndexedClickListener(this, 2));
    }

    public interface OnSelectListener {

        void onSelectChanged(boolean selected);

    }
}
