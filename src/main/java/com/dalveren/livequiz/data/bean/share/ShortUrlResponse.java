/*
 * Response holding a status code, a message and a nested data object that pairs an original URL
 * with its shortened one.
 */
package com.dalveren.livequiz.data.bean.share;

import com.dalveren.sdk.bean.BaseBean;

public class ShortUrlResponse extends BaseBean {

  public int code;
  public String msg;
  public ShortUrlData data;

  public static class ShortUrlData extends BaseBean {

    public String original_url;
    public String short_url;
  }
}
