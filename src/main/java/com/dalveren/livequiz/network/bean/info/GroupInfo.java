/*
 * The Java names differ from the JSON keys: chat_room fills chatRoom and issue_room fills qaRoom.
 */
package com.dalveren.livequiz.network.bean.info;

import com.google.gson.annotations.SerializedName;

public class GroupInfo extends com.dalveren.sdk.bean.BaseBean {

  @SerializedName("chat_room")
  public String chatRoom;
  @SerializedName("issue_room")
  public String qaRoom;
}
