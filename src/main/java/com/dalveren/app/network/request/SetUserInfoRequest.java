/*
 * Sends device and push-notification details under command 67, the same command the account-info
 * request uses. The caller fills the public fields first. deviceId must be Base64 text, and it is
 * decoded into bytes twice: once for the top-level message and once for the nested DeviceExt.
 * addClientIdentifier runs last, after the DeviceExt is attached.
 */
package com.dalveren.app.network.request;

import android.util.Base64;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.util.RootUtils;
import com.dalveren.protocol.action.DeviceExt;
import com.dalveren.protocol.action.SetUserInfo;

import okio.ByteString;

public class SetUserInfoRequest extends BaseRequest {
  public String pnToken;
  public String userAgent;
  public String deviceId;
  public byte[] deviceFingerprint;
  public boolean isFingerprintTempered;
  public String language;
  public byte[] fingerprintBeforeTemper;
  public String machineCode;

  public SetUserInfoRequest() {}

  @Override
  public TcpPacket buildPacket() {
    SetUserInfo.Builder builder = new SetUserInfo.Builder();
    builder.requestid(requestId.asString());
    builder.country("TW");
    // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which aborts building
    // the packet.
    builder.deviceid(ByteString.of(Base64.decode(deviceId, Base64.DEFAULT)));
    builder.pn_token(ByteString.encodeUtf8(pnToken));
    builder.pn_target("");
    builder.machine_code(machineCode);
    builder.appversion(38132);
    builder.language(language);
    DeviceExt.Builder deviceExtBuilder = new DeviceExt.Builder();
    deviceExtBuilder.deviceid(ByteString.of(Base64.decode(deviceId, Base64.DEFAULT)));
    deviceExtBuilder.device_fingerprint(ByteString.of(deviceFingerprint));
    deviceExtBuilder.user_agent(userAgent);
    deviceExtBuilder.is_rooted(RootUtils.isRooted());
    ByteString before = null;
    // The pre-tamper fingerprint is sent only when isFingerprintTempered is true; otherwise the
    // field is set to null and fingerprintBeforeTemper is ignored.
    if (isFingerprintTempered) {
      before = ByteString.of(fingerprintBeforeTemper);
    }
    deviceExtBuilder.fingerprint_before_temper(before);
    deviceExtBuilder.is_fingerprint_tempered(isFingerprintTempered);
    DeviceExt deviceExt = deviceExtBuilder.build();
    builder.ext(deviceExt);
    addClientIdentifier(builder);

    return new TcpPacket(67, builder.build().toByteArray());
  }
}
