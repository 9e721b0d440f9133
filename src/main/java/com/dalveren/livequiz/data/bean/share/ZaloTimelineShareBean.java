/*
 * Wraps one URL string, which the constructor sets; the field stays public and writable.
 */
package com.dalveren.livequiz.data.bean.share;

import com.dalveren.sdk.bean.BaseBean;

public class ZaloTimelineShareBean extends BaseBean {

  public String url;

  public ZaloTimelineShareBean(String url) {
    this.url = url;
  }
}
