/*
 * The kinds of connection that JavaScript is told of, by their labels.
 */
package com.reactnativecommunity.netinfo.types;

public enum ConnectionType {
  BLUETOOTH("bluetooth"),
  CELLULAR("cellular"),
  ETHERNET("ethernet"),
  NONE("none"),
  UNKNOWN("unknown"),
  VPN("vpn"),
  WIFI("wifi"),
  WIMAX("wimax");

  public final String label;

  ConnectionType(String label) {
    this.label = label;
  }
}
