package com.dalveren.feeds.feedlibrary.view.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;

/**
 * The caption's edit text: it tells its listener of each change of the text, and its search
 * listener of the word that the cursor ends (such as "#sale" while a hashtag is typed).
 */
public class CustomSearchEditText extends AppCompatEditText {

    /** Hears the changes of the text. */
    public interface TextChangeListener {
        void onTextEnableChegned(int length, boolean isLimitVisible, boolean isLimitEnable);

        void onClearContent(int type);

        void onContentChanged(Editable text);

        void onDeleteClicked(boolean isDelete, String word);
    }

    /** Hears the word that the cursor ends, to search suggestions for it. */
    public interface SearchTextListener {
        void onTextSearch(String keyword);
    }

    TextChangeListener textChangeListener;
    SearchTextListener searchListener;
    /** The ids of the users picked from the mention suggestions, in the order picked. */
    private final ArrayList<Long> clickUserList = new ArrayList<>();

    public CustomSearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr == 0 ? android.R.attr.editTextStyle : defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textChangeListener != null) {
                    textChangeListener.onContentChanged(s);
                }
                if (searchListener != null) {
                    searchListener.onTextSearch(currentWord());
                }
            }
        });
    }

    /** The word that ends at the cursor: from the last space (or the start) before it. */
    public String currentWord() {
        Editable text = getText();
        int end = Math.max(getSelectionEnd(), 0);
        if (text == null || end > text.length()) {
            return "";
        }
        int start = end;
        while (start > 0 && !Character.isWhitespace(text.charAt(start - 1))) {
            start--;
        }
        return text.subSequence(start, end).toString();
    }

    public ArrayList<Long> getClickUserList() {
        return clickUserList;
    }
}
