/*
 * Performs one SNTP exchange over UDP. probe stamps a 48-byte client request with the local time,
 * sends it to port 123, and receives the reply into the same buffer. From the reply's originate,
 * receive and transmit stamps it derives the clock offset and the server time, and records the
 * reply's elapsedRealtime in public fields that the getters return. readTime, read32 and writeTime
 * convert between Java milliseconds and NTP's 32-bit seconds plus 32-bit fraction.
 */
package app.pelrevo;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * A simple network-time (SNTP) client: one request to a host, then the server time and the clock offset.
 */
public class SyncClient {
    public static final int NTP_PORT = 123;
    public static final int PACKET_SIZE = 48;
    // Seconds from 1900 (NTP's epoch) to 1970
    public static final long OFFSET_1900_TO_1970 = 2208988800L;

    /**
     * Written only by a successful probe; a failed probe leaves the previous values.
     */
    public long serverTime;
    public long serverElapsed;
    public long offset;

    // Asks the host for the time; false when it gives no valid answer within the timeout (ms).
    public boolean probe(String host, int timeout) {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            byte[] buffer = new byte[PACKET_SIZE];
            // Leap indicator 0, version 3, mode 3 (client)
            buffer[0] = 0x1B;
            long requestTime = System.currentTimeMillis();
            // The arrival time is built from the monotonic elapsedRealtime delta, so a wall-clock
            // change during the request does not skew it.
            long requestTicks = SystemClock.elapsedRealtime();
            // Written into the transmit field; the server echoes it back as the originate stamp at
            // 24.
            writeTime(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), NTP_PORT));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            long responseTime = requestTime + (responseTicks - requestTicks);
            int mode = buffer[0] & 0x7;
            // Rejects a short reply, or one whose mode is neither 4 (server) nor 5 (broadcast).
            if (response.getLength() < PACKET_SIZE || (mode != 4 && mode != 5)) {
                return false;
            }
            long originateTime = readTime(buffer, 24);
            long receiveTime = readTime(buffer, 32);
            long transmitTime = readTime(buffer, 40);
            // Offset is ((T2-T1)+(T3-T4))/2. For example, T1=1000, T2=1510, T3=1520 and T4=1030
            // give (510+490)/2 = 500 ms.
            offset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            serverTime = responseTime + offset;
            serverElapsed = responseTicks;
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    public long getServerTime() {
        return serverTime;
    }

    // elapsedRealtime() when the answer came
    public long elapsedRealtime() {
        return serverElapsed;
    }

    public long getOffset() {
        return offset;
    }

    public static long readTime(byte[] buffer, int at) {
        long seconds = read32(buffer, at);
        long fraction = read32(buffer, at + 4);
        // The fraction counts units of 1/2^32 s, so 0x80000000 adds 500 ms.
        return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000L / 0x100000000L;
    }

    public static long read32(byte[] buffer, int at) {
        // The top byte is widened to long before the 24-bit shift, so values above 0x7FFFFFFF stay
        // positive.
        return ((long) (buffer[at] & 0xff) << 24) | ((buffer[at + 1] & 0xff) << 16)
                | ((buffer[at + 2] & 0xff) << 8) | (buffer[at + 3] & 0xff);
    }

    public static void writeTime(byte[] buffer, int at, long time) {
        long seconds = time / 1000 + OFFSET_1900_TO_1970;
        // Example: 250 ms becomes 250 * 2^32 / 1000 = 0x40000000.
        long fraction = (time % 1000) * 0x100000000L / 1000;
        // Big-endian: each pass stores the low byte at the highest remaining index, then shifts 8
        // bits right.
        for (int i = 3; i >= 0; i--) {
            buffer[at + i] = (byte) seconds;
            buffer[at + 4 + i] = (byte) fraction;
            seconds >>= 8;
            fraction >>= 8;
        }
    }
}
