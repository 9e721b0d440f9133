package com.dalveren.feeds.feedlibrary.editor.colorpicker;

/** The editor's colour picker: the colour chosen, on pages of colours. */
public interface ColorPicker {

    /** Hears the colour that the user picks, by its colour resource id. */
    interface ColorChangeListener {
        void onColorChange(int colorId);
    }

    /** Hears the page of colours that the user turns to. */
    interface ColorPageListener {
        void onColorPageChange(int page);
    }

    void setSelectColorId(int colorId);

    int getCurrentColorPage();

    void setColorPageListener(ColorPageListener colorPageListener);

    void setColorChangeListener(ColorChangeListener colorChangeListener);
}
