/*
 * Acts as the editable native widget for an input node. It reports its measured size to that node,
 * paints the node's background color under the text and its border on top, and shows or hides the
 * soft keyboard through InputMethodManager. setBackgroundColor only stores the color for onDraw to
 * use. When the bound node is a DREInputBase with autofocus, attaching to a window posts a focus
 * request that also opens the keyboard. The node must be set with setVirtualView before measuring,
 * drawing or impression checks, which use it without a null check.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.input;

import android.content.Context;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewDebug;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import com.dalveren.impression.dre.ImpressionTarget;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREFlexBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.IContainer;
import com.dalveren.monitor.trace.MethodTrace;

public class DRENativeInputImp extends AppCompatEditText implements IContainer<DREViewBase> {

    private DREViewBase mView;
    /**
     * Fetched once in the constructor and may be null, which both keyboard methods check for.
     */
    private final InputMethodManager mInputMethodManager;
    /**
     * Zero is fully transparent, so no visible background is painted until setBackgroundColor is
     * called.
     */
    private int mBackgroundColor = 0;

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public boolean checkAndRebindImpression(ImpressionTarget target) {
        mView.checkAndRebindImpression(target);
        // Always answers false, whatever the node's check does.
        return false;
    }

    public DRENativeInputImp(Context context) {
        super(context);
        mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private boolean requestFocusInternal() {
        // In touch mode, requestFocus fails for views that are not focusable in touch mode, so
        // this is set first. The keyboard is then shown whether or not focus was granted.
        setFocusableInTouchMode(true);
        boolean res = super.requestFocus(FOCUS_DOWN, null);
        // 需要弹出键盘
        showSoftKeyboard();
        return res;
    }

    @ViewDebug.ExportedProperty(category = "DRE")
    public String getLayoutInfo() {
        return mView == null ? null : ((DREFlexBase) mView).getLayoutInfo();
    }

    @ViewDebug.ExportedProperty(category = "DRE")
    public String getNodePath() {
        return mView == null ? null : ((DREFlexBase) mView).getNodePath();
    }

    @ViewDebug.ExportedProperty(category = "DRE")
    public String getNotFlattenedReason() {
        return mView == null ? null : mView.getNotFlattenedReason();
    }

    public boolean showSoftKeyboard() {
        if (mInputMethodManager == null) {
            return false;
        }
        // Returns whether showSoftInput accepted the request, or false when no manager is
        // available.
        return mInputMethodManager.showSoftInput(this, 0);
    }

    public void hideSoftKeyboard() {
        // A view without a window token is not attached, so there is nothing to hide.
        IBinder binder = getWindowToken();
        if (binder == null) {
            return;
        }
        if (mInputMethodManager == null) {
            return;
        }
        mInputMethodManager.hideSoftInputFromWindow(binder, 0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mView instanceof DREInputBase) {
            if (((DREInputBase) mView).inputModel.mAutofocus) {
                // Posted so that focus is requested from the view's message queue after attachment
                // has finished.
                this.post(new Runnable() {
                    @Override
                    public void run() {
                        // trace sections are only recorded on the main thread
                        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                        if (onMainThread) {
                            MethodTrace.begin("run",
                                    "com/dalveren/leego/renderv2/vaf/virtualview/view/input/DRENativeInputImp$1",
                                    "runnable");
                        }
                        requestFocusInternal();
                        if (onMainThread) {
                            MethodTrace.end("run",
                                    "com/dalveren/leego/renderv2/vaf/virtualview/view/input/DRENativeInputImp$1",
                                    "runnable");
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The background goes under the text and the border over it, both sized to the canvas
        // rather than to the node's measured size.
        mView.drawBackgroundColor(canvas, mBackgroundColor, canvas.getWidth(), canvas.getHeight());
        super.onDraw(canvas);
        mView.drawBorder(canvas, canvas.getWidth(), canvas.getHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Passes the size EditText measured back to the node.
        mView.setComMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    public void setVirtualView(DREViewBase view) {
        mView = view;
    }

    @Override
    public DREViewBase getVirtualView() {
        return mView;
    }

    @Override
    public View getHolderView() {
        return this;
    }

    @Override
    public void attachViews() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void setBackgroundColor(int color) {
        // Does not call super, so the view's own background is left untouched; onDraw paints this
        // color through the node instead.
        this.mBackgroundColor = color;
    }

}
