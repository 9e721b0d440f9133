/*
 * Exposes a wheel picker widget to React Native as the native component "SZWheelPicker". Each JS
 * prop arrives through its own @ReactProp setter and is pushed straight onto the picker: colour
 * strings go through Color.parseColor, and sizes go through DensityUtils dp or sp conversion
 * against the view's own context. When the user picks an item, WheelChangeListener builds a
 * ReactChangeEvent named "topChange". getExportedCustomBubblingEventTypeConstants maps that name
 * to the bubbling JS prop onChange. The ThemedReactContext overrides hand off to
 * CompatViewManagerDefaults, and the CompatThemedReactContext overloads do the actual view
 * creation and listener wiring.
 */
package com.dalveren.live.livewrapper.rn.widget;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.shopee.react.uimanager.ThemedReactContext;
import com.dalveren.rncompat.compat.CompatEvent;
import com.dalveren.rncompat.compat.CompatEventDispatcher;
import com.dalveren.rncompat.compat.CompatSimpleViewManager;
import com.dalveren.rncompat.compat.CompatThemedReactContext;
import com.dalveren.sz.szwidget.picker.SZWheelPicker;
import com.dalveren.sz.szwidget.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Map;

@ReactModule(name = SZReactPickerManager.REACT_CLASS)
public class SZReactPickerManager extends CompatSimpleViewManager<SZWheelPicker> {

  static final String ARG_INDICATOR_TEXT = "indicatorText";
  static final String ARG_INDICATOR_TEXT_SIZE = "indicatorTextSize";
  static final String ARG_INDICATOR_TEXT_PADDING_LEFT = "indicatorTextPaddingLeft";
  static final String ARG_INDICATOR_TEXT_COLOR = "indicatorTextColor";
  static final String ARG_VISIBLE_ITEM_COUNT = "visibleItemCount";
  static final String ARG_ITEM_TEXT_SIZE = "itemTextSize";
  static final String ARG_ITEM_TEXT_COLOR = "itemTextColor";
  static final String ARG_ITEM_WIDTH_SPACE = "itemWidthSpace";
  static final String ARG_ITEM_HEIGHT_SPACE = "itemHeightSpace";
  static final String ARG_ITEM_MAX_TEXT = "itemMaximumWidthText";
  static final String ARG_SELECTED_TEXT_COLOR = "selectedTextColor";
  static final String ARG_SELECTED_TEXT_SIZE = "selectedTextSize";
  static final String ARG_ITEMS = "items";
  static final String ARG_WHEEL_CURTAIN = "isWheelCurtain";
  static final String ARG_WHEEL_CURTAIN_BORDER_COLOR = "wheelCurtainBorderColor";
  static final String ARG_WHEEL_CURTAIN_BORDER_WIDTH = "wheelCurtainBorderWidth";
  static final String ARG_WHEEL_CYCLIC = "isWheelCyclic";
  static final String ARG_SELECTED_INDEX = "selectedIndex";
  static final String ARG_WHEEL_CURTAIN_BORDER = "isWheelCurtainBorder";
  static final String ARG_WHEEL_CURTAIN_COLOR = "wheelCurtainColor";
  static final String ARG_SHOW_TEXT_GRADUAL = "isShowTextGradual";
  static final String ARG_ZOOM_IN_SELECTED_ITEM = "isZoomInSelectedItem";

  static final String REACT_CLASS = "SZWheelPicker";
  /**
   * Overwritten on every createViewInstance call, so it holds the context of the most recently
   * created picker.
   */
  private CompatThemedReactContext compatThemedReactContext;

  /**
   * Bridges one picker's selection callback to React Native events; it keeps the picker so the
   * view tag can be read when an event fires.
   */
  public static class WheelChangeListener implements SZWheelPicker.OnWheelChangeListener {
    public final SZWheelPicker picker;
    public final CompatEventDispatcher emitter;

    public WheelChangeListener(SZWheelPicker picker, CompatEventDispatcher emitter) {
      this.picker = picker;
      this.emitter = emitter;
    }

    /**
     * The view tag is read at dispatch time, so an id assigned to the picker after the listener
     * was built is still used; with a null dispatcher the selection is dropped without an event.
     */
    @Override public void onWheelSelected(int position, String item) {
      CompatEventDispatcher emitter = this.emitter;
      if (emitter != null) {
        emitter.dispatchEvent(new ReactChangeEvent(picker.getId(), item, position));
      }
    }
  }

  public static class ReactChangeEvent extends CompatEvent<ReactChangeEvent> {

