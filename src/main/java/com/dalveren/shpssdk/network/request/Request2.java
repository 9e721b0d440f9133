/*
 * Describes one HTTP request: method, headers, protocol, body, timeout, user agent, and target
 * host and port. Builder collects these, with null checks on most setters and defaults for
 * protocol, user agent and timeout. build picks the writer that will serialise the body before
 * creating the Request2, and the constructor reads the builder only through its static accessor
 * methods. Apart from method, headers and the canceled flag, every field is fixed once built.
 */
package com.dalveren.shpssdk.network.request;

import com.dalveren.shpssdk.codec.HexXorCodec;
import com.dalveren.shpssdk.network.http.body.FormSection;
import com.dalveren.shpssdk.network.http.body.MultipartWriter;
import com.dalveren.shpssdk.network.http.body.ReportWriter;
import com.dalveren.shpssdk.network.http.connection.BaseConnection;

public final class Request2 {

  private String method;
  /**
   * Starts false and changes only through setCanceled.
   */
  private boolean canceled;
  private Headers headers;
  private final BaseConnection.Protocol protocol;
  private final MultipartBuilder body;
  private final ReportWriter requestBody;
  private final String userAgent;
  private final int timeout;
  private final String host;
  private final int port;

  private Request2(Builder builder) {
    this.method = Builder.urlOf(builder);
    // The builder creates a Headers.Builder in its constructor, so headers stays null only after
    // headers(null) was called.
    if (Builder.headersOf(builder) != null) {
      headers = Builder.headersOf(builder).build();
    }
    this.protocol = Builder.protocolOf(builder);
    this.body = Builder.bodyOf(builder);
    this.requestBody = Builder.requestBodyOf(builder);
    userAgent = Builder.userAgentOf(builder);
    timeout = Builder.timeoutOf(builder);
    host = Builder.hostOf(builder);
    port = Builder.portOf(builder);
  }

  public String getUserAgent() {
    return userAgent;
  }

  public BaseConnection.Protocol getProtocol() {
    return protocol;
  }

  public void setCanceled(boolean canceled) {
    this.canceled = canceled;
  }

  public MultipartBuilder getBody() {
    return body;
  }

  public void setMethod(String method) {
    this.method = method;
  }

  public Headers getHeaders() {
    return headers;
  }

  public ReportWriter getRequestBody() {
    return requestBody;
  }

  public boolean isCanceled() {
    return canceled;
  }

  public String getMethod() {
    return method;
  }

  public int getPort() {
    return port;
  }

  public String getHost() {
    return host;
  }

  public int getTimeout() {
    return timeout;
  }

  public static final class Builder {

    private MultipartBuilder body;
    private String host;
    private int port;
    private BaseConnection.Protocol protocol = BaseConnection.Protocol.GET;
    private Headers.Builder headers;
    private ReportWriter requestBody;
    private String userAgent = HexXorCodec.decodeHexXor("232230584F", "vvvuwvwuu");
    /**
     * In milliseconds, as passed to the connection's connect and read timeouts.
     */
    private int timeout = 13000;
    private String url;

    public Builder() {
      this.headers = new Headers.Builder();
    }

    /**
     * These static accessors let the private Request2 constructor read the builder's private
     * fields; each returns its field as is.
     */
    public static String userAgentOf(Builder builder) {
      return builder.userAgent;
    }

    public static Headers.Builder headersOf(Builder builder) {
      return builder.headers;
    }

    public static String urlOf(Builder builder) {
      return builder.url;
    }

    public static BaseConnection.Protocol protocolOf(Builder builder) {
      return builder.protocol;
    }

    public static int timeoutOf(Builder builder) {
      return builder.timeout;
    }

    public static int portOf(Builder builder) {
      return builder.port;
    }

    public static MultipartBuilder bodyOf(Builder builder) {
      return builder.body;
    }

    public static ReportWriter requestBodyOf(Builder builder) {
      return builder.requestBody;
    }

    public static String hostOf(Builder builder) {
      return builder.host;
    }

    /**
     * Values of zero or below fall back to 13000: timeout(0) gives 13000, while timeout(5000)
     * keeps 5000.
     */
    public Builder timeout(int timeout) {
      this.timeout = timeout;
      if (timeout <= 0) {
        this.timeout = 13000;
      }
      return this;
    }

    public Builder requestBody(ReportWriter requestBody) {
      if (requestBody == null) {
        throw new NullPointerException(HexXorCodec.decodeHexXor("151A1B021218025515171B55181802561713561B001A1B","vuuvwvvuv"));
      }
      this.requestBody = requestBody;
      return this;
    }

    public Builder setUserAgent(String userAgent) {
      if (userAgent == null) {
        throw new NullPointerException(HexXorCodec.decodeHexXor("12181518111055141719561818015517125619031A1B","wvvwuuuwv"));
      }
      this.userAgent = userAgent;
      return this;
    }

    public Builder protocol(BaseConnection.Protocol protocol) {
      if (protocol == null) {
        throw new NullPointerException(HexXorCodec.decodeHexXor("1A12021E181256151619571819035614135719021A1A","wwvvwvvvw"));
      }
      this.protocol = protocol;
      return this;
    }

    public Builder setUrl(String url) {
      if (url == null) {
        throw new NullPointerException(HexXorCodec.decodeHexXor("1822041B5616141B561B1802571410551B03191B","uwvwvuuuv"));
      }
      this.url = url;
      return this;
    }

    /**
     * Only host is checked for null; port is stored as given, with no range check.
     */
    public Builder setAddress(String host, int port) {
      if (host == null) {
        throw new NullPointerException(HexXorCodec.decodeHexXor("1D19050257151718561B1902561513561803191A","uvvvwvvvv"));
      }
      this.host = host;
      this.port = port;
      return this;
    }

    public Builder body(MultipartBuilder body) {
      if (body == null) {
        throw new NullPointerException(HexXorCodec.decodeHexXor("07160717180656151719571B1901551413561902191A","wwuvuuvvv"));
      }
      this.body = body;
      return this;
    }

    /**
     * Unlike the other setters, this accepts null without a check, which leaves the built request
     * with null headers.
     */
    public Builder headers(Headers.Builder headers) {
      this.headers = headers;
      return this;
    }

    /**
     * An explicitly set requestBody always wins. Otherwise a body with a file map, even an empty
     * one, gets a MultipartWriter, and a body with only string fields gets a FormSection. With
     * neither set, requestBody stays null and the transport writes nothing. The chosen writer is
     * stored back in the builder, so a second build call reuses the same writer.
     */
    public Request2 build() {
      if (requestBody == null && body != null) {
        if (body.getFileParts() != null) {
          requestBody = new MultipartWriter(body, userAgent);
        } else {
          requestBody = new FormSection(body, userAgent);
        }
      }
      return new Request2(this);
    }
  }
}
