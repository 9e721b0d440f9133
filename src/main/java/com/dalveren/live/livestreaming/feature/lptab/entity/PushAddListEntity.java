/*
 * Kept bean holding a cdn_id string, a numeric domain_id and a push_url string, read through
 * getters; domain_id and push_url also have setters.
 */
package com.dalveren.live.livestreaming.feature.lptab.entity;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

@Keep
public class PushAddListEntity extends BaseBean {
	private String cdn_id;
	private long   domain_id;
	private String push_url;

	public String getCdn_id() {
		return cdn_id;
	}

	public long getDomain_id() {
		return domain_id;
	}

	public String getPush_url() {
		return push_url;
	}

	public void setDomain_id(long domain_id) {
		this.domain_id = domain_id;
	}

	public void setPush_url(String push_url) {
		this.push_url = push_url;
	}
}
