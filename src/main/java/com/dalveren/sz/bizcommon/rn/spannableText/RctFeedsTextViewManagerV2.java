/*
 * A React Native view manager that exposes SpannableTextView to JavaScript as "RCTFeedsText". It
 * maps border props onto the view, with pixel and colour conversions. It turns the "value" map
 * into styled text through SpannableTextParser. It measures text for layout through
 * SpannableTextMeasurer, using a temporary view. It also exports four direct event names and a
 * VERSION constant.
 */
package com.dalveren.sz.bizcommon.rn.spannableText;

import android.content.Context;
import android.text.Spannable;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.annotations.ReactPropGroup;
import com.facebook.shopee.react.common.MapBuilder;
import com.facebook.shopee.react.common.annotations.VisibleForTesting;
import com.facebook.shopee.react.uimanager.PixelUtil;
import com.facebook.shopee.react.uimanager.SimpleViewManager;
import com.facebook.shopee.react.uimanager.ThemedReactContext;
import com.facebook.shopee.react.views.text.ReactTextUpdate;
import com.facebook.shopee.yoga.YogaConstants;
import com.facebook.shopee.yoga.YogaMeasureMode;
import com.dalveren.sz.bizcommon.logger.ErrorLogger;

import java.util.HashMap;
import java.util.Map;

public class RctFeedsTextViewManagerV2 extends SimpleViewManager<SpannableTextView> {