    public final String item;
    public final int position;

    /**
     * viewTag is the picker's id, which routes the event to the matching JS component.
     */
    public ReactChangeEvent(int viewTag, String item, int position) {
      super(viewTag);
      this.item = item;
      this.position = position;
    }

    @Override
    public WritableMap getEventData() {
      // The event payload carries two keys, "item" (the selected text) and "position" (its index),
      // which JS reads from the onChange event.
      WritableMap paramsMap = createEventMap();
      paramsMap.putString("item", item);
      paramsMap.putInt("position", position);
      return paramsMap;
    }

    @Override
    public String getEventName() {
      // Must equal the key registered in getExportedCustomBubblingEventTypeConstants, or JS never
      // receives the event.
      return "topChange";
    }
  }

  /**
   * Passes this manager to the compat defaults rather than wiring listeners here.
   */
  @Override public void addEventEmitters(ThemedReactContext context, @NonNull Object o) {
    com.dalveren.rncompat.compat.CompatViewManagerDefaults.addEventEmitters(this, context, o);
  }

  /**
   * Passes this manager to the compat defaults; the picker itself is built in the
   * CompatThemedReactContext overload.
   */
  @Override public Object createViewInstance(ThemedReactContext context) {
    return com.dalveren.rncompat.compat.CompatViewManagerDefaults.createViewInstance(this, context);
  }

