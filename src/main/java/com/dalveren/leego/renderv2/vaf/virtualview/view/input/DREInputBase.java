/*
 * Base for input-field nodes, keeping an InputModel of text, colors, font size, placeholder,
 * autofocus, input type, indent and typeface. Template styles and data updates write into that
 * model, and a concrete subclass later applies it to its native widget. Clones come from
 * MeasureViewPool and share the same model object rather than a copy.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.input;

import android.graphics.Color;

import com.alibaba.fastjson.JSONObject;
import com.libra.Utils;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache;
import com.dalveren.leego.renderv2.vaf.virtualview.core.IDRELeafNode;
import com.dalveren.leego.renderv2.vaf.virtualview.core.pool.MeasureViewPool;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.node.GXTemplateNode;
import com.dalveren.leego.renderv2.vaf.virtualview.view.base.DataModel;

public abstract class DREInputBase extends DREViewBase implements IDRELeafNode {

    public static enum TypeEnum {
        DEFAULT,
        NUMBER;

        public static TypeEnum parse(String type) {
            // Only "number" maps to NUMBER, and any other string maps to DEFAULT. A null type
            // throws NullPointerException from the string switch.
            switch (type) {
                case "number":
                    return NUMBER;
                default:
                    return DEFAULT;
            }
        }
    }

    public static class InputModel extends DataModel {
        public String mValue = "";
        public int mTextColor = Color.BLACK;
        /**
         * Font size is held in pixels; DRENativeInput applies it with COMPLEX_UNIT_PX.
         */
        public int mFontSize = Utils.dp2px(20);
        public String mPlaceholder = "";
        public int mPlaceholderTextColor = Color.BLACK;
        public boolean mAutofocus = false;
        public TypeEnum mTypeEnum = TypeEnum.DEFAULT;
        /**
         * Applied as left padding, and only when greater than zero.
         */
        public int mTextIndent = 0;
        /**
         * Null leaves the widget's typeface unchanged.
         */
        public Integer mTypeFace = null;
    }

    public InputModel inputModel;

    public DREInputBase(VafContext context, DREViewCache cache) {
        super(context, cache);
        this.inputModel = new InputModel();
        try {
            // The default placeholder color is a translucent black; if parsing fails, opaque black
            // is used instead.
            this.inputModel.mPlaceholderTextColor = Color.parseColor("#42000000");
        } catch (Exception e) {
            this.inputModel.mPlaceholderTextColor = Color.BLACK;
        }
    }

    @Override
    public DREViewBase cloneLeafNode() {
        DRENativeInput inputView =
                MeasureViewPool.INSTANCE.obtainInput(getContext());
        inputView.nodePath = this.nodePath;
        // The model is shared by reference, so edits made through either node are seen by both.
        inputView.inputModel = this.inputModel;
        return inputView;
    }

    @Override
    public void setTemplateNodeInfo(GXTemplateNode nodeInfo) {
        super.setTemplateNodeInfo(nodeInfo);
        nodeInfo.getFinalCss().getStyle().updateInputModel(this.inputModel);
        // The change flag is consumed here. A set flag marks the node dirty once and is then
        // cleared, so the next call only marks it dirty on a new change.
        if (this.inputModel.getDataChange()) {
            shouldMakeDirty = true;
            this.inputModel.setDataChange(false);
        }
    }

    @Override
    public void updateNodeValue(JSONObject params) {
        super.updateNodeValue(params);
        // fastjson's getString returns null for an absent key. DRENativeInput treats null and
        // empty values alike through TextUtils.isEmpty.
        this.inputModel.mValue =  params.getString("value");
        this.inputModel.mPlaceholder =  params.getString("placeholder");
    }

    @Override
    public boolean setOnClickListenerNullWhenActionDataNotSet() {
        return false;
    }

    @Override
    public boolean setOnLongClickListenerNullWhenActionDataNotSet() {
        return false;
    }
}
