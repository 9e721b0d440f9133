/*
 * Base for the TCP requests here: it turns a request into a TcpPacket in one of two ways and hands
 * it to NetworkConnector. Subclasses that implement MessageRequest supply a command id and a Wire
 * message, while the rest override buildPacket. start() only delegates to sendRequest().
 * Subclasses call addClientIdentifier while filling a SetUserInfo builder.
 */
package com.dalveren.app.network.request;

import android.text.TextUtils;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.common.AppSettings;
import com.dalveren.app.network.NetworkConnector;
import com.dalveren.app.network.compat.MessageRequest;
import com.dalveren.app.network.tcp.manager.TcpManagerType;
import com.dalveren.app.util.CommandNames;
import com.dalveren.app.util.tongdun.SPSSDKDelegate;
import com.dalveren.app.util.toggle.user.UserToggle;
import com.dalveren.arch.network.tcp.request.TcpRequest;
import com.dalveren.protocol.action.AppType;
import com.dalveren.protocol.action.ClientIdentifier;
import com.dalveren.protocol.action.SetUserInfo;
import com.squareup.wire.Message;

public abstract class BaseRequest extends TcpRequest {
    /**
     * A fingerprint is attached only when the user toggle is enabled and the lookup returns a
     * non-empty string; otherwise the builder is left as it was and client_identifier stays unset.
     */
    public void addClientIdentifier(SetUserInfo.Builder builder) {
        String securityToken = null;
        if (UserToggle.get("e13c386b04c712eddf4060a4d55a02d18e9db47651f595685e84af32f8f04d2c", false)
                .isEnabled()) {
            securityToken = SPSSDKDelegate.INSTANCE.getDeviceFingerPrint(ShopeeApplication.get());
        }

        if (!TextUtils.isEmpty(securityToken)) {
            ClientIdentifier identifier = new ClientIdentifier.Builder().security_device_fingerprint(securityToken).build();
            builder.client_identifier(identifier);
        }
    }

    /**
     * The null result makes sendRequest skip sending, so a subclass that neither overrides this
     * nor implements MessageRequest sends nothing.
     */
    @Deprecated
    public TcpPacket buildPacket() {
        return null;
    }

    public void sendRequest() {
        if (this instanceof MessageRequest) {
            MessageRequest builderRequest = (MessageRequest) this;
            Message message = builderRequest.buildMessage();
            int commandId = builderRequest.getCommandId();
            TcpPacket packet = new TcpPacket(commandId, message.toByteArray());
            String commandName = CommandNames.INSTANCE.getName(commandId);
            AppType appType = AppSettings.appType;
            // Message-based requests only go out on the magic command channel
            if (AppSettings.tcpManagerType == TcpManagerType.TYPE_MAGIC_COMMAND) {
                NetworkConnector.getInstance().sendPacket(packet, commandName, this.requestId.asString(), message);
            }
        } else {
            TcpPacket packet = buildPacket();

            if (packet != null) {
                // On this path the command name comes from the packet's own command field, and no
                // message object is passed to the connector.
                String commandName = CommandNames.INSTANCE.getName(packet.command);
                NetworkConnector.getInstance().sendPacket(packet, commandName, requestId.asString(), null);
            }
        }
    }

    public final void start() {
        sendRequest();
    }
}
