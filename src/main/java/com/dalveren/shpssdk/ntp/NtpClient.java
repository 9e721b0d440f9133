/*
 * Performs one SNTP exchange over UDP port 123 and keeps the clock offset derived from it.
 * queryServer writes a client request with the local transmit time into a 48-byte buffer and
 * receives the reply into the same buffer. It then parses the four timestamps and header fields,
 * throwing on any reply outside the given limits. Only after every check passes does it set
 * synced, store results through applyResult and derive offsetMs in recordOffset, which getOffset
 * returns. queryServer is synchronized, so concurrent calls on one instance run one at a time.
 */
package com.dalveren.shpssdk.ntp;

import android.os.SystemClock;

import com.dalveren.shpssdk.ShpsNativeBridge;
import com.dalveren.shpssdk.codec.HexXorCodec;
import com.dalveren.shpssdk.util.LogUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

class NtpClient {

  private static final int INDEX_ZERO = 0;
  public final static int MODE_RESERVED = 0;
  public final static int MODE_SYMMETRIC_ACTIVE = 1;
  public final static int MODE_SYMMETRIC_PASSIVE = 2;
  public final static int MODE_CLIENT = 3;
  public final static int MODE_SERVER = 4;
  public final static int MODE_BROADCAST = 5;
  public final static int MODE_CONTROL = 6;
  public final static int MODE_PRIVATE = 7;
  public final static int RESULT_LENGTH = 8;
  private static final int VERSION_SHIFT = 3;
  private static final int LEAP_NO_SYNC = 3;
  private static final int NTP_PORT = 123;
  private static final int PACKET_LENGTH = 48;
  private static final int ORIGINATE_TIMESTAMP_OFFSET = 24;
  private static final int RECEIVE_TIMESTAMP_OFFSET = 32;
  private static final int TRANSMIT_TIMESTAMP_OFFSET = 40;
  private static final int ROOT_DELAY_OFFSET = 4;
  private static final int ROOT_DISPERSION_OFFSET = 8;
  /**
   * Seconds between the NTP epoch (1900) and the Unix epoch (1970), used when converting between
   * the two timestamp formats.
   */
  private static final long NTP_UNIX_EPOCH_OFFSET = 2208988800L;

  private final AtomicLong lastElapsedRealtime = new AtomicLong();
  private final AtomicLong lastOffset = new AtomicLong();
  private final AtomicBoolean synced = new AtomicBoolean(false);
  /**
   * Offset in ms that callers add to System.currentTimeMillis(); zero until recordOffset runs
   * after a successful query.
   */
  long offsetMs = 0;

  public NtpClient() {
  }

  /**
   * NTP offset from four times in ms: t0 local send, t1 server receive, t2 server transmit, t3
   * local receive. Example t0=1000, t1=1510, t2=1512, t3=1040 gives (510 + 472) / 2 = 491, so the
   * server is about 491 ms ahead.
   */
  public static long calculateOffset(long[] args) {
    final long t0 = args[0];
    final long t1 = args[1];
    final long t2 = args[2];
    final long t3 = args[3];
    return (t1 - t0 + t2 - t3) / 2;
  }

  /**
   * Round-trip time minus the server's processing time; with the same example (1040 - 1000) -
   * (1512 - 1510) = 38 ms.
   */
  public static long calculateDelay(long[] args) {
    final long t0 = args[0];
    final long t1 = args[1];
    final long t2 = args[2];
    final long t3 = args[3];
    return (t3 - t0) - (t2 - t1);
  }

  public boolean isSynced() {
    return synced.get();
  }

