/*
 * Runs a chat input bar. Tapping the input button opens the soft keyboard or hands the tap to the
 * InputListener, and the confirm area or the Enter key sends the trimmed text through
 * onMessageSend. observeKeyboard starts a KeyboardVisibilityWatcher 500 ms later. While the
 * keyboard is visible, the expand layout is shown and slid up by the keyboard height; when the
 * keyboard hides, the layout snaps back and is hidden. releaseKeyboardWatcher detaches and
 * releases that watcher, and acts only on one the delayed task has already created.
 */
package com.dalveren.livequiz.ui.view.keyboard;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.livequiz.R;
import com.dalveren.livequiz.task.DelayedTask;
import com.dalveren.livequiz.task.TaskRunner;
import com.dalveren.livequiz.util.InputStateChecker;

public class InputMotionLayout extends RelativeLayout {

    private RelativeLayout outsideLayout;
    private RelativeLayout inputButtonLayout;
    private RelativeLayout expandLayout;
    private EditText danmakuEdit;
    private View confirmArea;
    private TextView hintView;

    private InputListener inputListener;
    private InputMethodManager inputMethodManager;

    /**
     * Held so that a new slide can cancel one that is still running.
     */
    private ObjectAnimator translationAnimator;
    private KeyboardVisibilityWatcher keyboardWatcher;
    private KeyboardVisibilityListener keyboardListener;

    public void setListener(InputListener listener) {
        inputListener = listener;
    }

    public InputMotionLayout(Context context) {
        this(context, null);
    }

    public InputMotionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputMotionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.livesdk_shopee_layout_input_motion, this);
        outsideLayout = view.findViewById(R.id.rl_out_side);
        inputButtonLayout = view.findViewById(R.id.rl_input_btn);
        expandLayout = view.findViewById(R.id.rl_input_expand);
        danmakuEdit = view.findViewById(R.id.et_danmaku);
        confirmArea = view.findViewById(R.id.confirm_area);
        hintView = view.findViewById(R.id.tv_chat_here_hint);

        // Fetched once here and used by both showKeyboard and hideKeyboard.
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        confirmArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                String input = danmakuEdit.getText().toString().trim();

                // Without a listener the message goes nowhere, as when the input is empty.
                if (!TextUtils.isEmpty(input) && inputListener != null) {
                    inputListener.onMessageSend(input);
                }
                // The field is cleared and the keyboard hidden on every confirm tap, even when
                // nothing was sent.
                danmakuEdit.setText(null);
                hideKeyboard();

            }
        });

        inputButtonLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard opens directly when InputStateChecker.canInput() returns true or no
                // listener is set; otherwise only the listener is called and the keyboard stays
                // closed.
                if (InputStateChecker.canInput() || inputListener == null) {
                    showKeyboard();
                    return;
                }
                inputListener.onInputButtonClick();
            }
        });

        danmakuEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                // Reacts only to an Enter key-down event; actions with a null KeyEvent are
                // ignored. Unlike the confirm area, empty input, or any input with no listener,
                // clears the field but keeps the keyboard open.
                if (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                    String input = danmakuEdit.getText().toString().trim();

                    if (!TextUtils.isEmpty(input) && inputListener != null) {
                        inputListener.onMessageSend(input);
                        hideKeyboard();
                    }
                    danmakuEdit.setText(null);

                }
                // Returning false leaves the action unconsumed, so the EditText's default handling
                // still runs.
                return false;
            }
        });

    }


    public void observeKeyboard(final Activity activity) {

        TaskRunner.postDelayed(new DelayedTask() {
            @Override
            public void run() throws Exception {
                // The watcher and listener are built only after the delay, so until then
                // keyboardWatcher is null.
                keyboardWatcher = new KeyboardVisibilityWatcher(activity);
                keyboardListener = (visible, keyboardHeight) -> applyVisibility(visible, keyboardHeight);
                keyboardWatcher.start();
                keyboardWatcher.setListener(keyboardListener);
            }

            private void applyVisibility(boolean visible, int keyboardHeight) {
                if (visible) {
                    // The layout moves up by the keyboard height; with an 800 px keyboard the
                    // target translationY is -800.
                    animateTranslationY(expandLayout, -keyboardHeight);
                } else {
                    // Hiding jumps straight back to 0 without animation.
                    expandLayout.setTranslationY(0f);
                    expandLayout.setVisibility(GONE);
                }
            }
        }, 500);


    }

    public void releaseKeyboardWatcher() {
        if (keyboardWatcher != null) {
            // Clearing the listener first stops any further callbacks into this view.
            keyboardWatcher.setListener(null);
            keyboardWatcher.release();
        }
    }


    public void setText(String text) {
        // The same text serves as both the field's hint and the hint label's text.
        danmakuEdit.setHint(text);
        hintView.setText(text);
    }

    private void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(danmakuEdit.getWindowToken(), 0);
    }

    private void showKeyboard() {
        // Focus goes to the field first so the input method attaches to it.
        danmakuEdit.requestFocus();
        inputMethodManager.showSoftInput(danmakuEdit, InputMethodManager.SHOW_FORCED);
    }

    private void animateTranslationY(View view, int newTY) {

        if (translationAnimator != null && translationAnimator.isRunning()) {
            translationAnimator.cancel();
        }
        view.setVisibility(VISIBLE);
        // The start value is the layout's current offset, so a slide that cancels another
        // continues from where that one stopped instead of jumping. Both callers pass
        // expandLayout.
        translationAnimator = ObjectAnimator.ofFloat(view, "translationY", expandLayout.getTranslationY(), newTY);
        translationAnimator.setDuration(150);
        translationAnimator.start();

    }


    /**
     * onInputButtonClick is called for input button taps that don't open the keyboard;
     * onMessageSend receives only non-empty trimmed text.
     */
    public interface InputListener {
        void onInputButtonClick();

        void onMessageSend(String contentForSend);
    }
}
