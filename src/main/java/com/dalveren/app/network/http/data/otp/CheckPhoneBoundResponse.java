/*
 * Extends BaseResponse with one final payload, set once by the constructor and returned unchanged
 * by getData, which can therefore be null.
 */
package com.dalveren.app.network.http.data.otp;

import com.dalveren.app.network.http.data.BaseResponse;

public final class CheckPhoneBoundResponse extends BaseResponse {

  private final CheckPhoneBoundResponseInner data;

  public CheckPhoneBoundResponse(CheckPhoneBoundResponseInner data) {
    this.data = data;
  }

  public final CheckPhoneBoundResponseInner getData() {
    return data;
  }
}