  /**
   * Returns 8 slots: [0..3] originate, receive, transmit and local end times in Unix ms, [4] and
   * [5] raw root delay and dispersion, [6] stratum, [7] elapsedRealtime at reception. Every
   * failure, including timeouts and the checks below, surfaces as a plain Exception carrying only
   * the original message.
   */
  public synchronized long[] queryServer(
      String serverName,
      float maxRootDelay,
      float maxRootDispersion,
      int maxDelay,
      int timeOut) throws Exception {
    DatagramSocket socket = null;
    try {
      // one buffer holds the request and, after receiving, the response
      final byte[] buffer = new byte[PACKET_LENGTH];
      final InetAddress address = InetAddress.getByName(serverName);

      final DatagramPacket requestPacket = new DatagramPacket(buffer,
          buffer.length, address,
          NTP_PORT);

      writeClientRequest(buffer);

      // Wall-clock time goes into the packet, while the monotonic reading pairs with the one taken
      // after receive, so a wall-clock change mid-request does not skew the end time.
      long requestTicks = System.currentTimeMillis();
      long requestTime = SystemClock.elapsedRealtime();
      writeTimestamp(buffer, TRANSMIT_TIMESTAMP_OFFSET, requestTicks);

      // The request is aborted before any network use when this reflection check fails.
      boolean available = isFieldAvailable();

      if (!available) {
        LogUtils.logError(HexXorCodec.decodeHexXor("1F1706342224273339342F48","wvuwwvuvw") + available);
        throw new Exception(HexXorCodec.decodeHexXor("3B192400151D331C1019124D5535202727303B352E","uvwuvuuuu"));
      }

      socket = new DatagramSocket();
      // Bounds the blocking receive; on timeout receive throws and the query fails.
      socket.setSoTimeout(timeOut);
      socket.send(requestPacket);

      final long[] result = new long[8];

      final DatagramPacket responsePacket = new DatagramPacket(buffer, buffer.length);
      socket.receive(responsePacket);
      final long responseTime = SystemClock.elapsedRealtime();
      result[7] = responseTime;

      final long originateTime = readTimestamp(buffer, ORIGINATE_TIMESTAMP_OFFSET);
      final long receiveTime = readTimestamp(buffer, RECEIVE_TIMESTAMP_OFFSET);
      final long transmitTime = readTimestamp(buffer, TRANSMIT_TIMESTAMP_OFFSET);

      // Send time plus monotonic elapsed time, e.g. requestTicks 1,000,000 and 40 ms between the
      // two elapsedRealtime reads gives 1,000,040.
      final long endTime = requestTicks + (responseTime - requestTime);

      result[INDEX_ZERO] = originateTime;
      result[1] = receiveTime;
      result[2] = transmitTime;
      result[3] = endTime;

      // Root delay and dispersion are 16.16 fixed-point seconds, converted to ms before comparing
      // with the limits.
      result[4] = readUnsignedInt(buffer, ROOT_DELAY_OFFSET);
      final double rootDelay = fixedPointToDouble(result[4]);
      if (rootDelay > maxRootDelay) {
        throw new Exception(
            HexXorCodec.decodeHexXor("3F180314191E1255051305051A1B04135511041918553B23265504130403100757140C5704191A0131121A140E5E","vvuuuwvuw")
                + rootDelay + HexXorCodec.decodeHexXor("5F564B550418180133131A140C3B160F5D","vvuuvwwuw") + maxRootDelay
                + HexXorCodec.decodeHexXor("5F58","vvvwvvuvw"));
      }

      result[5] = readUnsignedInt(buffer, ROOT_DISPERSION_OFFSET);
      final double rootDispersion = fixedPointToDouble(result[5]);
      if (rootDispersion > maxRootDispersion) {
        throw new Exception(
            HexXorCodec.decodeHexXor("3F190014191E1157051304061A1B0410571104181B553B23255704130500100757170E5704181901311E06071204041F1A1B5F","vwvuuwuww")
                + rootDispersion
                + HexXorCodec.decodeHexXor("5E564B5505191902321E05051005051F19183A170D5D","wvuuwvvvv") + maxRootDispersion
                + HexXorCodec.decodeHexXor("5E58","wvvuvvvuu"));
      }

      // The low three bits of the first byte are the mode; only server or broadcast replies are
      // accepted.
      final int mode = buffer[INDEX_ZERO] & 7;
      if (mode != MODE_SERVER && mode != MODE_BROADCAST) {
        throw new Exception(HexXorCodec.decodeHexXor("001803040006031312551B1812105501171A001357101A075722040013231F18104D56","uvwvuuwvv") +  mode);
      }

      // Stratum is stored before validation, but the array is returned only on success; 0 and
      // values above 15 are rejected.
      final int stratum = buffer[1] & 0xff;
      result[6] = stratum;
      if (stratum < 1 || stratum > 15) {
        throw new Exception(HexXorCodec.decodeHexXor("021901070306021211570401071701031A550116190013551018075723070013211F1A104D57","wwuuvuvwu") + stratum);
      }

      // The top two bits of the first byte are the leap indicator; 3 means the server's clock is
      // unsynchronized.
      final int leap = (buffer[INDEX_ZERO] >> 6) & 0x3;
      if (leap == LEAP_NO_SYNC) {
        throw new Exception(HexXorCodec.decodeHexXor("0318060C19151D051A181F0F10135606120700130755051306071A1812101157101A055522040010231F1812","vvuuwvuwu"));
      }

      // Same round-trip formula as calculateDelay, taken as an absolute double; maxDelay or more
      // rejects the reply.
      final double delay = Math.abs((endTime - originateTime) - (transmitTime - receiveTime));
      if (delay >= maxDelay) {
        throw new Exception(
            HexXorCodec.decodeHexXor("3F190314191F1356041304051A1B05125610041818553B22275605130503100756150F56121219140C5E","vwuuuvwvv")
                + delay + HexXorCodec.decodeHexXor("5F55484857061005011307241004051A190413311319160C38160F5E","vuvuwuuww") + maxDelay
                + HexXorCodec.decodeHexXor("5F59","vwwvvuvvv"));
      }

      long currentTime = System.currentTimeMillis();
      // originateTime differs from the current time by 10 seconds or more
      if (Math.abs(originateTime - currentTime) >= 10000) {
        throw new Exception(HexXorCodec.decodeHexXor("25100700100502570016065606101802571A18071355011E17195746455606101519191304551414161D56","wuvuuvvww") + Math.abs(originateTime - currentTime));
      }

      // State changes only after every check has passed, so a rejected reply leaves this client's
      // previous values intact.
      synced.set(true);
      applyResult(result);
      recordOffset(serverName);
      return result;
    } catch (Throwable e) {
      // Wraps everything, including the checks' own exceptions, keeping only the message; a null
      // message becomes an empty string.
      throw new Exception(e.getMessage() == null ? "" : e.getMessage());
    } finally {
      // The socket is still null when failure happens earlier, e.g. on name lookup or the
      // reflection check.
      if (socket != null) {
        socket.close();
      }
    }
  }

