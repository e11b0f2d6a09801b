/*
 * Maps small int ids to preference entries, storing ints directly and byte arrays as hex strings,
 * with each entry's key name produced by a decode call at the moment of access. Ids outside the
 * handled cases are ignored on write and yield 0 or an empty array on read. The class holds no
 * state of its own; every value lives in Prefs.
 */
package app.account.core.internal.data.config;

import android.content.Context;

import com.device.DeviceInfo;

import app.account.core.common.storage.Prefs;
import app.base.util.text.codec.StringUnpacker;
import app.base.util.text.codec.StringUnscrambler;

// Keeps int and byte[] values in preferences under decoded keys chosen by an int id.
public final class AccountDataStore {

    /**
     * Only ids 12 and 23 are handled; any other id writes nothing.
     */
    public static void writeInt(int key, int value) {
        switch (key) {
            case 12:
                Prefs.putInt(StringUnpacker.decode(new byte[]{}, 153), value);
                break;
            case 23:
                Prefs.putInt(StringUnscrambler.decode(new byte[]{}, 117), value);
                break;
        }
    }

    /**
     * Returns 0 for an unknown id, a missing entry, or a lookup that throws, so callers cannot
     * tell a stored 0 from an absent one.
     */
    public static int readInt(int key) {
        try {
            switch (key) {
                case 12:
                    return Prefs.getInt(StringUnpacker.decode(new byte[]{}, 43), 0);
                case 23:
                    return Prefs.getInt(StringUnpacker.decode(new byte[]{}, 152), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Data is kept as the string returned by DeviceInfo.bytesToHex; ids other than 19, 20, 21, 22,
     * 24 and 25 write nothing.
     */
    public static void writeBytes(int key, byte[] data) {
        switch (key) {
            case 19:
                Prefs.putString(StringUnpacker.decode(new byte[]{}, 110), DeviceInfo.bytesToHex(data));
                break;
            case 20:
                Prefs.putString(StringUnscrambler.decode(new byte[]{}, 203), DeviceInfo.bytesToHex(data));
                break;
            case 21:
                Prefs.putString(StringUnscrambler.decode(new byte[]{}, 200), DeviceInfo.bytesToHex(data));
                break;
            case 22:
                Prefs.putString(StringUnscrambler.decode(new byte[]{}, 238), DeviceInfo.bytesToHex(data));
                break;
            case 24:
                Prefs.putString(StringUnscrambler.decode(new byte[]{}, 254), DeviceInfo.bytesToHex(data));
                break;
            case 25:
                Prefs.putString(StringUnpacker.decode(new byte[]{}, 9), DeviceInfo.bytesToHex(data));
                break;
        }
    }

    /**
     * For ids 19 to 22, 24 and 25, reads the stored string and converts it back with
     * DeviceInfo.hexToBytes; a missing entry hands the empty default string to that conversion.
     */
    public static byte[] readBytes(int key) {
        String hex;
        switch (key) {
            case 19:
                hex = Prefs.getString(StringUnpacker.decode(new byte[]{}, 218), "");
                break;
            case 20:
                hex = Prefs.getString(StringUnscrambler.decode(new byte[]{}, 145), "");
                break;
            case 21:
                hex = Prefs.getString(StringUnpacker.decode(new byte[]{}, 23), "");
                break;
            case 22:
                hex = Prefs.getString(StringUnscrambler.decode(new byte[]{}, 226), "");
                break;
            case 24:
                hex = Prefs.getString(StringUnpacker.decode(new byte[]{}, 104), "");
                break;
            case 25:
                hex = Prefs.getString(StringUnpacker.decode(new byte[]{}, 126), "");
                break;
            default:
                // Unknown ids yield a zero-length array rather than null, so callers can check the
                // length without a null test.
                return "".getBytes();
        }
        return DeviceInfo.hexToBytes(hex);
    }

    public static void init(Context context) {
    }
}
