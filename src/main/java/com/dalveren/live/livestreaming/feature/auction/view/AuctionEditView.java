/*
 * A text field covered by an overlay that blocks input until tapped. Tapping enables editing,
 * focuses the field and shows the keyboard. Enter (key down) or the IME Done action turns editing
 * off, hides the keyboard and restores the overlay. setEditable notifies the EditStatusListener
 * only when the state actually changes. Input filters are appended to the field's existing ones
 * rather than replacing them.
 */
package com.dalveren.live.livestreaming.feature.auction.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.live.livestreaming.databinding.AuctionEditBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AuctionEditView extends LinearLayout {
  protected AuctionEditBinding binding;

  private EditStatusListener editListener;
  /**
   * Starts false, but init never calls setEditable, so the overlay and focus state come from the
   * layout until the first call.
   */
  private boolean editable;

  public AuctionEditView(Context context) {
    super(context);
    init();
  }

  public AuctionEditView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public AuctionEditView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    binding = AuctionEditBinding.inflate(LayoutInflater.from(getContext()), this, true);
    binding.editOverlay.setOnClickListener(this::onEditClick);
    binding.input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Hardware Enter arrives with a non-null event, and only its ACTION_DOWN ends editing.
        // Other events fall through to the actionId check; returning true consumes the action.
        if (event != null) {
          if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            setEditable(false);
            return true;
          }
        }

        if (actionId == EditorInfo.IME_ACTION_DONE) {
          setEditable(false);
          return true;
        }

        return false;
      }
    });
  }

  private void onEditClick(View view) {
    setEditable(true);
  }

  public String getContentString() {
    // String.valueOf turns a null Editable into "null", which is mapped to "". Text typed as
    // exactly "null" also comes back empty.
    String content = String.valueOf(binding.input.getText());
    return "null".equals(content) ? "" : content;
  }

  public String getHintString() {
    // Unlike getContentString, a null hint comes back as the string "null".
    return String.valueOf(binding.input.getHint());
  }

  public void setEditable(boolean editable) {
    // The listener runs before the field is updated, so isEditable() called inside it still
    // returns the old value.
    if (this.editable != editable && editListener != null) {
      editListener.onEditStatusChanged(editable);
    }
    this.editable = editable;
    binding.editOverlay.setVisibility(editable ? GONE : VISIBLE);
    // Without focusability the field cannot take touch focus while the overlay is showing.
    binding.input.setFocusable(editable);
    binding.input.setFocusableInTouchMode(editable);

    InputMethodManager inputManager = (InputMethodManager) binding.input.getContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE);

    if (editable) {
      // Focus is requested before showSoftInput because the keyboard attaches to the focused view.
      binding.input.requestFocus();
      inputManager.showSoftInput(binding.input, 0);
    } else {
      // The keyboard is hidden using the window token before focus is cleared.
      inputManager.hideSoftInputFromWindow(binding.input.getWindowToken(), 0);
      binding.input.clearFocus();
    }
  }

  public boolean isEditable() {
    return editable;
  }

  /**
   * Each call appends another LengthFilter. All filters apply, so the smallest limit set so far
   * holds.
   */
  public void setInputLimit(int limit) {
    InputFilter filter = new InputFilter.LengthFilter(limit) {
    };

    addFilter(filter);
  }

  public void addFilter(InputFilter filter) {
    InputFilter[] filters = binding.input.getFilters();
    if (filters == null) {
      filters = new InputFilter[] { filter };
    } else {
      List<InputFilter> arrayList = new ArrayList<>(Arrays.asList(filters));
      arrayList.add(filter);
      filters = arrayList.toArray(new InputFilter[arrayList.size()]);
    }
    binding.input.setFilters(filters);
  }

  public void setTextColor(int color) {
    binding.input.setTextColor(color);
  }

  public void setNumericInput() {
    // The input type asks for a signed decimal keyboard, but the key listener accepts only digits,
    // comma and period, so a minus sign cannot be entered.
    binding.input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
        | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    binding.input.setKeyListener(DigitsKeyListener.getInstance("0123456789,."));
  }

  public void setHintColor(int color) {
    binding.input.setHintTextColor(color);
  }

  public void setHintText(String inputHintText) {
    binding.input.setHint(inputHintText);
  }

  public void clearText() {
    binding.input.setText("");
  }

  public void setEditableListener(EditStatusListener listener) {
    editListener = listener;
  }

  public interface EditStatusListener {
    void onEditStatusChanged(boolean status);
  }
}
