/*
 * Measures how a text string would break into lines for a given style and width, and answers
 * through a promise. onTextLayout first turns the JSON style string into a text model with
 * getTextModel, converts the width from dp to px, and asks DREFontMetricsUtil for the line
 * layouts. It then cuts that list down to the model's maxLines when a limit is set. Parse errors
 * keep whatever style was already filled in, and errors during layout reject the promise.
 */
package com.dalveren.leego.render.v2;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.DynamicRenderingEngineSDK;
import com.dalveren.leego.instantmodule.spec.DRETextLayoutSpec;
import com.dalveren.leego.js.core.engine.binding.DREArray;
import com.dalveren.leego.js.core.engine.binding.DREPromise;
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext;
import com.dalveren.leego.render.utility.DPUtil;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXSize;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXStyleConvert;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXColor;
import com.dalveren.leego.renderv2.vaf.virtualview.view.text.DRETextBase;
import com.dalveren.leego.renderv2.vaf.virtualview.view.text.richtext.DREFontMetricsUtil;

import java.util.List;

public class InnerTextLayoutV2 extends DRETextLayoutSpec {

    public InnerTextLayoutV2(InstantModuleContext coreContext) {
        super(coreContext);
    }

    /**
     * Style flags for the text model's mTextStyle, with values 1, 4 and 8.
     */
    public static class TextBaseCommon {
        public static final int BOLD = 1;
        public static final int UNDERLINE = 1 << 2;
        public static final int STRIKE = 1 << 3;
    }

    /**
     * Builds a TextModel field by field from the style JSON, and each setting is applied only when
     * the converter returned a value. Because the work sits in one try block, a failure partway
     * returns the model with only the fields set before that failure.
     */
    private DRETextBase.TextModel getTextModel(String style) {
       DRETextBase.TextModel textModel=new DRETextBase.TextModel();
        try {
            JSONObject jsonObject = JSON.parseObject(style);
            GXStyleConvert gxStyleConvert = GXStyleConvert.Companion.getInstance();
            GXSize fontSize = gxStyleConvert.font(jsonObject);
            if (fontSize != null) {
                textModel.mTextSize = fontSize.getValueInt();
            }
            Typeface typeface = gxStyleConvert.fontWeight(jsonObject);
            Integer maxLines = gxStyleConvert.fontLines(jsonObject);
            GXColor textColor = gxStyleConvert.fontColor(jsonObject);
            TextUtils.TruncateAt ellipsize = gxStyleConvert.fontTextOverflow(jsonObject, false);
            Integer textAlign = gxStyleConvert.fontTextAlign(jsonObject);
            GXSize lineHeight = gxStyleConvert.fontLineHeight(jsonObject);
            Integer textDecoration = gxStyleConvert.textDecoration(jsonObject);
            if(ellipsize!=null){
                textModel.mEllipsize=ellipsize;
            }
            if(maxLines!=null){
                textModel.mMaxLines=maxLines;
            }
            if(textColor!=null) {
                textModel.mTextColor = textColor.value(coreContext.getContext());
            }
            if (fontSize != null) {
                textModel.mTextSize = fontSize.getValueInt();
            }
            if(typeface!=null){
                textModel.mTextStyle=typeface.getStyle();
            }
            if(textDecoration!=null){
                // Decoration codes 16, 8 and 32 map to STRIKE (8), UNDERLINE (4) and BOLD (1).
                // They overwrite the style taken from the typeface above rather than combining
                // with it, and any other code leaves that style unchanged.
                if(16==textDecoration){
                    textModel.mTextStyle = TextBaseCommon.STRIKE;
                }else if(8 == textDecoration){
                    textModel.mTextStyle = TextBaseCommon.UNDERLINE;
                }else if(32 == textDecoration){
                    textModel.mTextStyle = TextBaseCommon.BOLD;
                }
            }
            if(lineHeight!=null){
                textModel.mLineHeight=lineHeight.getValueFloat();
            }
            if(textAlign!=null){
                textModel.mGravity=textAlign;
            }
        }catch(Exception e){
            // 解析失败时返回已填充的部分样式
        }
        return textModel;
    }
    @Override
    public void onTextLayout(String value, String styleStr, double width, DREPromise promise) {
        try {
            // A null or empty string resolves with an empty DREArray, so layout is never called
            // with no text.
            if (value == null || value.isEmpty()) {
                DREArray result = new DREArray();
                promise.resolve(result);
                return;
            }
            DRETextBase.TextModel textModel=getTextModel(styleStr);
            // The width comes in dp and is converted to pixels with the app context before it is
            // measured.
            List<Object> textLayouts = DREFontMetricsUtil.INSTANCE.getTextLayout(value,textModel, DPUtil.dp2pxF(DynamicRenderingEngineSDK.appContext, (float) width));
            if (textLayouts != null) {
                if (textModel.mMaxLines != Integer.MAX_VALUE) {
                    int count = Math.min(textModel.mMaxLines, textLayouts.size());
                    promise.resolve(textLayouts.subList(0, count));
                    return;
                }
            }
            // Reached when there is no line limit or when textLayouts is null, and in the null
            // case the promise resolves with null.
            promise.resolve(textLayouts);
        } catch (Exception e) {
            promise.reject(e);
        }
    }
}
