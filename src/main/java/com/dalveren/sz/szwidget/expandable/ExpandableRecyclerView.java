/*
 * A RecyclerView that always lays out its items with a vertical LinearLayoutManager and keeps a
 * typed reference to its ExpandableAdapter.
 */
package com.dalveren.sz.szwidget.expandable;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ExpandableRecyclerView extends RecyclerView {

    public ExpandableRecyclerView(Context context) {
        super(context);
        initLayoutManager();
    }

    public ExpandableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutManager();
    }

    public ExpandableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayoutManager();
    }

    /**
     * Every constructor calls this, so the manager is set whether the view is created from code or
     * inflated from XML.
     */
    private void initLayoutManager() {
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private ExpandableAdapter adapter;

    public ExpandableAdapter getExpandableAdapter() {
        return adapter;
    }

    /**
     * Keeps the typed reference in step with the attached adapter; getExpandableAdapter returns
     * null until this is called.
     */
    public void setExpandableAdapter(ExpandableAdapter expandableAdapter) {
        adapter = expandableAdapter;
        setAdapter(adapter);
    }

}
