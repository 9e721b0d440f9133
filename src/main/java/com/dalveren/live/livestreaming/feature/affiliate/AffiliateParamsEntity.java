/*
 * Carries a set of string parameters: the af_* and utm_* fields plus c, pid and is_retargeting.
 * They pass through plain setters and getters, and toJsonString serializes the whole object to
 * JSON through the shared GsonHolder parser. None of the methods depends on another, so the fields
 * can be set in any order before serializing.
 */
package com.dalveren.live.livestreaming.feature.affiliate;

import androidx.annotation.Keep;

import com.dalveren.sdk.util.GsonHolder;

@Keep
public class AffiliateParamsEntity {
    private String c;
    private String af_click_lookback;
    private String af_reengagement_window;
    private String af_viewthrough_lookback;
    private String is_retargeting;
    private String pid;
    private String af_siteid;
    private String af_sub_siteid;
    private String utm_campaign;
    private String utm_content;
    private String utm_medium;
    private String utm_source;
    private String utm_term;

    /**
     * Setters and getters only store and return references. None of them validates, trims or
     * defaults a value, so a field that is never set stays null.
     */
    public void setC(String c) {
        this.c = c;
    }

    public void setAf_click_lookback(String af_click_lookback) {
        this.af_click_lookback = af_click_lookback;
    }

    public void setAf_reengagement_window(String af_reengagement_window) {
        this.af_reengagement_window = af_reengagement_window;
    }

    public void setAf_viewthrough_lookback(String af_viewthrough_lookback) {
        this.af_viewthrough_lookback = af_viewthrough_lookback;
    }

    public void setIs_retargeting(String is_retargeting) {
        this.is_retargeting = is_retargeting;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setAf_sub_siteid(String af_sub_siteid) {
        this.af_sub_siteid = af_sub_siteid;
    }

    public void setUtm_campaign(String utm_campaign) {
        this.utm_campaign = utm_campaign;
    }

    public void setUtm_content(String utm_content) {
        this.utm_content = utm_content;
    }

    public void setUtm_medium(String utm_medium) {
        this.utm_medium = utm_medium;
    }

    public void setUtm_source(String utm_source) {
        this.utm_source = utm_source;
    }

    public void setUtm_term(String utm_term) {
        this.utm_term = utm_term;
    }

    public void setAf_siteid(String af_siteid) {
        this.af_siteid = af_siteid;
    }

    public String getAf_siteid() {
        return af_siteid;
    }

    public String getAf_click_lookback() {
        return af_click_lookback;
    }

    public String getAf_reengagement_window() {
        return af_reengagement_window;
    }

    public String getAf_sub_siteid() {
        return af_sub_siteid;
    }

    public String getAf_viewthrough_lookback() {
        return af_viewthrough_lookback;
    }

    public String getC() {
        return c;
    }

    public String getIs_retargeting() {
        return is_retargeting;
    }

    public String getPid() {
        return pid;
    }

    public String getUtm_campaign() {
        return utm_campaign;
    }

    public String getUtm_content() {
        return utm_content;
    }

    public String getUtm_medium() {
        return utm_medium;
    }

    public String getUtm_source() {
        return utm_source;
    }

    public String getUtm_term() {
        return utm_term;
    }

    /**
     * Builds the JSON from the current field values on every call; nothing is cached between
     * calls.
     */
    public String toJsonString() {
        return GsonHolder.JsonParser.toJson(this);
    }
}
