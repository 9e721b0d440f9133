/*
 * Gson reads the JSON key share_token into one public string field.
 */
package com.dalveren.livequiz.network.bean.info;

import com.google.gson.annotations.SerializedName;

public class GetShareTokenInfo extends com.dalveren.sdk.bean.BaseBean {

  @SerializedName("share_token")
  public String share_token;
}
