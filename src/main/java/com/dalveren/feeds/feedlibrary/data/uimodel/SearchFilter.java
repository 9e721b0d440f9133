package com.dalveren.feeds.feedlibrary.data.uimodel;

import java.util.HashSet;

/**
 * A search's sort, labels and paging: offset is where the page asked for starts, isLastPage whether
 * the server holds nothing after the last page answered.
 */
public class SearchFilter {
    /** 1: relevance, 2: latest, 3: price (in sortOrder), 4: top sales. */
    public int sortType = 1;
    /** With sort by price: 1 descending, else ascending. */
    public int sortOrder;
    /** The shop labels that results must carry ("mall", "preferred", "24H"). */
    public HashSet<String> labels = new HashSet<>();
    public int offset;
    public boolean isLastPage;
}
