/*
 * Shows a modal popup described by a PopupData and settles a promise from the user's choice. The
 * content view type picks the layout: 1 inflates a text field, 2 a passcode view, and any other
 * value shows plain content text. In the two input cases the contentView string is parsed with
 * Gson into the matching input model, an optional extra button is wired with reqId, and one value
 * provider is shared by the positive and negative listeners so both read the same source when a
 * button is pressed.
 */
package com.dalveren.app.container.dre.instantmodule.dialog;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.dalveren.app.commonbiz.baseui.ui.common.passcode.PasscodeView;
import com.dalveren.app.commonbiz.baseutils.react.protocol.ButtonData;
import com.dalveren.app.commonbiz.baseutils.react.protocol.NumericInputData;
import com.dalveren.app.commonbiz.baseutils.react.protocol.TextInputData;
import com.dalveren.app.infra.GsonProvider;
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext;
import com.dalveren.leego.js.core.instantmodule.PromiseResolver;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.react.sdk.bridge.protocol.PopupData;
import com.dalveren.react.sdk.bridge.protocol.PopupResponse;
import com.dalveren.tw.R;

public class InstantPopupDialog {
   public final InstantModuleContext context;

   public InstantPopupDialog(InstantModuleContext context) {
      this.context = context;
   }

   public void showPopup(
      @NonNull Activity activity, final long reqId, PopupData popup, PromiseResolver<PopupResponse> promise
   ) {
      // A finishing activity gets no dialog, and this method leaves the promise unsettled in that
      // case.
      if (activity.isFinishing()) {
         return;
      }

      // Title, button texts and auto-dismiss come straight from the popup for every content type.
      MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
      builder.title = popup.getTitle();
      builder.negativeText = popup.getCancelText();
      builder.positiveText = popup.getOkText();
      builder.autoDismiss = popup.isAutoDismiss();

      switch(popup.getContentViewType()) {
         case 1:
            TextInputData contentTextPopup = GsonProvider.get().fromJson(popup.getContentView(), TextInputData.class);
            RelativeLayout rootTextView = (RelativeLayout)activity.getLayoutInflater().inflate(R.layout.password_dialog_layout, null);
            EditText editText = (EditText)rootTextView.findViewById(R.id.edit_text);
            editText.setHint(contentTextPopup.getPlaceholder());
            if (contentTextPopup.isPassword()) {
               // 129 is the platform InputType text class (1) combined with the password variation
               // (128), so typed characters are masked.
               editText.setInputType(129);
            }

            Button btnPopupText = (Button)rootTextView.findViewById(R.id.button);
            if (contentTextPopup.getButton() == null) {
               // 8 is View.GONE, so without button data the extra button takes no layout space.
               btnPopupText.setVisibility(8);
            } else {
               ButtonData btnDataText = contentTextPopup.getButton();
               btnPopupText.setText(btnDataText.getTitle());
               btnPopupText.setTextColor(btnDataText.getColor());
               btnPopupText.setTextSize(btnDataText.getFontSize());
               // The listener receives reqId and the button data, so presses of this extra button
               // carry the request id; the OK and cancel callbacks are built without it.
               btnPopupText.setOnClickListener(new TextPopupButtonClickListener(this, reqId, btnDataText));
            }

            builder.customView(rootTextView, false);
            EditTextValueProvider provider = new EditTextValueProvider(editText);
            builder.onPositiveCallback = new PopupPositiveListener(this, provider, promise);
            builder.onNegativeCallback = new PopupNegativeListener(this, provider, promise);
            builder.show();
            break;
         case 2:
            NumericInputData contentNumPopup = GsonProvider.get().fromJson(popup.getContentView(), NumericInputData.class);
            RelativeLayout rootNumView = (RelativeLayout)activity.getLayoutInflater().inflate(R.layout.passcode_dialog_layout, null);
            final PasscodeView passcodeView = (PasscodeView)rootNumView.findViewById(R.id.edit_text);
            // The passcode view is sized from getNumberOfDigits of the parsed model.
            passcodeView.setDigitCount(contentNumPopup.getNumberOfDigits());
            Button btnPopupNum = (Button)rootNumView.findViewById(R.id.button);
            if (contentNumPopup.getButton() == null) {
               btnPopupNum.setVisibility(8);
            } else {
               ButtonData btnDataNum = contentNumPopup.getButton();
               btnPopupNum.setText(btnDataNum.getTitle());
               btnPopupNum.setTextColor(btnDataNum.getColor());
               btnPopupNum.setTextSize(btnDataNum.getFontSize());
               btnPopupNum.setOnClickListener(new PasscodePopupButtonClickListener(this, reqId, btnDataNum));
            }

            builder.customView(rootNumView, false);
            // Reads the passcode lazily, so the listeners see what was entered at the moment a
            // button is pressed, not when the dialog was built.
            InstantPopupDialog.ValueProvider passcodeProvider = new InstantPopupDialog.ValueProvider() {
               @Override
               public String getValue() {
                  return passcodeView.getPasscode();
               }
            };
            builder.onPositiveCallback = new PopupPositiveListener(this, passcodeProvider, promise);
            builder.onNegativeCallback = new PopupNegativeListener(this, passcodeProvider, promise);
            // show() must run before setDialog because the dialog instance the passcode view
            // receives is the one show returns.
            passcodeView.setDialog(builder.show());
            break;
         default:
            // Only this branch uses popup.getContent; the input branches ignore it and use
            // contentView instead.
            builder.content(popup.getContent());
            DeferredValue contentProvider = new DeferredValue();
            builder.onPositiveCallback = new PopupPositiveListener(this, contentProvider, promise);
            builder.onNegativeCallback = new PopupNegativeListener(this, contentProvider, promise);
            builder.show();
      }
   }

   public interface ValueProvider {
      String getValue();
   }
}
