package com.dalveren.live.livestreaming.common.view.input;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.tw.dfpluginshopee7.R;

/** The comment input of the live room, at the bottom of the screen: the text typed is sent on "send". */
public class CommentInputDialog extends Dialog {

    public interface Listener {
        void onSend(String text);
    }

    /** The input row; fromAnchor when the host is typing. */
    public static final class InputPanel {
        public boolean fromAnchor;
        public EditText editText;
    }

    public final InputPanel inputPanel = new InputPanel();
    public Listener listener;

    public CommentInputDialog(Context context) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        EditText edit = new EditText(context);
        edit.setHint(R.string.live_streaming_comment_input_hint);
        edit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        edit.setSingleLine(true);
        TextView send = new TextView(context);
        send.setText(R.string.live_streaming_comment_send);
        send.setOnClickListener(v -> send());
        edit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send();
                return true;
            }
            return false;
        });
        row.addView(edit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(send);
        inputPanel.editText = edit;
        setContentView(row);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void send() {
        String text = inputPanel.editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        inputPanel.editText.setText("");
        dismiss();
        if (listener != null) {
            listener.onSend(text);
        }
    }
}
