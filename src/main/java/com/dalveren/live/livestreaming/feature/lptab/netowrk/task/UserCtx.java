/*
 * Gathers context about the user's stream viewing: the entry stream and lists of previous and
 * recommended streams, all as UserCtxRcmdStreamingItem records, plus a list of raw stream ids, a
 * first-request flag and several strings. Each field is a plain getter and setter pair with no
 * checks. Unlike SourceCtx, every reference field here starts null and its setter stores null as
 * given. Lists are kept by reference, so changing a list after setting it also changes what this
 * object holds.
 */
package com.dalveren.live.livestreaming.feature.lptab.netowrk.task;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

@Keep
public final class UserCtx extends BaseBean implements Serializable {
    private UserCtxRcmdStreamingItem entrance_stream;
    /**
     * Holds ids as boxed Long values rather than records, so individual elements can be null.
     */
    private List<Long> filter_streaming_list;
    private boolean first_rcmd_request;
    private String from_source;
    /**
     * The annotation repeats the field's own name, so the Gson JSON key is unchanged today. If the
     * Java field is renamed, the key still stays previous_streaming_list.
     */
    @SerializedName("previous_streaming_list")
    private List<UserCtxRcmdStreamingItem> previous_streaming_list;
    private String query;
    private String query_type;
    /**
     * Pins the Gson key to rcmd_streaming_list in the same way, so renaming the field keeps the
     * wire name.
     */
    @SerializedName("rcmd_streaming_list")
    private List<UserCtxRcmdStreamingItem> rcmd_streaming_list;
    private String video_rec_info;

    public final UserCtxRcmdStreamingItem getEntrance_stream() {
        return this.entrance_stream;
    }

    /**
     * Returns the stored list itself, so a caller that edits it edits this object's state.
     */
    public final List<Long> getFilter_streaming_list() {
        return this.filter_streaming_list;
    }

    public final boolean getFirst_rcmd_request() {
        return this.first_rcmd_request;
    }

    public final String getFrom_source() {
        return this.from_source;
    }

    public final List<UserCtxRcmdStreamingItem> getPrevious_streaming_list() {
        return this.previous_streaming_list;
    }

    public final String getQuery() {
        return this.query;
    }

    public final String getQuery_type() {
        return this.query_type;
    }

    public final List<UserCtxRcmdStreamingItem> getRcmd_streaming_list() {
        return this.rcmd_streaming_list;
    }

    public final String getVideo_rec_info() {
        return this.video_rec_info;
    }

    public final void setEntrance_stream(UserCtxRcmdStreamingItem entrance_stream) {
        this.entrance_stream = entrance_stream;
    }

    public final void setFilter_streaming_list(List<Long> filter_streaming_list) {
        this.filter_streaming_list = filter_streaming_list;
    }

    public final void setFirst_rcmd_request(boolean first_rcmd_request) {
        this.first_rcmd_request = first_rcmd_request;
    }

    public final void setFrom_source(String from_source) {
        this.from_source = from_source;
    }

    public final void setPrevious_streaming_list(List<UserCtxRcmdStreamingItem> previous_streaming_list) {
        this.previous_streaming_list = previous_streaming_list;
    }

    public final void setQuery(String query) {
        this.query = query;
    }

    public final void setQuery_type(String query_type) {
        this.query_type = query_type;
    }

    public final void setRcmd_streaming_list(List<UserCtxRcmdStreamingItem> rcmd_streaming_list) {
        this.rcmd_streaming_list = rcmd_streaming_list;
    }

    public final void setVideo_rec_info(String video_rec_info) {
        this.video_rec_info = video_rec_info;
    }
}
