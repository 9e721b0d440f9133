/*
 * Virtual-view node for a flex container that owns a DREFlexLayoutImpl as its native view. It
 * obtains that view, pre-created when possible, and binds it back to itself and to the VafContext.
 * Once attributes are parsed it passes the integer overflow setting to the native view. When the
 * native view is swapped, it moves the animation id mapping from the old virtual view to this one.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.facebook.yoga.YogaOverflow;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.animation.VVAnimationManager;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache;
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.layout.DREFlexLayoutInside;
import com.dalveren.leego.renderv2.vaf.virtualview.view.DRENativeDreViewAbility;

import org.json.JSONArray;
import org.json.JSONObject;

public class DREFlexbox extends DREFlexLayoutInside {

    public DREFlexLayoutImpl mNative;

    public DREFlexbox(VafContext context, DREViewCache creator) {
        super(context, creator);
    }

    @Override
    public void createNativeView(Context context) {
        // Nodes that are not DRENativeDreViewAbility first try an instance from the async view
        // creator and construct one only if it returns null. View-ability nodes always get a fresh
        // instance.
        if (!(this instanceof DRENativeDreViewAbility)) {
            mNative = (DREFlexLayoutImpl) getContext().getViewManager().getViewFactory().getAsyncViewCreator().getView(DREFlexLayoutImpl.class);
            if (mNative == null) {
                if (ViewBase.DETAIL_TRACE) {
                    Trace.beginSection("new DREFlexLayoutImpl");
                }
                mNative = new DREFlexLayoutImpl(context);
                if (ViewBase.DETAIL_TRACE) {
                    Trace.endSection();
                }
            }
        } else {
            if (ViewBase.DETAIL_TRACE) {
                Trace.beginSection("new DREFlexLayoutImpl");
            }
            mNative = new DREFlexLayoutImpl(context);
            if (ViewBase.DETAIL_TRACE) {
                Trace.endSection();
            }
        }
        if (ViewBase.DETAIL_TRACE) {
            Trace.beginSection("setViewFlags");
        }
        // Both paths bind the virtual view and context; DREFlexLayoutImpl reads mContext for
        // events and exception reporting.
        mNative.setVirtualViewOnly(this);
        mNative.setVafContext(this.mContext);
        if (ViewBase.DETAIL_TRACE) {
            Trace.endSection();
        }
    }

    @Override
    public DREFlexLayoutImpl getNativeView() {
        return mNative;
    }

    @Override
    public void onParseValueFinished() {
        super.onParseValueFinished();
        // Runs after super has parsed the values, so the integer overflow is pushed to the native
        // view once per parse; null leaves it unchanged.
        setOverflow(getDREComLayoutParams().yogaOverflow);
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
        if (data instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) data;
            if (!jsonObject.has(getDataTag())) {
                return;
            }
            jsonObject.optJSONArray(getDataTag());
        } else if (data instanceof JSONArray) {
            JSONArray dataArray = (JSONArray) data;
        }
    }

    @Override
    public void setNativeView(View view) {
        mNative = (DREFlexLayoutImpl) view;
        if (mNative != null) {
            // Reads the virtual view still bound to the incoming native view before
            // setVirtualViewOnly replaces it with this node, so its id mapping is dropped first.
            if (!TextUtils.isEmpty(mNative.getVirtualView().getBxId())) {
                VVAnimationManager.Companion.removeBxId2VV(mContext, mNative.getVirtualView().getBxId());
            }
            if (!TextUtils.isEmpty(bXId)) {
                // Registers this node's own bXId only when it is non-empty.
                VVAnimationManager.Companion.collectBxId2VV(mContext, bXId, this);
            }
            mNative.setVirtualViewOnly(this);

        }
    }

    @Override
    public void drawBackgroundColor(Canvas canvas, int width, int height, int flag) {
        // Routes to the V2 background drawing inherited from the parent class.
        super.drawBackgroundColorV2(canvas, width, height, flag);
    }

    @Override
    public void drawBorder(Canvas canvas, int width, int height) {
        // Routes to the V2 border drawing inherited from the parent class.
        super.drawBorderV2(canvas, width, height);
    }

    @Override
    public void reset() {
        super.reset();
        if (mNative != null) {
            // Also clears the native view's cached drawer flag, so a reused view is not left with
            // it.
            mNative.onReset();
        }
    }

    @Override
    public boolean isContainer() {
        return true;
    }

    /**
     * Ignored when the value is null or no native view exists yet. An int that
     * YogaOverflow.fromInt rejects throws; it is logged here and the current overflow is kept.
     */
    public void setOverflow(Integer overflow) {
        if (overflow != null && mNative != null) {
            try {
                YogaOverflow overflowFromInt = YogaOverflow.fromInt(overflow);
                mNative.setOverflow(overflowFromInt);
            } catch (Exception e) {
                Log.w("DREFlexbox", "Unknown overflow value: " + overflow, e);
            }
        }
    }
}
