/*
 * Maps numeric SDK status codes to message strings and rewrites codes by prepending a decoded
 * prefix. The message table is a static SparseArray filled lazily by initMessages on the first
 * getMessage or getMessageOr call that finds it empty. The parseCode methods share no state with
 * the message lookups.
 */
package com.vivo.mobilead.unified.base.h;

import android.text.TextUtils;
import android.util.SparseArray;

import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2;
import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2;

public class StatusCodes {
    /**
     * Keyed by status code; starts empty and is filled once, because after initMessages it holds
     * nine entries and the size check no longer fires.
     */
    private static SparseArray<String> messages = new SparseArray<>();

    // Each parseCode method prefixes the code and keeps the original code when the result is not a number.
    public static int parseCodeA(int code) {
        try {
            // If the prefixed string is not a valid int, for example because it is too long for
            // the int range, parseInt throws, the catch swallows it and the unchanged input is
            // returned.
            code = Integer.parseInt(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 17) + code);
        } catch (Exception ignored) {
        }

        return code;
    }

    public static int parseCodeB(int code) {
        try {
            code = Integer.parseInt(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 26) + code);
        } catch (Exception ignored) {
        }

        return code;
    }

    public static int parseCodeC(int code) {
        try {
            code = Integer.parseInt(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 73) + code);
        } catch (Exception ignored) {
        }

        return code;
    }

    public static int parseCodeD(int code) {
        try {
            code = Integer.parseInt(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 39) + code);
        } catch (Exception ignored) {
        }

        return code;
    }

    public static int parseCodeF(int code) {
        try {
            // Uses the same decoder call and arguments as parseCodeD, so the two methods give the
            // same result for the same input.
            code = Integer.parseInt(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 39) + code);
        } catch (Exception ignored) {
        }

        return code;
    }

    public static String getMessage(int status) {
        if (messages.size() == 0) {
            initMessages();
        }

        // SparseArray.get returns null for an unknown key, and TextUtils.isEmpty treats null and
        // empty alike, so both cases take the fallback.
        String message = messages.get(status);
        if (TextUtils.isEmpty(message)) {
            message = u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 13);
        }

        return message;
    }

    public static String getMessageOr(int status, String defValue) {
        if (messages.size() == 0) {
            initMessages();
        }

        String message = messages.get(status);
        // A null defValue is returned as is, so callers of this variant may get null.
        if (TextUtils.isEmpty(message)) {
            message = defValue;
        }

        return message;
    }

    private static void initMessages() {
        // Registers codes 2, 4, 5, 20001 to 20003 and 20005 to 20007; any other code falls back to
        // the default message.
        messages.put(2, u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 130));
        messages.put(4, u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 125));
        messages.put(5, u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 149));
        messages.put(20001, u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 101));
        messages.put(20002, u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 107));
        messages.put(20003, u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 200));
        messages.put(20005, u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 116));
        messages.put(20006, u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 24));
        messages.put(20007, u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 59));
    }
}
