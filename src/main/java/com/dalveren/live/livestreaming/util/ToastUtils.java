/*
 * Shows toasts from any thread by posting coded messages to a Handler on the main looper. Each
 * public show method stores the application context in a shared static field and cancels every
 * pending toast message. It then posts a new message with a 50 ms delay, so a burst of calls
 * inside that window ends with only the last request shown. The message code selects the text
 * source and layout. Codes 1 and 3 show plain strings, 2 and 4 resolve string resources, 6
 * positions a plain toast, 7 builds a centered custom text view, and 8 builds a top card with an
 * icon. No public method here posts codes 1 through 2 or 5 in every case.
 */
package com.dalveren.live.livestreaming.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.sdk.bean.BaseBean;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.dalveren.tw.dfpluginshopee7.R;

/**
 * 显示Toast
 */
@SuppressLint({"StaticFieldLeak", "ShowToast"})
public final class ToastUtils {
    // Overwritten by every show call and read only when the message is handled, so the context of
    // the most recent caller is the one used.
    public static Context appContext;
    // Bound to the main looper at class load, so toasts are created on the UI thread whatever
    // thread calls a show method.
    public static ToastHandler handler = new ToastHandler();

    public static final class ToastHandler extends Handler {
        public ToastHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    // A payload that is not a String, an empty string, or a missing context drops
                    // the message without showing anything.
                    if (msg.obj instanceof String) {
                        Context context = ToastUtils.appContext;
                        String str = (String) msg.obj;
                        if (context != null && !TextUtils.isEmpty(str)) {
                            ToastFactory.makeText(context.getApplicationContext(), str, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }

                case 2: {
                    // arg1 carries the string resource id. A lookup failure becomes empty text,
                    // which the following check then skips.
                    int id = msg.arg1;
                    Context context = appContext;
                    if (context != null) {
                        String text;
                        try {
                            text = ResourceUtils.getString(id);
                        } catch (Throwable e) {
                            text = "";
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(text)) {
                            ToastFactory.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }

                case 3: {
                    if (msg.obj instanceof String) {
                        Context context = ToastUtils.appContext;
                        String str = (String) msg.obj;
                        if (context != null && !TextUtils.isEmpty(str)) {
                            ToastFactory.makeText(context.getApplicationContext(), str, Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                }

                case 4: {
                    int id = msg.arg1;
                    Context context = appContext;
                    if (context != null) {
                        String text;
                        try {
                            text = ResourceUtils.getString(id);
                        } catch (Throwable e) {
                            text = "";
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(text)) {
                            ToastFactory.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                }

                case 5: {
                    if (msg.obj instanceof String) {
                        Context context = ToastUtils.appContext;
                        String str = (String) msg.obj;
                        if (context != null && !TextUtils.isEmpty(str)) {
                            // nothing is shown for this message
                        }
                    }
                    break;
                }

                case 6: {
                    ToastMsgData msgData = null;
                    if (msg.obj instanceof ToastMsgData) {
                        msgData = (ToastMsgData) msg.obj;
                    }
                    if (null != msgData) {
                        Context context = ToastUtils.appContext;
                        String text = msgData.text;
                        // Code 6 from showBottomToast always has lengthLong true, so it resolves
                        // to LENGTH_LONG, then Gravity.BOTTOM with x 0 and the caller's yOffset.
                        int duration = msgData.lengthLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
                        int gravity = msgData.gravity;
                        int xOffset = msgData.xOffset;
                        int yOffset = msgData.yOffset;
                        if (context != null && !TextUtils.isEmpty(text)) {
                            Toast toast = ToastFactory.makeText(context.getApplicationContext(), text, duration);
                            toast.setDuration(duration);
                            toast.setGravity(gravity, xOffset, yOffset);
                            toast.show();
                        }
                    }
                    break;
                }

                case 7: {
                    ToastMsgData msgData = null;
                    if (msg.obj instanceof ToastMsgData) {
                        msgData = (ToastMsgData) msg.obj;
                    }
                    if (null != msgData) {
                        Context context = ToastUtils.appContext;
                        String text = msgData.text;
                        boolean lengthLong = msgData.lengthLong;
                        int gravity = msgData.gravity;
                        int xOffset = msgData.xOffset;
                        int yOffset = msgData.yOffset;
                        try {
                            // Any exception while building, including a missing context, abandons
                            // this toast without retrying.
                            Toast toast = ToastFactory.makeText(context.getApplicationContext(), text, lengthLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                            RobotoTextView textView = new RobotoTextView(context, null);
                            textView.setGravity(Gravity.CENTER);
                            // The same androidx.lifecycle.g0.l(context, 12) value pads all four
                            // sides, around white 14dp text centered in the view.
                            textView.setPadding(androidx.lifecycle.g0.l(context, 12), androidx.lifecycle.g0.l(context, 12),
                                    androidx.lifecycle.g0.l(context, 12), androidx.lifecycle.g0.l(context, 12));
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            textView.setTextColor(Color.WHITE);
                            textView.setText(text);
                            textView.setBackground(ResourceUtils.getDrawable(R.drawable.live_streaming_sticker_custom_toast_ui));
                            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                            // The custom view replaces the view makeText produced, which is why
                            // the text is set again on textView above.
                            toast.setView(textView);
                            toast.setGravity(gravity, xOffset, yOffset);
                            toast.show();
                        } catch (Throwable throwable) {
                            // failures while building the toast are ignored
                        }
                    }
                    break;
                }

                case 8: {
                    ToastMsgData msgData = null;
                    if (msg.obj instanceof ToastMsgData) {
                        msgData = (ToastMsgData) msg.obj;
                    }
                    if (null != msgData) {
                        Context context = ToastUtils.appContext;
                        String text = msgData.text;
                        boolean lengthLong = msgData.lengthLong;
                        int gravity = msgData.gravity;
                        int xOffset = msgData.xOffset;
                        int yOffset = msgData.yOffset;
                        try {
                            Toast toast = ToastFactory.makeText(context.getApplicationContext(), text, lengthLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                            // parent
                            FrameLayout frameLayout = new FrameLayout(context);
                            // The outer frame insets its content 70dp on each side. showTopToast
                            // pairs it with TOP | FILL_HORIZONTAL gravity, so the card spans the
                            // width minus those insets.
                            frameLayout.setPadding((int) DimenUtils.dpToPx(70), 0, (int) DimenUtils.dpToPx(70), 0);
                            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                            // A vertical column at least 54dp tall with 12dp top padding, holding
                            // a 36dp icon above the text, both on the toast background drawable.
                            LinearLayout linearLayout = new LinearLayout(context);
                            ViewGroup.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            linearLayout.setMinimumHeight((int) DimenUtils.dpToPx(54));
                            linearLayout.setLayoutParams(linearLayoutParams);
                            linearLayout.setPadding(0, (int) DimenUtils.dpToPx(12), 0, 0);
                            linearLayout.setOrientation(LinearLayout.VERTICAL);
                            linearLayout.setBackground(ResourceUtils.getDrawable(R.drawable.live_streaming_sp_design_common_bg_toast));

                            ImageView imageView = new ImageView(context);
                            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams((int) DimenUtils.dpToPx(36), (int) DimenUtils.dpToPx(36));
                            imageParams.gravity = Gravity.CENTER_HORIZONTAL;
                            imageParams.setMargins(0, (int) DimenUtils.dpToPx(8), 0, 0);
                            imageView.setLayoutParams(imageParams);
                            imageView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.live_streaming_toast_success_icon));

                            RobotoTextView textView = new RobotoTextView(context, null);
                            textView.setGravity(Gravity.CENTER_HORIZONTAL);
                            textView.setLineHeight((int) DimenUtils.spToPx(14));
                            textView.setPadding(androidx.lifecycle.g0.l(context, 12), 0, androidx.lifecycle.g0.l(context, 12), 0);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                            textView.setTextColor(Color.WHITE);
                            textView.setText(text);
                            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // 8dp above the text separates it from the icon, and 20dp below closes
                            // the card.
                            textParams.setMargins(0, (int) DimenUtils.dpToPx(8), 0, (int) DimenUtils.dpToPx(20));
                            textView.setLayoutParams(textParams);

                            linearLayout.addView(imageView);
                            linearLayout.addView(textView);
                            frameLayout.addView(linearLayout);

                            toast.setView(frameLayout);
                            toast.setGravity(gravity, xOffset, yOffset);
                            toast.show();
                        } catch (Throwable throwable) {
                            // failures while building the toast are ignored
                        }
                    }
                    break;
                }

                default: {
                    break;
                }
            }
        }
    }

    // Payload for codes 6 to 8. It carries the text, duration choice, gravity and offsets that the
    // handler applies with setGravity.
    public static class ToastMsgData extends BaseBean {
        public boolean lengthLong;
        public int gravity;
        public int xOffset;
        public int yOffset;
        public String text;

        public ToastMsgData(String text, boolean lengthLong, int gravity, int xOffset, int yOffset) {
            super();
            this.text = text;
            this.lengthLong = lengthLong;
            this.gravity = gravity;
            this.xOffset = xOffset;
            this.yOffset = yOffset;
        }
    }

    // Clears codes 1 to 8, so a newer request replaces any toast still waiting in the 50 ms delay;
    // toasts already shown are not affected.
    public static void cancelPending() {
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
        handler.removeMessages(5);
        handler.removeMessages(6);
        handler.removeMessages(7);
        handler.removeMessages(8);
    }

    public static void showShortToast(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        appContext = context.getApplicationContext();
        cancelPending();
        Message msg = Message.obtain(handler, 1, message);
        // The delay leaves a short window in which a later call's cancelPending can remove this
        // message before it is shown.
        handler.sendMessageDelayed(msg, 50L);
    }

    public static void showLongToast(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        appContext = context.getApplicationContext();
        cancelPending();
        Message msg = Message.obtain(handler, 3, message);
        handler.sendMessageDelayed(msg, 50L);
    }

    // type is passed as both arg1 and arg2, and the handler reads only arg1 as a resource id.
    // Unlike the string variants, there is no empty check here, because the text is resolved later
    // on the main thread.
    public static void showLongToast(Context context, int type) {
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext();
        cancelPending();
        Message msg = Message.obtain(handler, 4, type, type);
        handler.sendMessageDelayed(msg, 50L);
    }

    public static void showBottomToast(Context context, String message, int yOffset) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        appContext = context.getApplicationContext();
        cancelPending();
        // Always long, bottom-aligned, horizontally unshifted, and lifted by the caller's yOffset,
        // handled as code 6.
        ToastMsgData msgData = new ToastMsgData(message, true, Gravity.BOTTOM, 0, yOffset);
        Message msg = Message.obtain(handler, 6, msgData);
        handler.sendMessageDelayed(msg, 50L);
    }

    public static void showTopToast(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        appContext = context.getApplicationContext();
        cancelPending();
        // Always short, handled as code 8, which builds the icon card with no offsets.
        ToastMsgData msgData = new ToastMsgData(message, false, Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        Message msg = Message.obtain(handler, 8, msgData);
        handler.sendMessageDelayed(msg, 50L);
    }

    public static void showCenterToast(Context context, String message, boolean lengthLong) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        appContext = context.getApplicationContext();
        cancelPending();
        // Handled as code 7, the custom text view centered on screen with the caller's duration
        // choice.
        ToastMsgData msgData = new ToastMsgData(message, lengthLong, Gravity.CENTER, 0, 0);
        Message msg = Message.obtain(handler, 7, msgData);
        handler.sendMessageDelayed(msg, 50L);
    }
}
