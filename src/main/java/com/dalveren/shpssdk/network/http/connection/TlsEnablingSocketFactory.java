/*
 * Wraps another SSLSocketFactory and passes every socket it creates through enableTls, which may
 * narrow the enabled TLS protocols before the socket is handed back. All five createSocket
 * overloads forward their arguments unchanged to the delegate, and the cipher-suite queries are
 * forwarded too, so the protocol list is the only thing that can differ from the delegate's
 * behaviour.
 */
package com.dalveren.shpssdk.network.http.connection;

import com.dalveren.shpssdk.codec.HexXorCodec;
import com.dalveren.shpssdk.util.DeviceInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsEnablingSocketFactory extends SSLSocketFactory {

  /**
   * Decoded once when the class loads; enableTls looks for this name in the socket's enabled and
   * supported protocol lists.
   */
  private static final String CHECKED_PROTOCOL = HexXorCodec.decodeHexXor("223B2603445B47","vwuuuuuwu");
  /**
   * Passed whole to setEnabledProtocols, so it replaces the socket's enabled list rather than
   * adding to it.
   */
  private static final String[] ENABLED_PROTOCOLS =
      new String[] { HexXorCodec.decodeHexXor("233B2600445B45","wwuvuuwwu") };

  final SSLSocketFactory delegate;
  @Override
  public Socket createSocket(String host, int port) throws IOException {
    return enableTls(delegate.createSocket(host, port));
  }

  @Override
  public Socket createSocket(String host, int port, InetAddress localAddress, int localPort)
      throws IOException {
    return enableTls(delegate.createSocket(host, port, localAddress, localPort));
  }

  @Override
  public Socket createSocket(InetAddress host, int port) throws IOException {
    return enableTls(delegate.createSocket(host, port));
  }

  @Override
  public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
      throws IOException {
    return enableTls(delegate.createSocket(address, port, localAddress, localPort));
  }

  @Override
  public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
    return enableTls(delegate.createSocket(s, host, port, autoClose));
  }

  public TlsEnablingSocketFactory(SSLSocketFactory delegate) {
    this.delegate = delegate;
  }

  /**
   * Returns the same socket instance on every path. The list is changed only when the checked
   * protocol is supported but not already enabled. If the enabled list is null or empty, the
   * supported list alone decides. Sockets that are not SSLSocket pass through untouched.
   */
  private Socket enableTls(Socket socket) {
    if (socket instanceof SSLSocket) {
      SSLSocket sslSocket = (SSLSocket) socket;
      String[] enabledProtocols = sslSocket.getEnabledProtocols();
      if (enabledProtocols != null && enabledProtocols.length > 0) {
        List list = DeviceInfo.toList(enabledProtocols);
        if (!list.contains(CHECKED_PROTOCOL)) {
          String[] supportedProtocols = sslSocket.getSupportedProtocols();
          if (supportedProtocols != null && supportedProtocols.length > 0) {
            List supported = DeviceInfo.toList(supportedProtocols);
            if (supported.contains(CHECKED_PROTOCOL)) {
              sslSocket.setEnabledProtocols(ENABLED_PROTOCOLS);
            }
          }
        }
      } else {
        String[] protocols = sslSocket.getSupportedProtocols();
        if (protocols != null && protocols.length > 0) {
          List list = DeviceInfo.toList(protocols);
          if (list.contains(CHECKED_PROTOCOL)) {
            sslSocket.setEnabledProtocols(ENABLED_PROTOCOLS);
          }
        }
      }
    }
    return socket;
  }

  @Override
  public String[] getDefaultCipherSuites() {
    return delegate.getDefaultCipherSuites();
  }

  @Override
  public String[] getSupportedCipherSuites() {
    return delegate.getSupportedCipherSuites();
  }
}
