/*
 * Drives one native image view from a virtual node: it sizes the request, starts a load, and
 * applies the result only if it is still wanted. setSrc works out a target size and checks whether
 * the source or size really changed. It then runs a loader task, either posted to the image thread
 * or run inline, depending on a feature flag. For network URLs the task first asks a registered
 * prefetch callback, and otherwise falls back to the image loader. Three strings are shared
 * between calls: loadingSrc (latest request), loadedSrc (last image applied) and waitingSetSrc (a
 * posted request not yet resolved, which holds back visibility changes).
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Trace;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.URLUtil;

import androidx.core.os.TraceCompat;

import com.facebook.react.uimanager.DisplayMetricsHolder;
import com.dalveren.leego.render.common.DREVVException;
import com.dalveren.leego.render.common.ImageListener;
import com.dalveren.leego.render.common.VVImageOptions;
import com.dalveren.leego.render.common.prefetch.IGetBitmap;
import com.dalveren.leego.render.common.prefetch.IImagePrefetch;
import com.dalveren.leego.render.common.prefetch.ImagePrefetchManager;
import com.dalveren.leego.render.common.prefetch.PrefetchConfig;
import com.dalveren.leego.render.common.prefetch.PrefetchLog;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.ThreadUtils;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.ValueUtils;
import com.dalveren.leego.renderv2.vaf.virtualview.layout.DREFlexLayoutInside;
import com.dalveren.sz.mmsplayercommon.util.ImageViewGuard;

import java.io.File;
import java.util.Map;
import com.libra.Utils;

public class DRENativeImage extends DREImageBase {
    private static final String TAG = "VV-DRENativeImage";
    private static final String PREFETCH_TAG = "PREFETCH";
    /**
     * Set only when setSrc posts its task to the image thread. Cleared by stopWaitingSetImage, by
     * setNativeView, and by reset once a dynamic image has loaded.
     */
    public String waitingSetSrc;
    public DRENativeImageImp mNative;
    /**
     * Size seen by the previous setSrc, used to tell whether the target size changed; a zero size
     * never counts as unchanged.
     */
    private int lastComMeasuredWidth;
    private int lastComMeasuredHeight;
    /**
     * Sticky: once a default size comes from the image manifest, every later bind applies it
     * again.
     */
    private boolean useLocalSize = false;

    public static void setImageBitmapSafely(DRENativeImageImp nativeView, Bitmap bitmap) {
        if (ImageViewGuard.shouldSkipSetImageBitmap(bitmap, nativeView)) return;
        nativeView.setImageBitmap(bitmap);
    }

    public static void setImageDrawableSafely(DRENativeImageImp nativeView, Drawable drawable) {
        if (ImageViewGuard.shouldSkipSetImageDrawable(drawable, nativeView)) return;
        nativeView.setImageDrawable(drawable);
    }

    public DRENativeImage(VafContext context, DREViewCache cache) {
        super(context, cache);
    }

    @Override
    public void createNativeView(Context context) {
        // Uses a view prebuilt by the async creator when one is available, and builds one here
        // otherwise; in both cases the view is linked back to this node.
        mNative = (DRENativeImageImp) getContext().getViewManager().getViewFactory().getAsyncViewCreator().getView(DRENativeImageImp.class);
        if (mNative == null) {
            if (DETAIL_TRACE) {
                Trace.beginSection("new ImageView");
            }
            mNative = new DRENativeImageImp(context);
            if (DETAIL_TRACE) {
                Trace.endSection();
            }
        }
        mNative.setVirtualViewTemp(this);
    }

    @Override
    public void onParseValueFinished(boolean success) {
        super.onParseValueFinished(success);
        // Visibility is re-evaluated after parsing, but changeNativeVisibility holds it back while
        // a posted load is still pending.
        changeNativeVisibility();
    }

    @Override
    public void onVirtualNodeBindFinished(boolean success) {
        super.onVirtualNodeBindFinished(success);
        // The first time, both layout sizes must be null or "auto" and a source must be set; after
        // that, useLocalSize alone triggers it.
        if (useLocalSize || (shouldUseDefaultSize() && imageModel.mSrc != null)) {
            useLocalSize = true;
            setDefaultSize(imageModel.mSrc);
        }
    }

    @Override
    public void reset() {
        super.reset();
        // For a dynamic source, a view that already shows an image is hidden and the wait is
        // cleared. It stays hidden until a later image or the end of a load re-evaluates
        // visibility.
        if (isDynamicSrc()) {
            if (mNative != null && mNative.loadedSrc != null) {
                if (mNative.getVisibility() == View.VISIBLE) mNative.setVisibility(View.INVISIBLE);
                waitingSetSrc = null;
            }
        }
    }

    @Override
    public void setBitmap(Bitmap bitmap, boolean fromBackground) {
        if (mNative != null) {
            // The view is touched only on the main thread; off it, an exception is reported and
            // the bitmap is dropped.
            if (!ThreadUtils.isOnMainThread()) {
                getContext().getExceptionCallback().onException(new DREVVException("setImageDrawable on background thread"));
            } else {
                setImageBitmapSafely(mNative, bitmap);
            }
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable, boolean fromBackgroundThread) {
        if (mNative != null) {
            if (!ThreadUtils.isOnMainThread()) {
                getContext().getExceptionCallback().onException(new DREVVException("setImageDrawable on background thread"));
            } else {
                if (DETAIL_TRACE) {
                    TraceCompat.beginSection("setImageDrawable");
                }
                setImageDrawableSafely(mNative, drawable);
                if (DETAIL_TRACE) {
                    TraceCompat.endSection();
                }
            }
        }
        // Runs even when there is no view or the call came off the main thread, so any pending
        // wait always ends here.
        stopWaitingSetImage();
    }

    /**
     * Unlike setImageDrawable, this targets the view captured when the request started, not
     * whatever mNative is now.
     */
    public void setImageDrawableToNative(DRENativeImageImp imageView, Drawable drawable) {
        if (imageView != null) {
            if (!ThreadUtils.isOnMainThread()) {
                getContext().getExceptionCallback().onException(new DREVVException("setImageDrawable on background thread"));
            } else {
                if (DETAIL_TRACE) {
                    TraceCompat.beginSection("setImageDrawable");
                }
                setImageDrawableSafely(imageView, drawable);
                if (DETAIL_TRACE) {
                    TraceCompat.endSection();
                }
            }
        }
        stopWaitingSetImage();
    }

    @Override
    public void drawBackgroundColor(Canvas canvas, int w, int h, int bgColor) {
        super.drawBackgroundColorV2(canvas, w, h, bgColor);
    }

    @Override
    public void drawBorder(Canvas canvas, int w, int h) {
        super.drawBorderV2(canvas, w, h);
    }

    @Override
    public boolean changeNativeVisibility() {
        // While the pending source is still the one the view is loading, the current visibility is
        // kept. For example, a view hidden by reset stays hidden until its image lands.
        if (mNative != null && waitingSetSrc != null && TextUtils.equals(mNative.loadingSrc, waitingSetSrc)) {
            return false;
        }
        return super.changeNativeVisibility();
    }

    @Override
    public void setNativeView(View nativeView) {
        // A new native view drops the pending wait, because that wait belonged to the previous
        // view's request.
        mNative = (DRENativeImageImp) nativeView;
        if (mNative != null) {
            mNative.setVirtualViewTemp(this);
        }
        waitingSetSrc = null;
    }

    @Override
    public void setSrc(final String src) {
        if (DETAIL_TRACE) {
            TraceCompat.beginSection("setSrc");
        }
        if (LOG_LAYOUT) {
            this.toString();
        }
        boolean sizeChanged = true;
        int width = getComMeasuredWidth();
        int height = getComMeasuredHeight();
        // Unchanged only for the same non-zero size as last time; 0x0 twice still counts as a
        // change, so the load is requested again.
        if (this.lastComMeasuredWidth == width && this.lastComMeasuredHeight == height
                && this.lastComMeasuredWidth != 0 && this.lastComMeasuredHeight != 0) {
            sizeChanged = false;
        }
        this.lastComMeasuredWidth = width;
        this.lastComMeasuredHeight = height;
        // Compared with loadedSrc (what is shown), not loadingSrc. Setting again a source that is
        // still loading therefore counts as changed and restarts the request.
        final boolean srcChanged = !TextUtils.equals(mNative.loadedSrc, src);
        // isDynamicSrc is updated only once something has been loaded; the first load leaves it
        // untouched.
        if (mNative.loadedSrc != null) {
            isDynamicSrc = srcChanged;
        }
        imageModel.mSrc = src;
        // loadingSrc is the currency token: every async callback whose src differs from it is
        // discarded.
        mNative.loadingSrc = src;
        // An empty or null source clears the image, forgets loadedSrc and, through
        // setImageDrawable, ends any wait.
        if (TextUtils.isEmpty(src)) {
            setImageDrawable(null, true);
            mNative.loadedSrc = null;
            if (DETAIL_TRACE) {
                TraceCompat.endSection();
            }
            return;
        }

        // 从手机资源目录获取图片
        final String finalSrcWithScheme = !isDRE() && src != null && !src.isEmpty() && !src.startsWith("./") && !src.contains("//") ? "res://drawable?name=" + src : src;
        // Same source and same non-zero size: nothing to reload.
        if (!srcChanged && !sizeChanged) {
            if (DETAIL_TRACE) {
                TraceCompat.endSection();
            }
            return;
        }
        // The old image is cleared only when the source changes; a size-only change keeps showing
        // it until the new one arrives.
        if (srcChanged || TextUtils.isEmpty(src)) {
            setBitmap(null);
        }

        int mComMeasuredWidth = 0;
        int mComMeasuredHeight = 0;
        try {
            // A zero measured size passes 0x0 to the loader.
            if (width == 0 || height == 0) {
                mComMeasuredWidth = 0;
                mComMeasuredHeight = 0;
            } else {
                // The layout's yoga width and height are resolved against the measured size.
                mComMeasuredWidth = DREFlexLayoutInside.parseIntRelative(mLayoutParams.yogaWidth, width);
                mComMeasuredHeight = DREFlexLayoutInside.parseIntRelative(mLayoutParams.yogaHeight, height);
                // A non-http image larger than 80% of the screen in either dimension is halved in
                // both. For example, on a 1080px-wide screen a width of 900 exceeds 864, so
                // 900x600 becomes 450x300.
                if (!imageModel.mSrc.startsWith("http")) {
                    DisplayMetrics displayMetrics = DisplayMetricsHolder.getScreenDisplayMetrics();
                    int screenDisplayWidth = displayMetrics.widthPixels;
                    int screenDisplayHeight = displayMetrics.heightPixels;
                    if (mComMeasuredWidth > screenDisplayWidth * 0.8f || mComMeasuredHeight > screenDisplayHeight * 0.8f) {
                        mComMeasuredWidth = Math.max(1, mComMeasuredWidth / 2);
                        mComMeasuredHeight = Math.max(1, mComMeasuredHeight / 2);
                    }
                } else {
                    // http images are requested at 83% of their size, with a minimum of 1; for
                    // example, 600x400 becomes 498x332.
                    mComMeasuredWidth = (int) Math.max(1.0f, mComMeasuredWidth * 0.83f);
                    mComMeasuredHeight = (int) Math.max(1.0f, mComMeasuredHeight * 0.83f);
                }
            }
        } catch (Exception e) {
        }
        final VVImageOptions options = new VVImageOptions();
        options.width = mComMeasuredWidth;
        options.height = mComMeasuredHeight;
        options.blur = imageModel.blur;
        // The view is captured now, so that callbacks target the view that made the request even
        // if mNative is later swapped.
        final DRENativeImageImp finalNativeView = mNative;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // A newer setSrc has replaced this request. The wait is ended only when the
                // captured view is no longer this node's view.
                if (!TextUtils.equals(finalNativeView.loadingSrc, src)) {
                    if (LOG_LAYOUT) {
                        String lastSetSrc = finalNativeView.loadingSrc;
                    }
                    if (getNativeView() != finalNativeView) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stopWaitingSetImage();
                            }
                        });
                    }
                    return;
                }
                if (DETAIL_TRACE) {
                    TraceCompat.beginSection("bindBitmap");
                }
                final IImagePrefetch iImagePrefetch = ImagePrefetchManager.Companion.getInstance().getPrefetchImageCallback();
                boolean prefetchStatus = false;
                if (iImagePrefetch != null) { // 已注册预加载回调
                    if (URLUtil.isNetworkUrl(finalSrcWithScheme)) { // 如果是网络图片
                        PrefetchLog.INSTANCE.log(PREFETCH_TAG, finalSrcWithScheme);
                        PrefetchConfig prefetchConfig = new PrefetchConfig(mContext, finalSrcWithScheme, options.width, options.height); // 创建配置类
                        PrefetchLog.INSTANCE.log(PREFETCH_TAG, String.valueOf(prefetchConfig));
                        // True means the prefetch will deliver through the IGetBitmap callbacks
                        // below; false falls back to the loader at once.
                        prefetchStatus = iImagePrefetch.checkPrefetchStatus(prefetchConfig, new IGetBitmap() {
                            @Override
                            public void prefetchSuccess(String url, Drawable drawable) { // 预加载成功
                                PrefetchLog.INSTANCE.log(PREFETCH_TAG, "prefetchSuccess:" + url);
                                if (drawable == null) {
                                    PrefetchLog.INSTANCE.log(PREFETCH_TAG, "prefetchSuccess:drawable == null");
                                    loadImageViewWithDefaultStrategy(finalSrcWithScheme, src, options, finalNativeView);
                                } else {
                                    PrefetchLog.INSTANCE.log(PREFETCH_TAG, "prefetchSuccess:drawable != null");
                                    setImageDrawableOnMain(finalNativeView, src, drawable);
                                }
                            }

                            @Override
                            public void prefetchFailed(String url, String failReason) { // 预加载失败，走默认获取图片的流程
                                PrefetchLog.INSTANCE.log(PREFETCH_TAG, "prefetchFailed:" + url);
                                PrefetchLog.INSTANCE.log(PREFETCH_TAG, "failReason:" + failReason);
                                loadImageViewWithDefaultStrategy(finalSrcWithScheme, src, options, finalNativeView);
                            }
                        });
                        if (!prefetchStatus) { // 未命中预加载，走默认获取图片流程
                            PrefetchLog.INSTANCE.log(PREFETCH_TAG, "prefetchStatus: failed:");
                            PrefetchLog.INSTANCE.log(PREFETCH_TAG, "loadImageViewWithDefaultStrategy");
                            loadImageViewWithDefaultStrategy(finalSrcWithScheme, src, options, finalNativeView);
                            return;
                        }
                    }
                }
                // Can only be true after the network branch above, where the prefetch now owns the
                // result.
                if (prefetchStatus) {
                    PrefetchLog.INSTANCE.log(PREFETCH_TAG, "return:true");
                    return;
                }
                loadImageViewWithDefaultStrategy(finalSrcWithScheme, src, options, finalNativeView);
            }
        };

        // With the flag off, the task runs on the image thread and the source is marked as
        // waiting. With it on, the task runs inline on the calling thread and no wait is recorded.
        if (!isFeatureOn("android_vv_background_thread_image_set")) {
            ThreadUtils.Image.post(runnable);
            waitingSetSrc = src;
        } else {
            runnable.run();
        }
        if (DETAIL_TRACE) {
            TraceCompat.endSection();
        }
    }

    private void loadImageViewWithDefaultStrategy(final String finalSrcWithScheme, final String src, VVImageOptions options, final DRENativeImageImp finalNativeView) {
        // Uses the placeholder as given, unless the feature is on and it is bundle-relative. In
        // that case it is resolved under the bundle directory: "./img/a.png" becomes "/img/a.png"
        // after the first ".", then "<bundle>/img/a.png".
        String placeholder = imageModel.mPlaceHolderUrl;
        if (DRERenderSDK.INSTANCE.isFeatureOn("dre_place_holder_enable")
                && imageModel.mPlaceHolderUrl != null
                && imageModel.mPlaceHolderUrl.startsWith("./")
                && mContext.getDreBundlePath() != null) {
            try {
                File file = new File(mContext.getDreBundlePath());
                int startIndex = imageModel.mPlaceHolderUrl.indexOf(".");
                String placeHolderPath = imageModel.mPlaceHolderUrl;
                if (startIndex != -1) {
                    placeHolderPath = imageModel.mPlaceHolderUrl.substring(startIndex + 1, imageModel.mPlaceHolderUrl.length());
                }
                File resPath = new File(file, placeHolderPath);
                placeholder = resPath.getPath();
            } catch (Exception ignore) {
            }
        }
        // The loader gets the resolved source, placeholder, error image, size options and captured
        // view; each outcome is reported through the listener below.
        mContext.getImageLoader().getBitmap(finalSrcWithScheme, placeholder, imageModel.mErrorImageUrl, options, finalNativeView, new ImageListener() {
            @Override
            public void onImageLoadSuccess(final Bitmap bitmap) {
                // The bitmap is wrapped and routed through the drawable overload, so both success
                // paths share the same currency check.
                onImageLoadSuccess(new BitmapDrawable(bitmap));
                // Success with a bitmap goes through the drawable path, which sets loadedSrc only
                // if the request is still current. This line likewise sets it only then.
                if (TextUtils.equals(finalNativeView.loadingSrc, src)) {
                    finalNativeView.loadedSrc = src;
                }
            }

            @Override
            public void onImageLoadSuccess(final Drawable drawable) {
                setImageDrawableOnMain(finalNativeView, src, drawable);
            }

            @Override
            public void onImageLoadCleared(Drawable drawable) {
                // The image is cleared only behind a feature flag, and with no check that the
                // source is still current.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext().isFeatureOn("dre_vv_enable_img_clear")) {
                            setImageDrawableToNative(finalNativeView, null);
                        }
                    }
                });
            }

            @Override
            public void onImageLoadFailed() {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (LOG_LAYOUT) {
                            String currentSrc = src;
                        }
                        // On failure the wait simply ends; the view keeps whatever it shows, which
                        // after a source change is the cleared image.
                        stopWaitingSetImage();
                    }
                });
            }
        });
        if (DETAIL_TRACE) {
            TraceCompat.endSection();
        }
    }

    private void setImageDrawableOnMain(final DRENativeImageImp finalNativeView, final String src, final Drawable drawable) {
        ThreadUtils.Main.run(new Runnable() {
            @Override
            public void run() {
                // Checked again at apply time, since setSrc may have run again while loading. If
                // the same view has a newer request, the wait is left for that request to end.
                if (!TextUtils.equals(finalNativeView.loadingSrc, src)) {
                    if (LOG_LAYOUT) {
                        String nowLoadingSrc = finalNativeView.loadingSrc;
                    }
                    if (getNativeView() != finalNativeView) {
                        stopWaitingSetImage();
                    }
                    return;
                }
                setImageDrawableToNative(finalNativeView, drawable);
                // Recording loadedSrc lets a later setSrc with the same source and size skip
                // reloading.
                finalNativeView.loadedSrc = src;
            }
        });
    }

    private void setDefaultSize(String src) {
        // The manifest's width and height, read as dp and converted to px, become the layout size.
        // If either is missing, nothing changes.
        Map<String, Object> imageInfo = mContext.getImageLoader().getImageManifest(src);
        if (imageInfo != null) {
            final Object width = imageInfo.get("width");
            final Object height = imageInfo.get("height");
            if (width == null || height == null) {
                return;
            }
            String oldYogaWidth = mLayoutParams.yogaWidth;
            String oldYogaHeight = mLayoutParams.yogaHeight;
            mLayoutParams.yogaWidth = String.valueOf(Utils.dp2px(DREFlexLayoutInside.parseInt(String.valueOf(width))));
            mLayoutParams.yogaHeight = String.valueOf(Utils.dp2px(DREFlexLayoutInside.parseInt(String.valueOf(height))));
            // Layout is marked dirty only when the size strings actually changed, so re-applying
            // the same size costs no relayout.
            if (!TextUtils.equals(oldYogaWidth, mLayoutParams.yogaWidth)
                    || !TextUtils.equals(oldYogaHeight, mLayoutParams.yogaHeight)) {
                shouldMakeDirty = true;
                mLayoutParams.dirty = true;
            }
        }
    }

    public boolean shouldUseDefaultSize() {
        boolean isEmptyHeight = mLayoutParams.yogaHeight == null
                || "auto".equals(mLayoutParams.yogaHeight);
        boolean isEmptyWidth = mLayoutParams.yogaWidth == null
                || "auto".equals(mLayoutParams.yogaWidth);
        // True only when neither dimension is set or both are "auto".
        return isEmptyHeight && isEmptyWidth;
    }

    public void stopWaitingSetImage() {
        final View nativeView = getNativeView();
        if (waitingSetSrc != null && nativeView != null && nativeView.getVisibility() == View.INVISIBLE) {
            if (LOG_LAYOUT) {
                String waitingSrc = imageModel.mSrc;
            }
        }
        // Always cleared, then visibility is re-evaluated, so a view hidden while waiting can
        // become visible again.
        waitingSetSrc = null;
        changeNativeVisibility();
    }

    @Override
    public boolean isContainer() {
        return true;
    }

    @Override
    public DRENativeImageImp getNativeView() {
        return mNative;
    }

    @Override
    public void onParseValueFinished() {
        super.onParseValueFinished();
        // Without a native view nothing is applied; setSrc below dereferences mNative, so it must
        // not run then.
        if (getNativeView() == null) return;
        mNative.setBorderRadius(mRadius);
        mNative.setScaleType(imageModel.mScaleType);
        setSrc(imageModel.mSrc);
        Integer color = imageModel.tintColor;
        // A null tint removes any earlier color filter, so a recycled view does not keep an old
        // tint.
        if (color == null) {
            mNative.setColorFilter(null);
        } else {
            mNative.setColorFilter(color);
        }
        mNative.setRotation(ValueUtils.parseDegree(imageModel.transformRotate));
        mNative.setScaleX(imageModel.transformScaleX);
    }
}
