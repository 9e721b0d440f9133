/*
 * Turns a string that is either plain text or a JSON rich-text description into a styled
 * CharSequence, lays it out at a given width, and reports each line's geometry in
 * density-independent units. getTextLayout parses the string with Gson and passes the result to
 * generateRichText, which builds spans through parseRichText and the two process helpers.
 * measureSpannedText then picks a BoringLayout or a StaticLayout, and getFontMetrics reads every
 * line of that layout. The class keeps no mutable state: its constructor is private and callers
 * use the single INSTANCE. Any failure while measuring is reported, and the result is null.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.text.richtext;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;

import com.facebook.yoga.YogaConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalveren.leego.dre.base.DREHelper;
import com.dalveren.leego.dre.base.exception.ExceptionReporter;
import com.dalveren.leego.render.common.DREVVException;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXStyleConvert;
import com.dalveren.leego.renderv2.vaf.virtualview.view.text.DRETextBase;
import com.dalveren.leego.renderv2.vaf.virtualview.view.text.VVLineHeightSpannableStringBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.text.StringsKt;


public final class DREFontMetricsUtil {

    /**
     * Scales the measuring paint's text size before cap-height and x-height bounds are read, so
     * that the integer Rect keeps more precision; the later division by 100 undoes the scaling.
     */
    private static final float AMPLIFICATION_FACTOR = 100;
    private static final String CAP_HEIGHT_MEASUREMENT_TEXT = "T";
    public static final DREFontMetricsUtil INSTANCE = new DREFontMetricsUtil();
    private static final boolean mIncludeFontPadding = true;
    private static final String X_HEIGHT_MEASUREMENT_TEXT = "x";

    private DREFontMetricsUtil() {
    }

    /**
     * Builds one map per layout line holding position, size, ascender, descender, baseline, cap
     * height, x height and the line's text, with each pixel value divided by the screen density.
     * For example, at density 2 a line whose top is 40px gets a "y" of 20. Cap height and x height
     * come from a default-size paint rather than the text's own size, so every line gets the same
     * two values.
     */
    private final List<Object> getFontMetrics(CharSequence text, Layout layout, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ArrayList result = new ArrayList();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        TextPaint textPaint = new TextPaint(1);
        textPaint.setTextSize(textPaint.getTextSize() * AMPLIFICATION_FACTOR);
        Rect capHeightRect = new Rect();
        textPaint.getTextBounds(CAP_HEIGHT_MEASUREMENT_TEXT, 0, 1, capHeightRect);
        // The bounds height is divided by the amplification and then by density. For example, a
        // height of 870 at density 3 gives 870 / 100 / 3 = 2.9.
        double capHeight = capHeightRect.height() / 100f / metrics.density;
        Rect xHeightRect = new Rect();
        textPaint.getTextBounds(X_HEIGHT_MEASUREMENT_TEXT, 0, 1, xHeightRect);
        double xHeight = xHeightRect.height() / 100f / metrics.density;
        int lineCount = layout.getLineCount();
        for (int lineCountIndex = 0; lineCountIndex < lineCount; lineCountIndex++) {
            Rect lineBounds = new Rect();
            layout.getLineBounds(lineCountIndex, lineBounds);
            Map<String, Object> commit = new HashMap<>();
            commit.put("x", (layout.getLineLeft(lineCountIndex)) / metrics.density);
            commit.put("y", (lineBounds.top) / metrics.density);
            commit.put("width", (layout.getLineWidth(lineCountIndex)) / metrics.density);
            commit.put("height", lineBounds.height() / metrics.density);
            commit.put("descender", (layout.getLineDescent(lineCountIndex)) / metrics.density);
            // getLineAscent is negative because it lies above the baseline, so it is negated to
            // give a positive ascender.
            commit.put("ascender", (-layout.getLineAscent(lineCountIndex)) / metrics.density);
            commit.put("baseline", (layout.getLineBaseline(lineCountIndex)) / metrics.density);
            commit.put("capHeight", capHeight);
            commit.put("xHeight", xHeight);
            // getLineEnd includes trailing whitespace and newlines, so they appear in the line's
            // "text".
            commit.put("text", text.subSequence(layout.getLineStart(lineCountIndex),
                    layout.getLineEnd(lineCountIndex)).toString());
            result.add(commit);
        }
        return result;
    }

    private final CharSequence parseRichText(RichTextHelper.RichText richText) {
        List<RichTextHelper.RichText> richTextList = new ArrayList<>();
        richTextList.add(richText);
        return parseRichText(richTextList);
    }

    /**
     * A width or height that is not positive becomes 0. An empty PaintDrawable with those bounds
     * reserves the image's space in the layout without drawing any content.
     */
    private final void processDrawableSpannableString(SpannableString resultString, RichTextHelper.RichText rt, String url, int start, int end) {
        int imageWidth = 0;
        if (rt.imageWidth > 0) {
            imageWidth = rt.imageWidth;
        }

        int imageHeight = 0;
        if (rt.imageHeight > 0) {
            imageHeight = rt.imageHeight;
        }

        Drawable drawable = new PaintDrawable();
        drawable.setBounds(0, 0, imageWidth, imageHeight);
        resultString.setSpan(new ImageSpanEx(drawable, RichTextHelper.getImageAlign(rt.imageAlign)),
                start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * A color, background color or font size of 0 counts as unset, and no span is added for it.
     */
    private final void processTextStyleSpannableString(SpannableString resultString, RichTextHelper.RichText rt, int start, int end) {
        if (rt.color != 0) {
            resultString.setSpan(new ForegroundColorSpan(rt.color),
                    start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (rt.backgroundColor != 0) {
            resultString.setSpan(new BackgroundColorSpan(rt.backgroundColor),
                    start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (rt.fontSize > 0) {
            // Passing false makes the size a pixel value rather than dip.
            resultString.setSpan(new AbsoluteSizeSpan(rt.fontSize, false),
                    start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        boolean isBold = false;
        // The text is bold only when the converter returns exactly the Typeface.DEFAULT_BOLD
        // instance, because this is a reference comparison.
        if ((!TextUtils.isEmpty(rt.fontWeight) && GXStyleConvert.Companion.getInstance().fontWeight(rt.fontWeight) == Typeface.DEFAULT_BOLD)) {
            isBold = true;
        }

        boolean isItalic = false;
        if ((!TextUtils.isEmpty(rt.fontStyle) && StringsKt.equals(rt.fontStyle, "italic", true))) {
            isItalic = true;
        }
        // Bold and italic are merged into a single BOLD_ITALIC StyleSpan instead of two separate
        // spans.
        if (isBold && isItalic) {
            resultString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD_ITALIC),
                    start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (isBold) {
            resultString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                    start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (isItalic) {
            resultString.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC),
                    start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Only the exact lowercase values "underline" and "line-through" are recognised. Any other
        // value adds no span.
        if (!TextUtils.isEmpty(rt.textDecoration)) {
            if (("underline".equals(rt.textDecoration))) {
                resultString.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (("line-through".equals(rt.textDecoration))) {
                resultString.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * A Map becomes one entry and a List becomes several entries. A CharSequence is returned
     * unchanged, and anything else, including null, gives "".
     */
    public final CharSequence generateRichText(Object richText) {
        if (richText instanceof Map<?, ?>) {
            RichTextHelper.RichText rt = RichTextHelper.parseObjectRichText((Map<?, ?>) richText, null);
            return parseRichText(rt);
        } else if (richText instanceof List<?>) {
            return parseRichText(RichTextHelper.parseArrayRichText((List<?>) richText, null));
        } else if (richText instanceof CharSequence) {
            return (CharSequence) richText;
        } else {
            return "";
        }
    }

    /**
     * Returns one map per laid-out line, or null after reporting error 80005 if measuring fails.
     * The line height from textStyle is applied only when textStr is treated as plain text.
     */
    public final List<Object> getTextLayout(String textStr, DRETextBase.TextModel textStyle, float textWidth) {
        // Starts as the raw string, so the plain-text path still has it if parsing throws.
        Object richText = textStr;
        CharSequence sequence;
        // Text that is not valid JSON is treated as plain text
        boolean modeError = false;
        try {
            Gson gson = new Gson();
            // Gson parses to a Map, List, String, Double, Boolean or null, and it reads leniently,
            // so a bare word such as hello comes back as the String "hello". Input like "hello
            // world" throws because of the unconsumed trailing text and is caught below. Numbers,
            // booleans and strings equal to the input are all treated as plain text. For example,
            // "42" parses to 42.0 but is kept as the text "42". A quoted JSON string literal
            // parses to its unquoted content, which differs from the input, so it is used as that
            // content.
            richText = gson.fromJson(textStr, new TypeToken<Object>() {
            }.getType());
            if (richText instanceof Number || richText instanceof Boolean
                    || (richText instanceof String && richText.equals(textStr))) {
                richText = textStr;
                modeError = true;
            }
        } catch (Exception e) {
            modeError = true;
        }
        sequence = generateRichText(richText);

        try {
            // The line height applies only to plain text, and only when it is not NaN.
            if (modeError && !Float.isNaN(textStyle.mLineHeight)) {
                VVLineHeightSpannableStringBuilder ssb = new VVLineHeightSpannableStringBuilder();
                ssb.setContent(sequence, textStyle.mLineHeight);
                sequence = ssb;
            }
            Layout layout = measureSpannedText(sequence, textWidth, textStyle);
            // The context supplies the display density that getFontMetrics divides by.
            Context context = DREHelper.INSTANCE.getContext();
            return getFontMetrics(sequence, layout, context);
        } catch (Throwable throwable) {
            StringBuilder sb = new StringBuilder();
            sb.append("setVData ex ");
            sb.append(throwable);
            String msg = sb.toString();
            ExceptionReporter.INSTANCE.report(new DREVVException(80005, msg));
            return null;
        }
    }

    /**
     * The paint takes the model's text size, and spans override it per run. There are three cases.
     * Non-boring text whose natural width fits gets a StaticLayout at the ceiling of that width.
     * Boring text that fits gets a BoringLayout at its measured width. Everything else wraps in a
     * StaticLayout at desiredWidth. For example, a natural width of 80.3 with desiredWidth 100
     * gives a layout 81 wide, while a natural width of 150 falls to the wrapping case at 100.
     */
    public final Layout measureSpannedText(CharSequence text, float desiredWidth, DRETextBase.TextModel model) {
        StaticLayout staticLayout;
        TextPaint innerTextPaint = new TextPaint(1);
        innerTextPaint.setTextSize(model.mTextSize);
        // isBoring returns null unless the text can be laid out as a single simple line.
        BoringLayout.Metrics boring = BoringLayout.isBoring(text, innerTextPaint);
        float textWidth = Float.NaN;
        if (boring == null) {
            textWidth = Layout.getDesiredWidth(text, innerTextPaint);
        }

        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        // textWidth stays NaN exactly when boring is non-null, which keeps boring text out of this
        // branch.
        boolean useNormalLayout = boring == null && !YogaConstants.isUndefined(textWidth) && textWidth <= desiredWidth;
        if (useNormalLayout) {
            int textWidthInt = (int) Math.ceil(textWidth);
            int sdk = Build.VERSION.SDK_INT;
            // StaticLayout.Builder requires API 23, so older versions use the constructor with the
            // same spacing (multiplier 1, extra 0) and the same padding setting.
            if (sdk < 23) {
                staticLayout = new StaticLayout(
                        text,
                        innerTextPaint,
                        textWidthInt,
                        alignment,
                        1.0f,
                        0.0f,
                        mIncludeFontPadding
                );
            } else {
                StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), innerTextPaint, textWidthInt)
                        .setAlignment(alignment)
                        .setLineSpacing(0.0f, 1.0f)
                        .setIncludePad(mIncludeFontPadding);
                // setHyphenationFrequency is called only above API 23, so hyphenation is turned
                // off from API 24 onward.
                if (sdk > 23) {
                    builder.setHyphenationFrequency(StaticLayout.HYPHENATION_FREQUENCY_NONE);
                }

                if (sdk >= 29) {
                    builder.setBreakStrategy(StaticLayout.BREAK_STRATEGY_HIGH_QUALITY);
                }

                if (sdk >= 29) {
                    builder.setJustificationMode(Layout.JUSTIFICATION_MODE_NONE);
                }

                // Line spacing from fallback fonts is used on API 28 and later, so glyphs drawn
                // from fallback fonts are not clipped.
                if (sdk >= 28) {
                    builder.setUseLineSpacingFromFallbacks(true);
                }
                staticLayout = builder.build();
            }

            return staticLayout;
        } else {
            if (boring != null) {
                int boringInt = boring.width;
                // Compares the integer boring width with the float limit, so a width equal to the
                // limit still fits.
                if (boringInt <= desiredWidth) {
                    BoringLayout boringLayout = BoringLayout.make(
                            text,
                            innerTextPaint,
                            boringInt,
                            alignment,
                            1.0f,
                            0.0f,
                            boring,
                            mIncludeFontPadding
                    );
                    return boringLayout;
                }
            }

            int sdk = Build.VERSION.SDK_INT;
            if (sdk < 23) {
                // Casting desiredWidth to int truncates it, so 99.9 becomes 99.
                staticLayout = new StaticLayout(
                        text,
                        innerTextPaint,
                        (int) desiredWidth,
                        alignment,
                        1.0f,
                        0.0f,
                        mIncludeFontPadding
                );
            } else {
                StaticLayout.Builder builder = StaticLayout.Builder.obtain(
                        text,
                        0,
                        text.length(),
                        innerTextPaint,
                        (int) desiredWidth
                ).setAlignment(alignment)
                        .setLineSpacing(0.0f, 1.0f)
                        .setIncludePad(mIncludeFontPadding);

                if (sdk > 23) {
                    builder.setHyphenationFrequency(StaticLayout.HYPHENATION_FREQUENCY_NONE);
                }

                if (sdk >= 29) {
                    builder.setBreakStrategy(StaticLayout.BREAK_STRATEGY_HIGH_QUALITY);
                }

                if (sdk >= 28) {
                    builder.setUseLineSpacingFromFallbacks(true);
                }

                staticLayout = builder.build();
            }
            return staticLayout;
        }
    }

    private final CharSequence parseRichText(List<? extends RichTextHelper.RichText> richTextList) {
        if (richTextList != null) {
            if (!richTextList.isEmpty()) {
                StringBuilder stringBuilder = new StringBuilder();
                for (RichTextHelper.RichText richText : richTextList) {
                    // Image-only entries need a placeholder character to carry the image span
                    if (!TextUtils.isEmpty(richText.image) && TextUtils.isEmpty(richText.text)) {
                        richText.text = "\uFFFC";
                    }

                    stringBuilder.append(richText.text);
                }
                int index = 0;
                SpannableString resultString = new SpannableString(stringBuilder);
                for (RichTextHelper.RichText rt : richTextList) {
                    String text = rt.text;
                    int textLength = text.length();
                    // The link span is added to both text and image entries.
                    if (!TextUtils.isEmpty(rt.href)) {
                        resultString.setSpan(new com.dalveren.leego.renderv2.vaf.virtualview.view.text.richtext.URLSpanEx(rt.href, rt.hrefColor),
                                index, (textLength + index), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    // Image entries get only the drawable span and no text styling.
                    if (!TextUtils.isEmpty(rt.image)) {
                        if (!TextUtils.isEmpty(rt.image)) {
                            String url = rt.image;
                            processDrawableSpannableString(resultString, rt, url, index, (textLength + index));
                        }
                    } else {
                        processTextStyleSpannableString(resultString, rt, index, (textLength + index));
                    }
                    // Advancing by the same lengths used in the first pass keeps each span aligned
                    // with its own text.
                    index += textLength;
                }

                return resultString;
            }
        }
        return "";
    }
}
