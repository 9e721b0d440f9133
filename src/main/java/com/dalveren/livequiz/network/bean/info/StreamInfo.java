/*
 * Gson maps the JSON key play_stream to the field named stream.
 */
package com.dalveren.livequiz.network.bean.info;

import com.google.gson.annotations.SerializedName;

public class StreamInfo extends com.dalveren.sdk.bean.BaseBean {

  @SerializedName("play_stream")
  public String stream;
}
