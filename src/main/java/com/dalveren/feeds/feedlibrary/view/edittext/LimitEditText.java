package com.dalveren.feeds.feedlibrary.view.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.dalveren.tw.dfpluginshopee8.R;

/**
 * The caption editor of the post screens: it holds the caption's edit text (layout
 * feeds_layout_limit_edit_text, put in by initView) and the settings of its suggestion searches. In
 * edit mode 0 the screens search no suggestions.
 */
public class LimitEditText extends FrameLayout {

    /** The filter that the screens give the caption: it takes what is typed as it is. */
    public static class DefaultInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            return null;
        }
    }

    private CustomSearchEditText editText;
    private int searchType;
    private int mode;
    private int businessType;

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts the caption's edit text in. */
    public LimitEditText initView() {
        if (editText == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.feeds_layout_limit_edit_text, this, true);
            editText = findViewById(R.id.et_content);
        }
        return this;
    }

    public EditText getEditText() {
        return editText;
    }

    /** The kinds of suggestions that the caption searches for. */
    public LimitEditText setSearchType(int searchType) {
        this.searchType = searchType;
        return this;
    }

    public LimitEditText setTextColor(int color) {
        editText.setTextColor(color);
        return this;
    }

    public LimitEditText setTextHintColor(int color) {
        editText.setHintTextColor(color);
        return this;
    }

    public LimitEditText setTextHint(String hint) {
        editText.setHint(hint);
        return this;
    }

    public LimitEditText setInputFilter(InputFilter filter) {
        editText.setFilters(new InputFilter[] {filter});
        return this;
    }

    public LimitEditText setTextChangeListener(CustomSearchEditText.TextChangeListener listener) {
        editText.textChangeListener = listener;
        return this;
    }

    public LimitEditText setSearchListener(CustomSearchEditText.SearchTextListener listener) {
        editText.searchListener = listener;
        return this;
    }

    public LimitEditText setEditMode(int mode) {
        this.mode = mode;
        return this;
    }

    public int getMode() {
        return mode;
    }

    /** The business that the caption is written for. */
    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    /** Puts the hashtag in place of the one that the cursor ends, or at the cursor, with a space after it. */
    public void addHashTag(String name) {
        Editable text = editText.getText();
        int end = Math.max(editText.getSelectionEnd(), 0);
        String word = editText.currentWord();
        int start = word.startsWith("#") ? end - word.length() : end;
        text.replace(start, end, "#" + name + " ");
    }
}
