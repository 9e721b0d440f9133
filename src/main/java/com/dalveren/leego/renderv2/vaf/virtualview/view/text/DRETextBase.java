/*
 * Abstract text view that keeps all text state in one shared TextModel, which subclasses read when
 * they draw or measure. The model is filled from three sources: the template node's final CSS
 * style in setTemplateNodeInfo, the node's "value" in updateNodeValue, and the "rich-text" key in
 * updateNodeExtend. The model's data-change flag links style updates to layout: a change seen in
 * setTemplateNodeInfo raises shouldMakeDirty, and both that method and afterYogaDirty reset the
 * flag so one change is acted on once. For right-to-left layouts the parsed gravity is mirrored
 * after parsing finishes.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.text;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;

import com.alibaba.fastjson.JSONObject;
import com.libra.Utils;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.RtlHelper;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.node.GXTemplateNode;
import com.dalveren.leego.renderv2.vaf.virtualview.view.base.DataModel;

/**
 * 文本处理
 */
public abstract class DRETextBase extends DREViewBase {

    /**
     * Single model instance per view, created in the constructor and never replaced, so subclasses
     * may hold on to it.
     */
    public TextModel textModel;
    private static final String TAG = "VV-DRETextBase";

    public DRETextBase(VafContext context, DREViewCache cache) {
        super(context, cache);
        textModel = new TextModel();
        // Empty string rather than null, so getText and toString return "" until a value arrives.
        textModel.mText = "";
        textModel.mTextColor = Color.BLACK;
        textModel.mTextSize = Utils.dp2px(20.0);
        mDataTag = "title";
        textModel.mTextStyle = 0;

    }

    @Override
    public void afterYogaDirty() {
        super.afterYogaDirty();
        // The layout has just been marked dirty, so the pending change counts as handled and must
        // not trigger another dirtying later.
        textModel.setDataChange(false);
    }

    @Override
    public void onParseValueFinished() {
        super.onParseValueFinished();

        // RTL的gravity是反的, 取值的时候需要设置成非RTL的
        if(isRtl()){
            // 取反
            style.gravity = RtlHelper.resolveRtlGravityNative(style.gravity);
        }
    }

    @Override
    public void setTemplateNodeInfo(GXTemplateNode node) {
        super.setTemplateNodeInfo(node);
        // The style is copied into textModel first, and then the change flag is read; reversing
        // the two would test the flag before the copy could set it.
        node.getFinalCss().getStyle().updateTextModel(textModel);
        if (textModel.getDataChange()) {
            // otherwise, this textview may not be inflate when its data changes
            shouldMakeDirty = true;
            // Reset right away so the next setTemplateNodeInfo with unchanged style does not raise
            // shouldMakeDirty again.
            textModel.setDataChange(false);
        }
    }

    @Override
    public void updateNodeExtend(JSONObject object) {
        super.updateNodeExtend(object);
        // Rich text is overwritten only when the key is present; a payload without it keeps the
        // earlier rich text.
        if (object.containsKey("rich-text")) {
            textModel.mRichText = object.getString("rich-text");
        }
    }

    @Override
    public void updateNodeValue(JSONObject object) {
        super.updateNodeValue(object);
        // The layer type picks which field takes "value"; the other keeps its old content (mText
        // stays "" for a rich-text layer). A missing "value" key stores null, since fastjson's
        // getString returns null for absent keys.
        if (templateNodeInfo.getLayer().isRichTextType()) {
            textModel.mRichText = object.getString("value");
        } else {
            textModel.mText = object.getString("value");
        }
    }

    public String getText() {
        return textModel.mText;
    }

    public int getTextColor() {
        return textModel.mTextColor;
    }

    public void setTextColor(int color) {

    }

    public void setTextSize(int size) {

    }

    public void setTextStyle(int style) {

    }

    public void setLines(int mLines) {
    }

    @Override
    public String toString() {
        return super.toString() + "+{text: " + textModel.mText + "}";
    }

    /**
     * Plain holder of text attributes with their defaults; the constructor above sets text color,
     * size and style to the same values again.
     */
    public static class TextModel extends DataModel {
        public TextUtils.TruncateAt mEllipsize = TextUtils.TruncateAt.END;
        /**
         * Integer.MAX_VALUE works as "no line limit".
         */
        public int mMaxLines = Integer.MAX_VALUE;
        public String mText;
        public int mTextColor = Color.BLACK;
        public int mTextSize = Utils.dp2px(20.0);
        public int mTextStyle = 0;
        public String mTypeface;
        public int mFontWeight = 400;
        public String mFontFamily;
        public boolean mSupportHtmlStyle = false;
        public float mLineSpaceMultiplier = 1;
        public float mLineSpaceExtra = 0;
        public String mRichText;
        /**
         * NaN means no line height has been set; every comparison with NaN is false, so readers
         * must check it with Float.isNaN.
         */
        public float mLineHeight = Float.NaN;
        public Integer mTypeFace = null;
        public Boolean mIncludeFontPadding = false;
        public int mGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        public Boolean mIsRichText = false;

        @Override
        public String toString() {
            return "TextModel{" +
                    "mEllipsize=" + mEllipsize +
                    ", mMaxLines=" + mMaxLines +
                    ", mText='" + mText + '\'' +
                    ", mTextColor=" + mTextColor +
                    ", mTextSize=" + mTextSize +
                    ", mTextStyle=" + mTextStyle +
                    ", mTypeface='" + mTypeface + '\'' +
                    ", mFontWeight=" + mFontWeight +
                    ", mFontFamily='" + mFontFamily + '\'' +
                    ", mSupportHtmlStyle=" + mSupportHtmlStyle +
                    ", mLineSpaceMultiplier=" + mLineSpaceMultiplier +
                    ", mLineSpaceExtra=" + mLineSpaceExtra +
                    ", mRichText='" + mRichText + '\'' +
                    ", mLineHeight=" + mLineHeight +
                    ", mTypeFace=" + mTypeFace +
                    ", mIncludeFontPadding=" + mIncludeFontPadding +
                    ", mGravity=" + mGravity +
                    '}';
        }
    }
}
