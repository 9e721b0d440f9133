/*
 * Holds one caption link's text, numeric type, optional title, error code and transify_key, plus
 * helpers that turn these into display choices. getShowTitle picks a label from url_type,
 * shouldShowTitle tests the stored title, and isSiteUrl and shouldShowIcon both test whether
 * url_type is non-negative. Only url_title and transify_key can change after construction.
 */
package com.dalveren.feeds.feedlibrary.post.captionlink;

import kotlin.jvm.internal.Intrinsics;
import com.dalveren.tw.dfpluginshopee8.R;

public final class LinkInfo {
  /**
   * These url_type values make getShowTitle return a fixed string resource instead of url_title.
   */
  private static final int typeStory = 7;
  private static final int typePost = 8;
  public static final Companion Companion = new Companion();

  private final String url_txt;
  private final int url_type;
  private String url_title;
  private final int error_code;
  private String transify_key;

  /**
   * Reads the argument, not this instance. A null argument gives "", type 7 or 8 gives the
   * matching string resource, and any other type gives info.url_title, which may be null; for
   * example, type 3 with title "Shop" returns "Shop".
   */
  public final String getShowTitle(LinkInfo info) {
    if (info == null) {
      return "";
    }

    if (info.url_type == typeStory) {
      return com.ixtefen.android.appkit.tools.ResourceUtils.getString(R.string.title_detail_story);
    } else if (info.url_type == typePost) {
      return com.ixtefen.android.appkit.tools.ResourceUtils.getString(R.string.title_detail_post);
    } else {
      return info.url_title;
    }
  }

  public static final class Companion {
  }

  @Override
  public String toString() {
    return
        "LinkInfo("
            + "url_txt='" + url_txt + '\''
            + ", url_type=" + url_type
            + ", url_title=" + url_title
            + ", error_code=" + error_code
            + ')';
  }

  public LinkInfo(String url_txt, int url_type, String url_title, int error_code,
                  String transify_key) {
    Intrinsics.checkNotNullParameter(url_txt, "url_txt");
    this.url_txt = url_txt;
    this.url_type = url_type;
    this.url_title = url_title;
    this.error_code = error_code;
    this.transify_key = transify_key;
  }

  public final int getError_code() {
    return this.error_code;
  }


  public final String getTransify_key() {
    return this.transify_key;
  }

  public final String getUrl_title() {
    return this.url_title;
  }

  public final String getUrl_txt() {
    return this.url_txt;
  }

  public final int getUrl_type() {
    return this.url_type;
  }

  /**
   * True for any type of 0 or more, including 7 and 8, while -1 gives false; shouldShowIcon
   * applies the same test.
   */
  public final boolean isSiteUrl() {
    return this.url_type >= 0;
  }

  public final void setTransify_key(String transify_key) {
    this.transify_key = transify_key;
  }

  public final void setUrl_title(String url_title) {
    this.url_title = url_title;
  }

  public final boolean shouldShowIcon() {
    return this.url_type >= 0;
  }

  /**
   * A null or empty title gives false, while " " has length 1 and gives true.
   */
  public final boolean shouldShowTitle() {
    String title = this.url_title;
    boolean showTitle = true;
    if (title == null || title.length() <= 0) {
      showTitle = false;
    }

    return showTitle;
  }
}
