/*
 * Gson reads the JSON key coins into a single float field.
 */
package com.dalveren.livequiz.network.bean.info;

import com.google.gson.annotations.SerializedName;

public class FinalResultInfo extends com.dalveren.sdk.bean.BaseBean {

  /**
   * 奖励币数量
   */
  @SerializedName("coins")
  public float coins;
}
