/*
 * Builds a search bar with 16dp side padding: an input with a rounded, faintly white background
 * and a search hint, a delete icon, and a search button. Click, editor-action and text-change
 * handling sit in separate listener objects built with this layout. The SearchListener that
 * callers set is kept in the public listener field, which stays null until setSearchListener is
 * called.
 */
package com.dalveren.live.livestreaming.feature.moderator.dialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.live.livestreaming.anchor.AnchorClickListener;
import com.dalveren.live.livestreaming.databinding.LiveStreamingLayoutSearchTitleBinding;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.util.ActivityUtils;
import com.dalveren.live.livestreaming.util.CornerBackgroundFactory;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.tw.dfpluginshopee7.R;

public class SearchTitleLayout extends ConstraintLayout {

    public SearchListener listener;

    public LiveStreamingLayoutSearchTitleBinding binding;

    public interface SearchListener {
        void onSearch(String content);

        void onBackClick();
    }

    public SearchTitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        int dp16 = (int) DimenUtils.dpToPx(16);
        // The 16dp side padding insets every inflated child from both edges.
        setPadding(dp16, 0, dp16, 0);
        View content = LayoutInflater.from(getContext()).inflate(R.layout.live_streaming_layout_search_title, this);
        binding = LiveStreamingLayoutSearchTitleBinding.bind(content);
        // The corner radius of 4dp is converted to pixels, and the fill is the white_10 colour.
        binding.etSearch.setBackground(CornerBackgroundFactory.createRoundRectDrawable(DimenUtils.dpToPx(4), ResourceUtils.getColor(R.color.white_10)));
        binding.etSearch.setHint(ResourceUtils.getString(R.string.live_streaming_search_button));
        binding.ivDelete.setOnClickListener(new SearchDeleteClickListener(this));
        binding.btnSearch.setOnClickListener(new AnchorClickListener(this, 2));
        binding.etSearch.setOnEditorActionListener(new SearchEditorActionListener(this));

        binding.etSearch.addTextChangedListener(new SearchTextWatcher(this));
        binding.etSearch.setOnClickListener(new com.dalveren.live.livestreaming.anchor.coin.CoinClickListener(this, 3));
    }

    public EditText getEditText() {
        return binding.etSearch;
    }

    public void setSearchListener(SearchListener listener) {
        this.listener = listener;
    }

    public final void clearSearchFocus() {
        // Focus is cleared before the keyboard is hidden through ActivityUtils, so the field loses
        // its cursor as well as the on-screen keyboard.
        binding.etSearch.clearFocus();
        ActivityUtils.hideKeyboard(getContext(), binding.etSearch);
    }

}
