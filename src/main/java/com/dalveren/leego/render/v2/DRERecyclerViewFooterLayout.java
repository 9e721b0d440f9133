/*
 * A footer view for a list that inflates the loading_footer layout into itself and shows a loading
 * message. When a cell is bound, cellInited takes the text from the cell's "loadingText" param, or
 * uses "Loading..." when that param is absent.
 */
package com.dalveren.leego.render.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalveren.leego.renderv2.structure.BaseCell;
import com.dalveren.leego.renderv2.structure.view.ITangramViewLifeCycle;
import com.dalveren.leego.sdk.R;

public class DRERecyclerViewFooterLayout extends FrameLayout implements ITangramViewLifeCycle {
    public static final String TYPE = "DRELoadingFooter";
    public static final String PARAM_LOADING_TEXT = "loadingText";

    public DRERecyclerViewFooterLayout(Context context) {
        super(context);
        init();
    }

    public DRERecyclerViewFooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DRERecyclerViewFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DRERecyclerViewFooterLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Each constructor calls init, and the flag ensures the layout is inflated and
        // loadingTextView found only once per instance.
        if (!childInflated) {
            inflate(getContext(), R.layout.loading_footer, this);
            loadingTextView = findViewById(R.id.loading_text);
            childInflated = true;
        }
    }

    /**
     * This is set by init from R.id.loading_text; cellInited writes to it without a null check.
     */
    public TextView loadingTextView;
    private boolean childInflated;

    @Override
    public void cellInited(BaseCell cell) {
        String loadingText = "Loading...";
        // The default is replaced only when the param exists, so a present param always wins over
        // "Loading...", whatever its value.
        if (cell.hasParam(PARAM_LOADING_TEXT)) {
            loadingText = cell.optStringParam(PARAM_LOADING_TEXT);
        }
        loadingTextView.setText(loadingText);
    }

    @Override
    public void postBindView(BaseCell cell) {

    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
