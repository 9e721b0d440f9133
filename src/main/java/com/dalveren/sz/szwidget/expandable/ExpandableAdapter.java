package com.dalveren.sz.szwidget.expandable;

import androidx.recyclerview.widget.RecyclerView;

/** The adapter an ExpandableRecyclerView shows: its rows are the expandable list's groups and their items. */
public abstract class ExpandableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
