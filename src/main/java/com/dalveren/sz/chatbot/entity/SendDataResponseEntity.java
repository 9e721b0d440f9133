/*
 * Result of a send call: a Gson JsonObject payload plus an int error code and an error message,
 * each with a plain getter and setter.
 */
package com.dalveren.sz.chatbot.entity;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.dalveren.sdk.bean.BaseBean;

@Keep
public class SendDataResponseEntity extends BaseBean {
  /**
   * Nothing in the class compares error with these constants, and a new instance's error is 0,
   * which equals SUCCESS.
   */
  public static final int SUCCESS = 0;
  public static final int FAILURE = 1;

  private JsonObject data;
  private int error;

  private String errorMessage;

  public JsonObject getData() {
    return data;
  }

  public int getError() {
    return error;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public void setData(JsonObject data) {
    this.data = data;
  }

  public void setError(int error) {
    this.error = error;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }
}
