/*
 * Reports a user under command 26; the caller sets the public userId and reason fields before
 * sending, and both go into one ReportUser message with the request id.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.protocol.action.ReportUser;

public class ReportUserRequest extends BaseRequest {
  public long userId;
  public String reason;

  public ReportUserRequest() {}

  @Override
  public TcpPacket buildPacket() {
    ReportUser.Builder builder = new ReportUser.Builder();
    builder.requestid(requestId.asString());
    builder.reason(reason);
    builder.userid(userId);

    return new TcpPacket(26, builder.build().toByteArray());
  }
}
