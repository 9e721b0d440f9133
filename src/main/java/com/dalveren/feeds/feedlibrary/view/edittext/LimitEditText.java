package com.dalveren.feeds.feedlibrary.view.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.dalveren.feeds.feedlibrary.post.captionlink.LinkEditorText;
import com.dalveren.feeds.feedlibrary.post.captionlink.LinkUploadInfo;
import com.dalveren.tw.dfpluginshopee8.R;

import java.util.ArrayList;
import java.util.List;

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

    /** Acts on a character that the user typed at the position. */
    public interface ActionExecutor {
        void execute(LimitEditText editText, char typed, int position);
    }

    /** A typed '#' tells the hashtag click listener, a typed '@' the mention listener. */
    public static class DefaultActionExecutor implements ActionExecutor {
        @Override
        public void execute(LimitEditText editText, char typed, int position) {
            if (typed == '#' && editText.hashTagClickListener != null) {
                editText.hashTagClickListener.onHashTagClick(position);
            } else if (typed == '@' && editText.sendMentionListener != null) {
                editText.sendMentionListener.onSendMention();
            }
        }
    }

    /** Hears a hashtag begun at the position. */
    public interface HashTagClickListener {
        void onHashTagClick(int position);
    }

    /** Hears a mention begun. */
    public interface OnSendMentionListener {
        void onSendMention();
    }

    public HashTagClickListener hashTagClickListener;
    public OnSendMentionListener sendMentionListener;
    private ActionExecutor[] actionExecutors = {};
    /** The caption's edit text. */
    public CustomSearchEditText et;
    private int searchType;
    private int mode;
    private int businessType;

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts the caption's edit text in. */
    public LimitEditText initView() {
        if (et == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.feeds_layout_limit_edit_text, this, true);
            et = findViewById(R.id.et_content);
            et.addTextChangedListener(new android.text.TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (count == 1) {
                        for (ActionExecutor executor : actionExecutors) {
                            executor.execute(LimitEditText.this, s.charAt(start), start);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        return this;
    }

    public EditText getEditText() {
        return et;
    }

    /** Shows the caption given. */
    public void setContent(String content) {
        et.setText(content);
    }

    public void setActionExecutorList(ActionExecutor... executors) {
        actionExecutors = executors;
    }

    /** The kinds of suggestions that the caption searches for. */
    public LimitEditText setSearchType(int searchType) {
        this.searchType = searchType;
        return this;
    }

    public LimitEditText setTextColor(int color) {
        et.setTextColor(color);
        return this;
    }

    public LimitEditText setTextHintColor(int color) {
        et.setHintTextColor(color);
        return this;
    }

    public LimitEditText setTextHint(String hint) {
        et.setHint(hint);
        return this;
    }

    public LimitEditText setInputFilter(InputFilter filter) {
        et.setFilters(new InputFilter[] {filter});
        return this;
    }

    public LimitEditText setTextChangeListener(CustomSearchEditText.TextChangeListener listener) {
        et.textChangeListener = listener;
        return this;
    }

    public LimitEditText setSearchListener(CustomSearchEditText.SearchTextListener listener) {
        et.searchListener = listener;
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
        Editable text = et.getText();
        int end = Math.max(et.getSelectionEnd(), 0);
        String word = et.currentWord();
        int start = word.startsWith("#") ? end - word.length() : end;
        text.replace(start, end, "#" + name + " ");
    }

    /** The caption as typed. */
    public String getTextString() {
        return et.getText() == null ? "" : et.getText().toString();
    }

    /** The ids of the users that the caption mentions. */
    public ArrayList<Long> getUserIdList() {
        return new ArrayList<>(et.getClickUserList());
    }

    /** The names of the caption's hashtags (the words that start with #), without the #. */
    public List<String> getHashTagList() {
        List<String> tags = new ArrayList<>();
        for (String word : getTextString().split("\\s+")) {
            if (word.length() > 1 && word.startsWith("#")) {
                tags.add(word.substring(1));
            }
        }
        return tags;
    }

    /** The links that the caption holds, as the post uploads them. */
    public List<LinkUploadInfo> getLinkInfos() {
        List<LinkUploadInfo> infos = et instanceof LinkEditorText ? ((LinkEditorText) et).getUrlInfos() : null;
        return infos != null ? infos : new ArrayList<>();
    }
}
