/*
 * Shows color swatches built from color resource ids and tracks one selected id. A tap marks that
 * swatch selected, unselects the rest, then passes the id to the change listener if one is set.
 * There is no paging: the page is always 0 and a page listener is ignored.
 */
package com.dalveren.feeds.feedlibrary.editor.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.dalveren.feeds.feedlibrary.editor.colorpicker.ColorPicker;
import com.dalveren.tw.dfpluginshopee8.R;

import java.util.ArrayList;

public class ColorPickerContainer extends LinearLayout implements ColorPicker {
    /**
     * Default palette of color resource ids; its first entry is what getSelectedColorId reports
     * before any pick.
     */
    public static final int colorIds[] = new int[]{
            R.color.photo_edit_color_picker_1,
            R.color.photo_edit_color_picker_2,
            R.color.photo_edit_color_picker_3,
            R.color.photo_edit_color_picker_4,
            R.color.photo_edit_color_picker_5,
            R.color.photo_edit_color_picker_6,
            R.color.photo_edit_color_picker_7,
            R.color.photo_edit_color_picker_8,
            R.color.photo_edit_color_picker_9
    };

    public ArrayList<ColorPickerItem> colorItems = new ArrayList<>();

    /**
     * Holds a color resource id; 0 means none picked yet.
     */
    public int selectedColorId = 0;

    public ColorPickerContainer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setGravity(Gravity.CENTER);
    }

    /**
     * Each call appends one swatch per id after any already present and clears nothing. A tapped
     * swatch updates the selection before the listener hears its id.
     */
    public void setColorIds(int[] colorIds) {
        for (int colorId : colorIds) {
            ColorPickerItem pickerItem = new ColorPickerItem(getContext());
            pickerItem.setColorId(colorId);
            LayoutParams itemParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            pickerItem.setColorPickListener(new ColorPickerItem.ColorPickListener() {
                @Override
                public void onColorPick(int colorId) {
                    setSelectColorId(colorId);
                    if (colorChangeListener != null) {
                        colorChangeListener.onColorChange(colorId);
                    }
                }
            });
            addView(pickerItem, itemParams);
            colorItems.add(pickerItem);
        }
    }

    @Override
    public void setSelectColorId(int colorId) {
        // An unchanged id skips re-marking the items; an id that matches no item unselects every
        // item.
        if (selectedColorId == colorId) {
            return;
        }
        selectedColorId = colorId;
        for (ColorPickerItem item : colorItems) {
            // A failure on one item is logged, and the loop goes on with the rest.
            try {
                if (item.getColorId() == colorId) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            } catch (Exception e) {
                com.ixtefen.android.appkit.logging.AppLogger.error(e);
            }
        }
    }

    @Override
    public int getCurrentColorPage() {
        return 0;
    }

    @Override
    public void setColorPageListener(ColorPageListener colorPageListener) {
    }

    public int getSelectedColorId() {
        // Falls back to the first palette color while nothing has been picked, for example right
        // after construction.
        return selectedColorId == 0 ? R.color.photo_edit_color_picker_1 : selectedColorId;
    }

    public ColorChangeListener colorChangeListener;

    @Override
    public void setColorChangeListener(ColorChangeListener colorChangeListener) {
        this.colorChangeListener = colorChangeListener;
    }
}
