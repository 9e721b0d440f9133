package com.dalveren.feeds.feedlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.tw.dfpluginshopee8.R;

/** The search screens' bar: the keywords' box and its search button; a search goes to the listener. */
public class SearchBarView extends LinearLayout {

    /** Hears the keywords searched. */
    public interface OnSearchListener {
        void onSearch(String keywords);
    }

    private EditText keywordsView;
    private OnSearchListener searchListener;

    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        keywordsView = findViewById(R.id.et_search);
        keywordsView.setOnEditorActionListener((TextView view, int action, KeyEvent event) -> {
            if (action != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            search();
            return true;
        });
        findViewById(R.id.tv_search).setOnClickListener(clicked -> search());
    }

    public void setOnSearchListener(OnSearchListener listener) {
        searchListener = listener;
    }

    public void setKeywords(String keywords) {
        keywordsView.setText(keywords);
    }

    /** The keywords in the box, without surrounding spaces. */
    public String getCurKeywords() {
        return keywordsView.getText().toString().trim();
    }

    private void search() {
        if (searchListener != null) {
            searchListener.onSearch(getCurKeywords());
        }
    }
}
