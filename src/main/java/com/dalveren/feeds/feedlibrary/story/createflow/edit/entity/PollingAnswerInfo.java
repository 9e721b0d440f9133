package com.dalveren.feeds.feedlibrary.story.createflow.edit.entity;

/** One answer of a story's poll: whether the user chose it, and how many votes it has. */
public class PollingAnswerInfo {

    private boolean select;
    private int total;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
