/*
 * The shared base for image leaf nodes. It keeps an ImageModel with source, placeholder, error
 * URL, tint, rotation, scale type and blur. The model is filled from template style and from JSON
 * value and extend updates, and per-corner radii are derived once parsing finishes. Subclasses
 * must supply the two-argument bitmap setter and may override the loading and drawable hooks,
 * which do nothing here. Template binding replaces the whole model, so values set earlier are
 * lost. Cloning gives the pooled copy the same model object, so later changes through either node
 * show in both.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache;
import com.dalveren.leego.renderv2.vaf.virtualview.core.IDRELeafNode;
import com.dalveren.leego.renderv2.vaf.virtualview.core.pool.MeasureViewPool;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.node.GXTemplateNode;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXColor;

import java.util.Arrays;

public abstract class DREImageBase extends DREViewBase implements IDRELeafNode {
    private static final String TAG = "VV-DREImageBase";
    /**
     * Maps integer codes 0 to 7 to ImageView scale types, filled once in the static block. A code
     * outside that range has no entry.
     */
    public static SparseArray<ImageView.ScaleType> IMAGE_SCALE_TYPE;
    /**
     * Null means the flag was never set; isDynamicSrc() then reports true.
     */
    public Boolean isDynamicSrc;
    public ImageModel imageModel = new ImageModel();
    /**
     * Eight floats, two per corner in the order top-left, top-right, bottom-right, bottom-left.
     * Each corner's radius fills both of its slots.
     */
    public final float[] mRadius = new float[8];

    private void setViewRadiusValue() {
        // For example, a top-left radius of 8 and others of 0 give {8,8,0,0,0,0,0,0}.
        Arrays.fill(this.mRadius, 0, 2, getBorderTopLeftRadius());
        Arrays.fill(this.mRadius, 2, 4, getBorderTopRightRadius());
        Arrays.fill(this.mRadius, 4, 6, getBorderBottomRightRadius());
        Arrays.fill(this.mRadius, 6, 8, getBorderBottomLeftRadius());
    }

    @Override
    public DREViewBase cloneLeafNode() {
        DRENativeImage obtainImage = MeasureViewPool.INSTANCE.obtainImage(getContext());
        obtainImage.nodePath = this.nodePath;
        // Assigns the same ImageModel reference rather than a copy, so the clone and this node
        // share one model.
        obtainImage.imageModel = this.imageModel;
        return obtainImage;
    }

    public boolean isDynamicSrc() {
        Boolean dynamicSrc = this.isDynamicSrc;
        // An unset flag counts as dynamic, so images default to a dynamic source.
        return dynamicSrc == null ? true : dynamicSrc.booleanValue();
    }

    @Override
    public void onParseValueFinished() {
        super.onParseValueFinished();
        // Radii are recomputed after every parse so they follow the latest border values.
        setViewRadiusValue();
    }

    @Override
    public void reset() {
        super.reset();
        this.mData = null;
    }

    public void setErrorImageUrl(String errorImageUrl) {
        if (!TextUtils.equals(this.imageModel.mErrorImageUrl, errorImageUrl)) {
            this.imageModel.mErrorImageUrl = errorImageUrl;
        }
    }

    public void setPlaceHolderUrl(String placeHolderUrl) {
        if (!TextUtils.equals(this.imageModel.mPlaceHolderUrl, placeHolderUrl)) {
            this.imageModel.mPlaceHolderUrl = placeHolderUrl;
        }
    }

    /**
     * Stores the URL before calling loadImage, which is empty here unless a subclass overrides it.
     * refresh then redraws with the new source.
     */
    public void setSrc(String src) {
        this.imageModel.mSrc = src;
        loadImage(src);
        refresh();
    }

    @Override
    public void setTemplateNodeInfo(GXTemplateNode node) {
        super.setTemplateNodeInfo(node);
        // Replaces the whole model with one built from the node's final style, discarding URLs or
        // tint set before binding. node must be non-null.
        this.imageModel = node.getFinalCss().getStyle().toImageModel(this.mContext);
    }

    public void setTintColor(Integer tintColor) {
        // A null tint is always stored, which clears any tint. An equal non-null value is skipped.
        if (tintColor == null || !tintColor.equals(this.imageModel.tintColor)) {
            this.imageModel.tintColor = tintColor;
        }
    }

    public void setTransformRotate(String transformRotate) {
        if (!TextUtils.equals(this.imageModel.transformRotate, transformRotate)) {
            this.imageModel.transformRotate = transformRotate;
        }
    }

    @Override
    public void updateNodeExtend(JSONObject json) {
        super.updateNodeExtend(json);
        // An empty value, or one GXColor cannot parse, leaves the current tint unchanged.
        if (json != null && json.containsKey("tint-color")) {
            String tintColorValue = json.getString("tint-color");
            if (!TextUtils.isEmpty(tintColorValue)) {
                GXColor create = GXColor.Companion.create(tintColorValue);
                if (create != null) {
                    this.imageModel.tintColor = Integer.valueOf(create.value(this.mContext.forViewConstruction()));
                }
            }
        }
    }

    @Override
    public void updateNodeValue(JSONObject json) {
        super.updateNodeValue(json);
        // Unlike updateNodeExtend, json must be non-null here. Only keys that are present
        // overwrite the source or placeholder, so absent keys keep the values from the template.
        if (json.containsKey("value")) {
            this.imageModel.mSrc = json.getString("value");
        }
        if (json.containsKey("placeholder")) {
            this.imageModel.mPlaceHolderUrl = json.getString("placeholder");
        }
    }

    public String getErrorImageUrl() {
        return this.imageModel.mErrorImageUrl;
    }

    public String getPlaceHolderUrl() {
        return this.imageModel.mPlaceHolderUrl;
    }

    public String getSrc() {
        return this.imageModel.mSrc;
    }

    public void loadImage(String url) {
    }

    public void setBitmap(Bitmap bitmap) {
        // The one-argument form always marks the bitmap as coming from a background thread.
        setBitmap(bitmap, true);
    }

    public abstract void setBitmap(Bitmap bitmap, boolean fromBackground);

    public void setImageDrawable(Drawable drawable, boolean fromBackgroundThread) {
    }

    public DREImageBase(VafContext vafContext, DREViewCache cache) {
        super(vafContext, cache);
        // Sets the data tag to "imgUrl" for this node.
        this.mDataTag = "imgUrl";
    }

    public static class ImageModel {
        public String mErrorImageUrl;
        public String mPlaceHolderUrl;
        public String mSrc;
        public String transformRotate;
        /**
         * The defaults are FIT_XY scaling, no tint, a horizontal scale of 1 and no blur until
         * style or updates change them.
         */
        public ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_XY;
        public Integer tintColor = null;
        public float transformScaleX = 1.0f;
        public float blur = 0.0f;
    }

    static {
        SparseArray<ImageView.ScaleType> sparseArray = new SparseArray<>();
        IMAGE_SCALE_TYPE = sparseArray;
        sparseArray.put(0, ImageView.ScaleType.MATRIX);
        IMAGE_SCALE_TYPE.put(1, ImageView.ScaleType.FIT_XY);
        IMAGE_SCALE_TYPE.put(2, ImageView.ScaleType.FIT_START);
        IMAGE_SCALE_TYPE.put(3, ImageView.ScaleType.FIT_CENTER);
        IMAGE_SCALE_TYPE.put(4, ImageView.ScaleType.FIT_END);
        IMAGE_SCALE_TYPE.put(5, ImageView.ScaleType.CENTER);
        IMAGE_SCALE_TYPE.put(6, ImageView.ScaleType.CENTER_CROP);
        IMAGE_SCALE_TYPE.put(7, ImageView.ScaleType.CENTER_INSIDE);
    }
}
