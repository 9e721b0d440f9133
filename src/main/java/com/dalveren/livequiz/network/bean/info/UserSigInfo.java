/*
 * Gson maps the JSON key usersig to the camel-case field userSig.
 */
package com.dalveren.livequiz.network.bean.info;

import com.google.gson.annotations.SerializedName;

public class UserSigInfo extends com.dalveren.sdk.bean.BaseBean {

  @SerializedName("usersig")
  public String userSig;
}
