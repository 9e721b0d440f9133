/*
 * Serializable order id, comment id and new-review flag carried with a selection.
 */
package com.dalveren.feeds.feedlibrary.mediaselect.data;

import java.io.Serializable;

public class RnTrackingData implements Serializable {
    public boolean is_new_review;
    public long orderid;
    public long cmtid;
}