  public void recordOffset(String server) {
    // The corrected time at reception plus monotonic time since then gives the corrected time now;
    // subtracting the wall clock leaves the offset, e.g. 1,000,531 + 10 - 1,000,050 = 491.
    offsetMs = getLastOffset() + (SystemClock.elapsedRealtime() - getLastElapsedRealtime()) - System.currentTimeMillis();
    // Passes the offset as a decimal string to the native bridge along with the argument 64.
    ShpsNativeBridge.createResult(64, "" + offsetMs);
  }

  public long getLastElapsedRealtime() {
    return lastElapsedRealtime.get();
  }

  public long getLastOffset() {
    return lastOffset.get();
  }

  /**
   * Stores the corrected reception time and the reception elapsedRealtime; recordOffset reads both
   * to derive offsetMs.
   */
  public void applyResult(long[] result) {
    lastOffset.set(computeAdjustedOffset(result));
    lastElapsedRealtime.set(result[7]);
  }

  /**
   * Despite the name, the result is an absolute corrected time in ms: the NTP offset plus the
   * local end time, e.g. 491 + 1,000,040 = 1,000,531.
   */
  public long computeAdjustedOffset(long[] result) {
    final long offset = calculateOffset(result);
    final long delayAdjustment = result[3];
    return offset + delayAdjustment;
  }

