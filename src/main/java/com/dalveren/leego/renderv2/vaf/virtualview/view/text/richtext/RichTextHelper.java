/*
 * Turns rich-text data into a styled SpannableString and hands it to an
 * OnRichTextGenerateListener. The public generateRichText accepts a Map for one run, a List of
 * Strings and Maps for several runs, or a plain CharSequence. Maps are read into RichText holders
 * by parseObjectRichText, with colors going through parseColor and sizes through convertNumber.
 * The run texts are joined, and each run's character range gets an href span, a click span, and
 * then either an image span or text-style spans. Image runs first get a sized transparent
 * placeholder, and the listener is called again with the same SpannableString each time an image
 * load succeeds.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.text.richtext;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.google.gson.Gson;
import com.libra.Utils;
import com.dalveren.leego.render.common.ImageListener;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXStyleConvert;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RichTextHelper {

    public static final String RT_TEXT = "text";
    // 文本颜色
    public static final String RT_COLOR = "color";
    // 背景颜色
    public static final String RT_BACKGROUND_COLOR = "backgroundColor";
    // 文本字体
    public static final String RT_FONT_FAMILY = "fontFamily";
    // 文本大小
    public static final String RT_FONT_SIZE = "fontSize";
    // 文本字重
    public static final String RT_FONT_WEIGHT = "fontWeight";
    // 文本字体风格
    public static final String RT_FONT_STYLE = "fontStyle";
    // 文本装饰
    public static final String RT_TEXT_DECORATION = "textDecoration";

    // 图片
    public static final String RT_IMAGE = "image";
    public static final String RT_IMAGE_WIDTH = "imageWidth";
    public static final String RT_IMAGE_HEIGHT = "imageHeight";
    // 图片对齐方式：baseline、center、top、bottom
    public static final String RT_IMAGE_ALIGN = "imageAlign";
    public static final String IMAGE_ALIGN_BASELINE = "baseline";
    public static final String IMAGE_ALIGN_CENTER = "center";
    public static final String IMAGE_ALIGN_TOP = "top";
    public static final String IMAGE_ALIGN_BOTTOM = "bottom";

    public static final String RT_HREF = "href";
    public static final String RT_HREF_COLOR = "hrefColor";
    /**
     * VVClickableSpan stores the click payload in the event parameters under this key, but parsing
     * reads the payload from the actionData key below.
     */
    public static final String RT_ACTION_DATA = "action-data";
    public static final String RT_REFACTOR_ACTION_DATA = "actionData";

    public static Gson gson = new Gson();


    /**
     * Parsed form of one run. Colors are ARGB ints and sizes are pixels, and 0 in any of these
     * means unset, so no span is added for it. A null actionData means the run is not clickable.
     */
    public static class RichText {
        public String text = "";
        public int color = 0;
        public int backgroundColor = 0;
        public String fontFamily;
        public int fontSize;
        public String fontWeight;
        public String fontStyle;
        public String textDecoration;
        public String image;
        public int imageWidth;
        public int imageHeight;
        public String imageAlign;
        public String href;
        public int hrefColor = 0;
        public Object actionData;

        public RichText() {
        }

        public RichText(String text) {
            this.text = text;
        }
    }


    /**
     * Every span in this class uses SPAN_INCLUSIVE_EXCLUSIVE, so text later inserted at the start
     * of a run is covered and text inserted at its end is not. The same payload object is handed
     * to the click span unchanged.
     */
    private static void processClickableSpannableString(SpannableString spanText, RichText rich, VafContext vafContext, int start, int end) {
        if (rich.actionData != null) {
            spanText.setSpan(new VVClickableSpan(vafContext, rich.actionData), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * A null or empty href adds nothing. A hrefColor of 0 lets URLSpanEx fall back to the paint's
     * link color.
     */
    private static void processHrefSpannableString(SpannableString spanText, RichText rich, int start, int end) {
        if (!TextUtils.isEmpty(rich.href)) {
            spanText.setSpan(new URLSpanEx(rich.href, rich.hrefColor), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Each side falls back to the drawable's intrinsic size on its own, so the aspect ratio is not
     * kept. For example, a 120x40 bitmap with imageWidth 0 and imageHeight 20 gets bounds of
     * 120x20.
     */
    private static void processDrawableSpannableString(SpannableString spanText, RichText rich, Drawable drawable, int start, int end) {
        if (drawable == null) {
            return;
        }
        int natureWidth = drawable.getIntrinsicWidth();
        int natureHeight = drawable.getIntrinsicHeight();
        int drawW = rich.imageWidth > 0 ? rich.imageWidth : natureWidth;
        int drawH = rich.imageHeight > 0 ? rich.imageHeight : natureHeight;
        drawable.setBounds(0, 0, drawW, drawH);
        spanText.setSpan(new ImageSpanEx(drawable, getImageAlign(rich.imageAlign)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Spans are added only for set values. A color of 0, which is also what a failed parseColor
     * returns, adds no color span.
     */
    private static void processTextStyleSpannableString(SpannableString spanText, RichText rich, int start, int end, VafContext vafContext) {
        // 设置颜色
        if (rich.color != 0) {
            spanText.setSpan(new ForegroundColorSpan(rich.color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // 设置背景颜色
        if (rich.backgroundColor != 0) {
            spanText.setSpan(new BackgroundColorSpan(rich.backgroundColor), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // 设置字体大小
        if (rich.fontSize > 0) {
            // fontSize is already in pixels from convertNumber, which is why dip is false here.
            spanText.setSpan(new AbsoluteSizeSpan(rich.fontSize, false), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // 设置字重
        boolean bold = false;
        // In scene 3 the weight string is resolved through GXStyleConvert and counts as bold only
        // if that returns the Typeface.DEFAULT_BOLD instance. In any other scene only the word
        // bold, in any letter case, counts.
        if (vafContext.getScene() == 3) {
            if (!TextUtils.isEmpty(rich.fontWeight) && GXStyleConvert.Companion.getInstance().fontWeight(rich.fontWeight) == Typeface.DEFAULT_BOLD) {
                bold = true;
            }
        } else {
            if (!TextUtils.isEmpty(rich.fontWeight) && rich.fontWeight.toLowerCase().equals("bold")) {
                bold = true;
            }
        }

        // 设置字体样式
        boolean italic = false;
        // Only italic, in any letter case, sets italic. Other style values add nothing.
        if (!TextUtils.isEmpty(rich.fontStyle) && rich.fontStyle.toLowerCase().equals("italic")) {
            italic = true;
        }

        // 粗体和斜体都要
        if (bold && italic) {
            spanText.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (bold) {
            spanText.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (italic) {
            spanText.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // 设置文本装饰属性
        if (!TextUtils.isEmpty(rich.textDecoration)) {
            // Decoration keywords are matched case-sensitively, and any other value adds nothing.
            if (rich.textDecoration.equals("underline")) {
                spanText.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (rich.textDecoration.equals("line-through")) {
                spanText.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Reserves the image's space at once with a transparent PaintDrawable sized imageWidth by
     * imageHeight, using 0 for an unset side. It then asks the context's image loader for the URL
     * at that size. On success the loaded drawable gets its own ImageSpanEx over the same range,
     * and the listener receives the same spanText and richList again. Failed or cleared loads
     * leave the placeholder in place and do not call the listener.
     */
    private static void processImageSpannableString(VafContext vafContext, SpannableString spanText, RichText rich,
                                                    int start, int end, List<RichText> richList, OnRichTextGenerateListener listener) {
        if (TextUtils.isEmpty(rich.image)) {
            return;
        }
        Drawable placeholderDrawable = new PaintDrawable(0);
        int drawW = rich.imageWidth > 0 ? rich.imageWidth : 0;
        int drawH = rich.imageHeight > 0 ? rich.imageHeight : 0;
        placeholderDrawable.setBounds(0, 0, drawW, drawH);
        spanText.setSpan(new ImageSpanEx(placeholderDrawable, getImageAlign(rich.imageAlign)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        vafContext.getImageLoader().getBitmap(rich.image, null, null, rich.imageWidth, rich.imageHeight, null, new ImageListener() {
            @Override
            public void onImageLoadFailed() {

            }

            @Override
            public void onImageLoadSuccess(Bitmap bitmap) {
                // Any exception thrown here, including one from the listener, is caught and
                // dropped.
                try {
                    processDrawableSpannableString(spanText, rich, new BitmapDrawable(bitmap), start, end);
                    if (null != listener) {
                        listener.onGenerated(spanText, richList);
                    }
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onImageLoadSuccess(Drawable drawable) {
                try {
                    processDrawableSpannableString(spanText, rich, drawable, start, end);
                    if (null != listener) {
                        listener.onGenerated(spanText, richList);
                    }
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onImageLoadCleared(Drawable drawable) {

            }
        });
    }

    /**
     * Numbers and unsuffixed strings go through Utils.dp2px. A "px" or "PX" suffix is stripped and the
     * number is used as is. Null or other types give 0, and a parse failure reports the exception
     * and also gives 0.
     */
    public static float convertNumber(Object value) {
        float pxV = 0;
        try {
            if (value instanceof Number) {
                pxV = Utils.dp2px(((Number) value).floatValue());
            } else if (value instanceof String) {
                boolean createDyn = false;
                String valueText = (String) value;
                // Only a lowercase px or uppercase PX suffix is stripped. For example, "12px" has
                // length 4 and becomes "12", which is used as 12 pixels. "12Px" keeps its suffix,
                // fails to parse and gives 0.
                if (valueText.endsWith("px") || valueText.endsWith("PX")) {
                    valueText = valueText.substring(0, valueText.length() - 2);
                    createDyn = true;
                }
                pxV = Float.parseFloat(valueText);
                if (!createDyn) {
                    pxV = Utils.dp2px(pxV);
                }
            }
        } catch (Exception e) {
            DRERenderSDK.INSTANCE.reportException(e);
        }
        return pxV;
    }

    /**
     * Reads one run from a map. A value of the wrong type is ignored and the field keeps its
     * default. Sizes are the exception: they always go through convertNumber and are truncated to
     * int, so 10.7 pixels become 10. The click payload is taken as is from the actionData key,
     * whatever its type.
     */
    public static RichText parseObjectRichText(Map obj, VafContext vafContext) {
        Object text = obj.get(RT_TEXT);
        Object color = obj.get(RT_COLOR);
        Object backgroundColor = obj.get(RT_BACKGROUND_COLOR);
        Object fontFamily = obj.get(RT_FONT_FAMILY);
        Object fontSize = obj.get(RT_FONT_SIZE);
        Object fontWeight = obj.get(RT_FONT_WEIGHT);
        Object fontStyle = obj.get(RT_FONT_STYLE);
        Object textDecoration = obj.get(RT_TEXT_DECORATION);

        Object image = obj.get(RT_IMAGE);
        Object imageWidth = obj.get(RT_IMAGE_WIDTH);
        Object imageHeight = obj.get(RT_IMAGE_HEIGHT);
        Object imageAlign = obj.get(RT_IMAGE_ALIGN);

        Object href = obj.get(RT_HREF);
        Object hrefColor = obj.get(RT_HREF_COLOR);

        Object actionData = obj.get(RT_REFACTOR_ACTION_DATA);

        RichText rich = new RichText();
        if (text instanceof String) {
            rich.text = (String) text;
        }
        if (color instanceof String) {
            rich.color = parseColor((String) color);
        }
        if (backgroundColor instanceof String) {
            rich.backgroundColor = parseColor((String) backgroundColor);
        }
        if (fontFamily instanceof String) {
            rich.fontFamily = (String) fontFamily;
        }
        if (fontWeight instanceof String) {
            rich.fontWeight = (String) fontWeight;
        }
        if (fontStyle instanceof String) {
            rich.fontStyle = (String) fontStyle;
        }
        if (textDecoration instanceof String) {
            rich.textDecoration = (String) textDecoration;
        }
        rich.fontSize = (int) convertNumber(fontSize);

        if (image instanceof String) {
            rich.image = (String) image;
        }
        rich.imageWidth = (int) convertNumber(imageWidth);
        rich.imageHeight = (int) convertNumber(imageHeight);

        if (imageAlign instanceof String) {
            rich.imageAlign = (String) imageAlign;
        }

        if (href instanceof String) {
            rich.href = (String) href;
        }
        if (hrefColor instanceof String) {
            rich.hrefColor = parseColor((String) hrefColor);
        }

        if (actionData != null) {
            rich.actionData = actionData;
        }
        return rich;
    }

    /**
     * Strings become plain runs with no style, and Maps are parsed. Any other element is dropped,
     * so the result can be shorter than the input and its indices need not match it.
     */
    public static List<RichText> parseArrayRichText(List list, VafContext vafContext) {
        List<RichText> richList = new ArrayList<>();
        for (Object o : list) {
            if (o instanceof String) {
                RichText rich = new RichText((String) o);
                richList.add(rich);
            } else if (o instanceof Map) {
                RichText rich = parseObjectRichText((Map) o, vafContext);
                richList.add(rich);
            }

        }
        return richList;
    }


    /**
     * A 9-character text such as #11223344 is treated as RGBA. Color.parseColor yields 0x11223344,
     * and rgba2argb moves the last byte to the top, giving 0x44112233. Other lengths keep
     * parseColor's result. A string that parseColor rejects gives 0, which later means unset.
     */
    public static int parseColor(String colorText) {
        int color = 0;
        try {
            color = Color.parseColor(colorText);
        } catch (Exception ignored) {
        }
        if (colorText.length() == 9) {
            color = rgba2argb(color);
        }
        return color;
    }

    /**
     * Shifts the alpha byte out of the bottom and masks off the sign bits that the arithmetic
     * shift brings in. It then places the original low byte in the top eight bits.
     */
    public static int rgba2argb(int rgba) {
        int rgb = rgba >> 8 & 0x00FFFFFF;
        int argb = rgba << 24 | rgb;
        return argb;
    }

    // Maps the align keyword to the vertical alignment value used by ImageSpanEx
    public static int getImageAlign(String alignText) {
        // This check comes before the switch because switching on a null string throws a
        // NullPointerException. Empty text, like an unknown keyword, falls back to baseline.
        if (TextUtils.isEmpty(alignText)) {
            return ImageSpan.ALIGN_BASELINE;
        }
        switch (alignText) {
            case IMAGE_ALIGN_CENTER:
                return 4;
            case IMAGE_ALIGN_TOP:
                return 3;
            case IMAGE_ALIGN_BOTTOM:
                return ImageSpan.ALIGN_BOTTOM;
            case IMAGE_ALIGN_BASELINE:
                return ImageSpan.ALIGN_BASELINE;
            default:
                return ImageSpan.ALIGN_BASELINE;
        }
    }

    /**
     * Builds a single run. A null run reports an empty string and an empty list.
     */
    private static void generateRichText(VafContext vafContext, RichText rich, OnRichTextGenerateListener listener) {
        if (rich == null) {
            if (null != listener) {
                listener.onGenerated("", new ArrayList<RichText>());
            }
            return;
        }
        List<RichText> richList = new ArrayList<>();
        richList.add(rich);

        // An image span replaces the characters it covers, so an image run with no text gets one
        // space to sit on. This change is written into the RichText itself.
        if (!TextUtils.isEmpty(rich.image) && TextUtils.isEmpty(rich.text)) {
            rich.text = " ";
        }

        SpannableString spanText = new SpannableString(rich.text);

        processHrefSpannableString(spanText, rich, 0, spanText.length());
        processClickableSpannableString(spanText, rich, vafContext, 0, spanText.length());
        // With an image, no text style is applied, and the listener is called only from the image
        // load success callback, not here.
        if (!TextUtils.isEmpty(rich.image)) {
            processImageSpannableString(vafContext, spanText, rich, 0, spanText.length(), richList, listener);
        } else {
            processTextStyleSpannableString(spanText, rich, 0, spanText.length(), vafContext);
            if (null != listener) {
                listener.onGenerated(spanText, richList);
            }
        }
    }

    /**
     * Builds several runs in two passes. The first pass pads image runs with a space and joins all
     * the texts. The second walks a cursor so that each run gets its own range. For "Hi", an image
     * with no text, and "!", the text is "Hi !" and the ranges are [0,2), [2,3) and [3,4).
     */
    private static void generateRichText(VafContext vafContext, List<RichText> richList, OnRichTextGenerateListener listener) {
        if (richList == null || richList.isEmpty()) {
            if (null != listener) {
                listener.onGenerated("", new ArrayList<RichText>());
            }
            return;
        }
        StringBuilder textConcat = new StringBuilder();
        for (RichText item : richList) {
            if (!TextUtils.isEmpty(item.image) && TextUtils.isEmpty(item.text)) {
                item.text = " ";
            }
            textConcat.append(item.text);
        }

        SpannableString spanText = new SpannableString(textConcat);

        int cursor = 0;
        for (RichText item : richList) {
            int itemTextLen = item.text.length();
            int start = cursor;
            int end = cursor + itemTextLen;


            processHrefSpannableString(spanText, item, start, end);

            processClickableSpannableString(spanText, item, vafContext, start, end);

            if (!TextUtils.isEmpty(item.image)) {
                processImageSpannableString(vafContext, spanText, item, start, end, richList, listener);
            } else {
                processTextStyleSpannableString(spanText, item, start, end, vafContext);
            }
            cursor += itemTextLen;
        }

        // Called once after all spans are set, while image runs still show placeholders. Each
        // image that loads later calls the listener again with the same objects.
        if (null != listener) {
            listener.onGenerated(spanText, richList);
        }
    }

    /**
     * Any type other than Map, List or CharSequence is ignored, and the listener is not called.
     */
    public static void generateRichText(VafContext vafContext, Object richText, OnRichTextGenerateListener generatedListener) {
        if (richText instanceof Map) {
            RichText rich = parseObjectRichText((Map) richText, vafContext);
            generateRichText(vafContext, rich, generatedListener);
        } else if (richText instanceof List) {
            List<RichText> richList = parseArrayRichText((List) richText, vafContext);
            generateRichText(vafContext, richList, generatedListener);
        } else if (richText instanceof CharSequence) {
            if (generatedListener != null) {
                // A plain CharSequence is passed through unchanged, with null instead of an empty
                // list.
                generatedListener.onGenerated((CharSequence) richText, null);
            }
        }
    }
}
