/*
 * Carries a single link string, which the constructor sets.
 */
package com.dalveren.livequiz.data.bean.share;

import com.dalveren.sdk.bean.BaseBean;

public class CopyLinkBean extends BaseBean {

  public String link;

  public CopyLinkBean(String link) {
    this.link = link;
  }
}