  public long getOffset() {
    return offsetMs;
  }

  private void writeClientRequest(byte[] packet) {
    // (3 << 3) | 3 = 27: leap indicator 0, version 3, client mode; the request is otherwise zero
    // except for the transmit timestamp.
    packet[0] = (3 << VERSION_SHIFT) | MODE_CLIENT;
  }

  private long readUnsignedInt(byte[] packet, int offset) {
    final int b0 = toUnsigned(packet[offset++]);
    final int b1 = toUnsigned(packet[offset++]);
    final int b2 = toUnsigned(packet[offset++]);
    final int b3 = toUnsigned(packet[offset]);
    // Big-endian unsigned 32-bit value, widened to long so values at or above 2^31 stay positive.
    return (((long) b0) << 24) + (((long) b1) << 16) + (((long) b2) << 8) + b3;
  }

  private int toUnsigned(byte b) {
    return b & 0xff;
  }

  private long readTimestamp(byte[] packet, int offset) {
    long seconds = readUnsignedInt(packet, offset);
    long fraction = readUnsignedInt(packet, offset + 4);
    // Seconds are shifted to the Unix epoch and the 32-bit fraction is scaled to ms; e.g. fraction
    // 0x80000000 adds 500 ms.
    return ((seconds - NTP_UNIX_EPOCH_OFFSET) * 1000) + ((fraction * 1000L) / 0x100000000L);
  }

  private double fixedPointToDouble(long value) {
    // Converts 16.16 fixed-point seconds to ms as value / 65536 * 1000; e.g. 0x00010000, one
    // second, gives 1000.
    return value / 65.536;
  }

  private void writeTimestamp(byte[] packet, int offset, long msSinceEpoch) {
    int b;
    long secsSinceEpoch = msSinceEpoch / 1000;
    long secs = secsSinceEpoch + NTP_UNIX_EPOCH_OFFSET;

    b = offset++;
    packet[b] = (byte) (secs >> 24);
    b = offset++;
    packet[b] = (byte) (secs >> 16);
    b = offset++;
    packet[b] = (byte) (secs >> 8);
    b = offset++;
    packet[b] = (byte) (secs >> 0);

    // The ms remainder becomes a 32-bit binary fraction, e.g. 250 ms gives 0x40000000; only its
    // top three bytes are written below.
    long fraction = ((msSinceEpoch - (secsSinceEpoch * 1000)) * 0x100000000L) / 1000;
    b = offset++;
    packet[b] = (byte) (fraction >> 24);
    b = offset++;
    packet[b] = (byte) (fraction >> 16);
    b = offset++;
    packet[b] = (byte) (fraction >> 8);

    b = offset;
    // The lowest fraction byte gets a random value instead of the computed one.
    packet[b] = (byte) (Math.random() * 255.0);
  }

	private boolean isClassAvailable() {
		boolean sysOk = true;
		try {
			Class.forName(HexXorCodec.decodeHexXor("050219591812025B271304180204141338141816101204", "vwwwvwvuu"));
		} catch (Throwable e) {
			sysOk = false;
		}
		return sysOk;
	}

	/**
	 * Looks up a class and one of its declared fields by decoded name via reflection; any
	 * throwable, such as a missing class or field, yields false.
	 */
	private boolean isFieldAvailable() {
		boolean result = true;
		try {
			Class clazz = Class.forName(HexXorCodec.decodeHexXor("17191304181F13581E15025902120E035839031A1513053018041A170353301E131B12",
					"vwwvwvwvw"));
			clazz.getDeclaredField(HexXorCodec.decodeHexXor("352227273238362F", "vwuuwvuvu"));
		} catch (Throwable e) {
			result = false;
		}

		return result;
	}
}
