package com.dalveren.shpssdk.data;

/** A named entry with an enabled state; sorts by name. */
public class SortableItem implements Comparable<SortableItem> {
    private String key;
    private boolean enabled;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int compareTo(SortableItem other) {
        String a = key == null ? "" : key;
        String b = other.key == null ? "" : other.key;
        return a.compareTo(b);
    }
}
