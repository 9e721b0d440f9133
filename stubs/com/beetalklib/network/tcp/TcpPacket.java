// Stand-in for the maker's TCP library, which no registry serves: the called members only.
package com.beetalklib.network.tcp;

/**
 * One packet of the app's TCP protocol: a command id and its encoded body.
 */
public class TcpPacket {
    public final int command;
    public final byte[] data;

    public TcpPacket(int command, byte[] data) {
        this.command = command;
        this.data = data;
    }
}