    @VisibleForTesting
    public static final String REACT_CLASS = "RCTFeedsText";
    private static final String TAG = "RCTFTextViewManager";
    // spacing types for all, left, right, top, bottom
    private static final int[] SPACING_TYPES = new int[]{8, 0, 2, 1, 3};

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @NonNull
    @Override
    public SpannableTextView createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new SpannableTextView(reactContext);
    }

    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

    /**
     * Each key is the event name the native side emits, and registrationName is the JavaScript
     * prop that receives it, so "ExpandEvent" reaches onExpand.
     */
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.<String, Object>builder()
            .put("ExpandEvent", MapBuilder.of("registrationName", "onExpand"))
            .put("TextOverRowsEvent", MapBuilder.of("registrationName", "onTextOverRows"))
            .put("OnPressBlankBackground", MapBuilder.of("registrationName", "onPressBlankBackground"))
            .put("PressEvent", MapBuilder.of("registrationName", "onPress"))
            .build();
    }

    @Override
    public Map<String, Object> getExportedViewConstants() {
        Map<String, Object> map = new HashMap<>(1);
        map.put("VERSION", "1.0");
        return map;
    }

    @ReactPropGroup(customType = "Color", names = {
            "borderColor",
            "borderLeftColor",
            "borderRightColor",
            "borderTopColor",
            "borderBottomColor"
    })
    public void setBorderColor(SpannableTextView view, int index, Integer color) {

        // The mask keeps the low 24 RGB bits, and the unsigned shift yields alpha from 0 to 255.
        // For example, 0x80FF0000 gives an rgb of 16711680 and an alpha of 128, while a null
        // colour sends NaN for both. The prop index selects the edge, so "borderLeftColor" at
        // index 1 uses SPACING_TYPES[1], which is 0. The order of SPACING_TYPES must therefore
        // match the names arrays here and in setBorderWidth.
        float rgbComponent = (color == null) ? Float.NaN : (float) (color.intValue() & 16777215);
        float alphaComponent = (color == null) ? Float.NaN : (float) (color.intValue() >>> 24);
        view.setBorderColor(SPACING_TYPES[index], rgbComponent, alphaComponent);
    }

    @ReactProp(name = "borderStyle")
    public void setBorderStyle(SpannableTextView view, String borderStyle) {
        view.setBorderStyle(borderStyle);
    }

    @ReactPropGroup(names = {
            "borderRadius",
            "borderTopLeftRadius",
            "borderTopRightRadius",
            "borderBottomRightRadius",
            "borderBottomLeftRadius"}, defaultFloat = YogaConstants.UNDEFINED)
    public void setBorderRadius(SpannableTextView view, int index, float borderRadius) {
        // Undefined is the group default and is passed through unchanged; only real values are
        // converted from dp to pixels.
        if (!YogaConstants.isUndefined(borderRadius)) {
            borderRadius = PixelUtil.toPixelFromDIP(borderRadius);
        }

        // Index 0 is the all-corners "borderRadius". The others shift down by one, so
        // borderTopLeftRadius at index 1 becomes corner 0 and borderBottomLeftRadius at index 4
        // becomes corner 3.
        if (index == 0) {
            view.setBorderRadius(borderRadius);
        } else {
            view.setBorderRadius(borderRadius, index - 1);
        }
    }

    @ReactPropGroup(names = {
            "borderWidth",
            "borderLeftWidth",
            "borderRightWidth",
            "borderTopWidth",
            "borderBottomWidth"}, defaultFloat = YogaConstants.UNDEFINED)
    public void setBorderWidth(SpannableTextView view, int index, float width) {
        if (!YogaConstants.isUndefined(width)) {
            width = PixelUtil.toPixelFromDIP(width);
        }
        // Widths use the same index-to-edge lookup as colours, so borderBottomWidth at index 4
        // maps to SPACING_TYPES[4], which is 3.
        view.setBorderWidth(SPACING_TYPES[index], width);
    }

    @ReactProp(name = "numberOfLines")
    public void setNumberOfLines(SpannableTextView view, int numberOfLines) {
        view.setNumberOfLines(numberOfLines);
    }

    @Override
    public long measure(Context context, ReadableMap props, ReadableMap requestedState, ReadableMap stateWrapper, float width, YogaMeasureMode widthMode, float height, YogaMeasureMode heightMode, float[] attachmentsPositions) {
        // A throwaway view is built only to obtain a text Paint for measuring; it is never
        // attached or returned.
        SpannableTextView textView = new SpannableTextView(context);
        // When numberOfLines is absent from the state, 0 is passed to the measurer.
        int numberOfLines = requestedState != null && requestedState.hasKey("numberOfLines") ? requestedState.getInt("numberOfLines") : 0;

        if (requestedState != null && requestedState.hasKey("value")) {
            // Parsing here and in setValue goes through the same parser, so the measured text
            // matches the text that is drawn. Only the first element of the pair is used.
            Pair data = SpannableTextParser.parse(context, requestedState.getMap("value"));
            textView.setText((CharSequence) data.first);

            try {
                return SpannableTextMeasurer.measure(context, (Spannable) data.first, textView.getPaint(), numberOfLines, width, widthMode, height, heightMode, attachmentsPositions);
            } catch (Exception e) {
                // Any measurement exception collapses the result to 0, the same value returned
                // when no "value" key is present.
                return 0L;
            }
        } else {
            return 0L;
        }
    }

    @ReactProp(name = "value")
    public void setValue(SpannableTextView view, ReadableMap value) {
        Pair data = SpannableTextParser.parse(view.getContext(), value);
        // The parsed text replaces the view's content on each update of the "value" prop.
        view.setText((CharSequence) data.first);
    }

    @ReactProp(name = "ellipsisText")
    public void setEllipsisText(SpannableTextView view, ReadableMap ellipsisText) {
        // Exceptions from applying the ellipsis map are logged under a fixed tag instead of
        // propagating out of the prop update.
        try {
            view.setEllipsisText(ellipsisText);
        } catch (Exception e) {
            ErrorLogger.logError(e, "RctFeedsTextView#ellipsisText");
        }
    }

    /**
     * getText only delegates to the superclass, narrowing nothing beyond the declared Spannable
     * return type.
     */
    public static class SpannableTextUpdate extends ReactTextUpdate {

        @Override
        public Spannable getText() {
            return super.getText();
        }

        /**
         * The constructor passes null text, false for the boolean argument and zero for every
         * numeric argument to ReactTextUpdate.
         */
        protected SpannableTextUpdate() {
            super(null, 0, false, 0, 0, 0);
        }
    }
}
