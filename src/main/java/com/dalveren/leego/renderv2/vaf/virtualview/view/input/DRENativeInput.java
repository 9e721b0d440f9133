/*
 * Concrete input node that builds a DRENativeInputImp and, after each parse, applies the
 * InputModel to it and wires its focus, text-change and editor-action listeners. Each listener
 * builds EventData with the current text and posts the emission to the widget's message queue. It
 * emits id 12 on focus gain, 15 on focus loss, 13 after text changes and 14 on submit. The text
 * watcher is removed while the model text is pushed in, so programmatic updates emit no change
 * event. When a widget is swapped in from another node, that node's listeners are stripped from
 * it.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.input;

import android.content.Context;
import android.os.Trace;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache;
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.event.EventData;
import com.dalveren.leego.renderv2.vaf.virtualview.view.text.TypeFaceUtils;

public class DRENativeInput extends DREInputBase {

    /**
     * Set by createNativeView or setNativeView; onParseValueFinished and getComBaseline use it
     * without a null check.
     */
    public DRENativeInputImp mNative;

    public DRENativeInput(VafContext context, DREViewCache viewCache) {
        super(context, viewCache);
    }

    @Override
    public void createNativeView(Context context) {
        if (ViewBase.DETAIL_TRACE) {
            Trace.beginSection("new NativeInputImp");
        }
        mNative = new DRENativeInputImp(context);
        mNative.setVirtualView(this);
        // Text that overflows the field ends with an ellipsis.
        mNative.setEllipsize(TextUtils.TruncateAt.END);
        if (ViewBase.DETAIL_TRACE) {
            Trace.endSection();
        }
    }

    @Override
    public void onParseValueFinished() {
        super.onParseValueFinished();
        mNative.setSingleLine();
        // Null and empty placeholders both clear the hint.
        if (TextUtils.isEmpty(inputModel.mPlaceholder)) {
            mNative.setHint(null);
        } else {
            mNative.setHint(inputModel.mPlaceholder);
        }
        mNative.setHintTextColor(inputModel.mPlaceholderTextColor);
        // Removing the watcher first keeps the setText below from firing it. Because it is added
        // back only once further down, repeated parses never stack duplicate watchers.
        mNative.removeTextChangedListener(mTextWatcher);
        // setText runs only when the text differs, so cursor and content are left alone otherwise.
        // For example, a new value "hello" is set and the cursor is moved to index 5.
        if (!TextUtils.equals(mNative.getText(), inputModel.mValue)) {
            if (TextUtils.isEmpty(inputModel.mValue)) {
                mNative.setText("");
            } else {
                mNative.setText(inputModel.mValue);
                mNative.setSelection(inputModel.mValue.length());
            }
        }
        mNative.setTextColor(inputModel.mTextColor);
        // inputModel.mFontSize is already in pixels.
        mNative.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputModel.mFontSize);

        mNative.setFocusableInTouchMode(true);

        mNative.setOnFocusChangeListener(
                (view, hasFocus) -> {
                    String text = "";
                    if (mNative.getText() == null) {
                        text = "";
                    } else {
                        text = mNative.getText().toString();
                    }
                    if (hasFocus) {
                        mNative.setSelection(text.length());
                    }
                    if (hasFocus) {
                        mNative.showSoftKeyboard();
                    } else {
                        mNative.hideSoftKeyboard();
                    }
                    EventData data = EventData.obtainData(mContext, this);
                    data.paramMap.put("text", text);
                    mNative.post(
                            () -> {
                                if (hasFocus) {
                                    // focus gained
                                    mContext.getEventManager().emitEvent(12, data);
                                } else {
                                    // focus lost
                                    mContext.getEventManager().emitEvent(15, data);
                                }
                            });
                });
        mNative.addTextChangedListener(mTextWatcher);
        mNative.setOnEditorActionListener(
                (view, id, event) -> {
                    // Consumes and ignores ids whose action bits are zero but that carry other
                    // bits. Plain IME_NULL, such as Enter from a hardware keyboard, and every real
                    // action fall through to the submit path.
                    if ((id & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_NULL) {
                        if (id != EditorInfo.IME_NULL) {
                            return true;
                        }
                    }
                    EventData data = EventData.obtainData(mContext, this);
                    String value = "";
                    if (view.getText() != null) {
                        value = view.getText().toString();
                    }
                    data.paramMap.put("text", value);
                    // Tracking data is added at once, before the posted submit event runs.
                    addDreTrackingDataForView(14, "submit", "submit");
                    mNative.post(
                            () -> {
                                emitSubmitEvent(data);
                            });
                    // Consuming Next and Previous keeps focus from moving. For Done and the other
                    // actions, returning false lets TextView's default handling run.
                    return id == EditorInfo.IME_ACTION_NEXT || id == EditorInfo.IME_ACTION_PREVIOUS;
                });
        if (inputModel.mTypeEnum == TypeEnum.NUMBER) {
            mNative.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Number fields get a digit keyboard with a Done action.
            mNative.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }

        mNative.setGravity(style.gravity);

        // The indent replaces the left padding while top, right and bottom are kept. The value is
        // set, not added, so repeated parses do not grow it.
        if (inputModel.mTextIndent > 0) {
            int paddingTop = mNative.getPaddingTop();
            int paddingRight = mNative.getPaddingRight();
            int paddingBottom = mNative.getPaddingBottom();
            mNative.setPadding(inputModel.mTextIndent, paddingTop, paddingRight, paddingBottom);
        }

        if (inputModel.mTypeFace != null) {
            TypeFaceUtils.setUpTypeface(mNative, inputModel.mTypeFace.intValue());
        }
    }

    @Override
    public void setNativeView(View view) {
        mNative = (DRENativeInputImp) view;
        // A null view is stored without any binding.
        if (mNative != null) {
            mNative.setVirtualView(this);
        }
    }

    @Override
    public void swapNativeView(DREViewBase virtualView) {
        // Swapping with itself does nothing.
        if (virtualView == this) {
            return;
        }
        super.swapNativeView(virtualView);
        DRENativeInputImp native1 = (DRENativeInputImp) getNativeView();
        // Strips the focus and editor listeners and the other node's watcher from the widget this
        // node now reports, so that node's callbacks stop firing; onParseValueFinished attaches
        // this node's own.
        if (native1 != null) {
            native1.setOnFocusChangeListener(null);
            native1.setOnEditorActionListener(null);
            native1.removeTextChangedListener(((DRENativeInput) virtualView).mTextWatcher);
        }
    }

    /**
     * Each node owns its own watcher, which lets swapNativeView remove another node's instance by
     * reference.
     */
    public TextWatcher mTextWatcher =
            new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    // s.toString() runs inside the posted task, so the event carries the text as
                    // it is at run time, which may include later edits.
                    mNative.post(
                            () -> {
                                EventData data = EventData.obtainData(mContext, DRENativeInput.this);
                                data.paramMap.put("text", s.toString());
                                mContext.getEventManager().emitEvent(13, data);
                            });
                }
            };

    private void emitSubmitEvent(EventData data) {
        mContext.getEventManager().emitEvent(14, data);
    }

    @Override
    public View getNativeView() {
        return mNative;
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
    }

    @Override
    public int getComBaseline() {
        // The baseline comes straight from the native widget.
        return mNative.getBaseline();
    }
}
