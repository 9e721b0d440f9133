/*
 * Gson reads the JSON key revived into this bean's single boolean.
 */
package com.dalveren.livequiz.network.bean.info;

import com.google.gson.annotations.SerializedName;

public class AnswerPostInfo extends com.dalveren.sdk.bean.BaseBean {

  /**
   * 是否已复活
   */
  @SerializedName("revived")
  public boolean revived;
}
