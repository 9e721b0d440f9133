/*
 * Describes one stream entry: counters for likes, comments, shares, follows and add-to-cart
 * actions, the concurrent count, enter and exit timestamps, watch duration, streamer and stream
 * ids, a list of item ids and two string tags. UserCtx holds these as its entrance stream and in
 * its previous and recommended lists. Every accessor is a plain read or write, except the two
 * String setters, which pass their value to Preconditions.checkNotNullParameter first.
 */
package com.dalveren.live.livestreaming.feature.lptab.netowrk.task;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;
import com.dalveren.sz.endpoint.Preconditions;

import java.io.Serializable;
import java.util.List;

@Keep
public final class UserCtxRcmdStreamingItem extends BaseBean implements Serializable {
    /**
     * The counters are ints and ccu is a long. None of them is range-checked, so a negative value
     * is stored as given.
     */
    private int atc_cnt;
    private long ccu;
    private int comment_cnt;
    /**
     * The two timestamps and watch_duration are separate longs. Nothing here derives the duration
     * from exit minus enter, or checks that exit comes after enter, so callers must keep the three
     * consistent.
     */
    private long enter_streaming_timestamp;
    private long exit_streaming_timestamp;
    private int follow_cnt;
    /**
     * context_id and from_source start as empty strings, while item_id_list starts null. Read code
     * must treat the two kinds of default differently.
     */
    private String context_id = "";
    private String from_source = "";
    /**
     * Stored and returned by reference with no copy, so later edits to the list are visible
     * through this object.
     */
    private List<Long> item_id_list;
    private int like_cnt;
    /**
     * A plain int with no bounds. Its meaning is fixed only by whoever writes it.
     */
    private int location;
    private int share_cnt;
    private long streamer_id;
    private long streaming_id;
    private long watch_duration;

    public final int getAtc_cnt() {
        return this.atc_cnt;
    }

    public final long getCcu() {
        return this.ccu;
    }

    public final int getComment_cnt() {
        return this.comment_cnt;
    }

    public final String getContext_id() {
        return this.context_id;
    }

    public final long getEnter_streaming_timestamp() {
        return this.enter_streaming_timestamp;
    }

    public final long getExit_streaming_timestamp() {
        return this.exit_streaming_timestamp;
    }

    public final int getFollow_cnt() {
        return this.follow_cnt;
    }

    public final String getFrom_source() {
        return this.from_source;
    }

    public final List<Long> getItem_id_list() {
        return this.item_id_list;
    }

    public final int getLike_cnt() {
        return this.like_cnt;
    }

    public final int getLocation() {
        return this.location;
    }

    public final int getShare_cnt() {
        return this.share_cnt;
    }

    public final long getStreamer_id() {
        return this.streamer_id;
    }

    public final long getStreaming_id() {
        return this.streaming_id;
    }

    public final long getWatch_duration() {
        return this.watch_duration;
    }

    public final void setAtc_cnt(int atc_cnt) {
        this.atc_cnt = atc_cnt;
    }

    public final void setCcu(long ccu) {
        this.ccu = ccu;
    }

    public final void setComment_cnt(int comment_cnt) {
        this.comment_cnt = comment_cnt;
    }

    public final void setContext_id(String context_id) {
        Preconditions.checkNotNullParameter(context_id, "<set-?>");
        this.context_id = context_id;
    }

    public final void setEnter_streaming_timestamp(long enter_streaming_timestamp) {
        this.enter_streaming_timestamp = enter_streaming_timestamp;
    }

    public final void setExit_streaming_timestamp(long exit_streaming_timestamp) {
        this.exit_streaming_timestamp = exit_streaming_timestamp;
    }

    public final void setFollow_cnt(int follow_cnt) {
        this.follow_cnt = follow_cnt;
    }

    public final void setFrom_source(String from_source) {
        Preconditions.checkNotNullParameter(from_source, "<set-?>");
        this.from_source = from_source;
    }

    public final void setItem_id_list(List<Long> item_id_list) {
        this.item_id_list = item_id_list;
    }

    public final void setLike_cnt(int like_cnt) {
        this.like_cnt = like_cnt;
    }

    public final void setLocation(int location) {
        this.location = location;
    }

    public final void setShare_cnt(int share_cnt) {
        this.share_cnt = share_cnt;
    }

    public final void setStreamer_id(long streamer_id) {
        this.streamer_id = streamer_id;
    }

    public final void setStreaming_id(long streaming_id) {
        this.streaming_id = streaming_id;
    }

    public final void setWatch_duration(long watch_duration) {
        this.watch_duration = watch_duration;
    }
}