  /**
   * Registers "topChange" as a bubbling event whose JS handler prop is onChange.
   */
  @Override public Map getExportedCustomBubblingEventTypeConstants() {
    return MapBuilder.<String, Object>builder()
        .put(
            "topChange",
            MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onChange")))
        .build();
  }


  /**
   * The picker takes the number of rows above or below the centre row, so the total is halved
   * after removing the centre row and clamped to at least 1. For example, 7 gives 3 and 5 gives 2,
   * while 4 gives 1, and 2, 1, 0 or a negative value all end up as 1.
   */
  @ReactProp(name = ARG_VISIBLE_ITEM_COUNT) public void setColumns(SZWheelPicker picker, int columns) {
    int halfVisible = (columns - 1) / 2;
    picker.setHalfVisibleItemCount(halfVisible > 0 ? halfVisible : 1);
  }


  /**
   * A null colour, sent when the prop is unset, leaves the current colour in place; a string
   * Color.parseColor cannot read makes it throw IllegalArgumentException.
   */
  @ReactProp(name = ARG_WHEEL_CURTAIN_BORDER_COLOR) public void setCurtainBorderColor(SZWheelPicker picker, String color) {
    if (color == null) return;
    picker.setCurtainBorderColor(Color.parseColor(color));
  }


  /**
   * The width comes from JS in dp and is converted to pixels with the picker's context.
   */
  @ReactProp(name = ARG_WHEEL_CURTAIN_BORDER_WIDTH) public void setCurtainBorderWidth(SZWheelPicker picker, float width) {
    picker.setCurtainBorderWidth(DensityUtils.dpToPx(width, picker.getContext()));
  }


  @ReactProp(name = ARG_WHEEL_CYCLIC) public void setCyclic(SZWheelPicker picker, boolean cyclic) {
    picker.setCyclic(cyclic);
  }


  /**
   * Because of defaultBoolean = true, removing the prop in JS re-enables the picker.
   */
  @ReactProp(name = "enabled", defaultBoolean = true) public void setEnabled(SZWheelPicker picker, boolean enabled) {
    picker.setEnabled(enabled);
  }


  /**
   * The text is passed through unchanged, null included.
   */
  @ReactProp(name = ARG_INDICATOR_TEXT) public void setIndicatorText(SZWheelPicker picker, String text) {
    picker.setIndicatorText(text);
  }


  @ReactProp(name = ARG_INDICATOR_TEXT_COLOR) public void setIndicatorTextColor(SZWheelPicker picker, String color) {
    if (color == null) return;
    picker.setIndicatorTextColor(Color.parseColor(color));
  }


  @ReactProp(name = ARG_INDICATOR_TEXT_PADDING_LEFT) public void setIndicatorTextPadding(SZWheelPicker picker, float padding) {
    picker.setIndicatorTextPadding(DensityUtils.dpToPx(padding, picker.getContext()));
  }


  @ReactProp(name = ARG_INDICATOR_TEXT_SIZE) public void setIndicatorTextSize(SZWheelPicker picker, float size) {
    // The size comes from JS in sp units and is converted to pixels.
    picker.setIndicatorTextSize(DensityUtils.spToPx(size, picker.getContext()));
  }


  @ReactProp(name = ARG_ITEM_HEIGHT_SPACE) public void setItemHeightSpace(SZWheelPicker picker, float space) {
    picker.setItemHeightSpace(DensityUtils.dpToPx(space, picker.getContext()));
  }


  @ReactProp(name = ARG_ITEM_WIDTH_SPACE) public void setItemWidthSpace(SZWheelPicker picker, float space) {
    picker.setItemWidthSpace(DensityUtils.dpToPx(space, picker.getContext()));
  }


  /**
   * A null array yields an empty list, which replaces any earlier data; otherwise the elements are
   * copied in order through getString.
   */
  @ReactProp(name = ARG_ITEMS) public void setItems(SZWheelPicker picker, ReadableArray array) {
    ArrayList<String> items = new ArrayList<>();
    if (array != null) {
      for (int i = 0; i < array.size(); i++) {
        items.add(array.getString(i));
      }
    }
    picker.setDataList(items);
  }


  /**
   * The index is passed on with no range check here.
   */
  @ReactProp(name = ARG_SELECTED_INDEX) public void setSelectedIndex(SZWheelPicker picker, int index) {
    picker.setSelectedItemPosition(index, true);
  }


  @ReactProp(name = ARG_SELECTED_TEXT_COLOR) public void setSelectedTextColor(SZWheelPicker picker, String color) {
    if (color == null) return;
    picker.setSelectedItemTextColor(Color.parseColor(color));
  }


  @ReactProp(name = ARG_SELECTED_TEXT_SIZE) public void setSelectedTextSize(SZWheelPicker picker, float size) {
    picker.setSelectedItemTextSize(DensityUtils.spToPx(size, picker.getContext()));
  }


  @ReactProp(name = ARG_WHEEL_CURTAIN) public void setShowCurtain(SZWheelPicker picker, boolean show) {
    picker.setShowCurtain(show);
  }


  /**
   * Toggles the curtain border, whose colour and width come from separate props.
   */
  @ReactProp(name = ARG_WHEEL_CURTAIN_BORDER) public void setShowCurtainBorder(SZWheelPicker picker, boolean show) {
    picker.setShowCurtainBorder(show);

  }


  @ReactProp(name = ARG_ITEM_TEXT_COLOR) public void setTextColor(SZWheelPicker picker, String color) {
    if (color == null) return;
    picker.setTextColor(Color.parseColor(color));
  }

  /**
   * Passes the gradual-text flag through unchanged.
   */
  @ReactProp(name = ARG_SHOW_TEXT_GRADUAL) public void setTextGradual(SZWheelPicker picker, boolean gradual) {
    picker.setTextGradual(gradual);
  }


  @ReactProp(name = ARG_ITEM_TEXT_SIZE) public void setTextSize(SZWheelPicker picker, float size) {
    picker.setTextSize(DensityUtils.spToPx(size, picker.getContext()));
  }


  @ReactProp(name = ARG_ZOOM_IN_SELECTED_ITEM) public void setZoomInSelectedItem(SZWheelPicker picker, boolean zoom) {
    picker.setZoomInSelectedItem(zoom);
  }


  /**
   * Does nothing beyond the base class, so any batch work after a prop update would go here.
   */
  @Override public void onAfterUpdateTransaction(SZWheelPicker picker) {
    super.onAfterUpdateTransaction(picker);
  }


  /**
   * Same method name as the boolean curtain setter, but this overload handles the curtain colour
   * prop; a null colour leaves the current one in place.
   */
  @ReactProp(name = ARG_WHEEL_CURTAIN_COLOR) public void setShowCurtain(SZWheelPicker picker, String color) {
    if (color == null) return;
    picker.setCurtainColor(Color.parseColor(color));
  }

  /**
   * A new listener is made for each picker, carrying that context's event dispatcher, so events
   * from separate pickers stay separate.
   */
  @Override public void addEventEmitters(CompatThemedReactContext compatThemedReactContext, @NonNull SZWheelPicker picker) {
    picker.setOnWheelChangeListener(new WheelChangeListener(picker, compatThemedReactContext.getEventDispatcher()));
  }

  /**
   * Records the context in the shared field, then builds the picker with the compat context and a
   * null second argument.
   */
  @Override public SZWheelPicker createViewInstance(CompatThemedReactContext compatThemedReactContext) {
    this.compatThemedReactContext = compatThemedReactContext;
    return new SZWheelPicker(compatThemedReactContext, null);
  }

  @Override public String getName() {
    return REACT_CLASS;
  }

}
