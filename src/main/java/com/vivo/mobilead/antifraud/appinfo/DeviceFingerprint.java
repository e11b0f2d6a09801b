/*
 * Builds a device summary string from seven boolean checks: whether listed file paths exist,
 * whether a mounts-style file contains a listed keyword, whether the caller's names match stored
 * constants, and whether any of seven android.os.Build fields equals a decoded constant.
 * buildSummary is the only public entry point. It runs the checks in a fixed order and appends one
 * flag text per result, so each flag's position identifies its check. The file and name checks
 * catch their own exceptions and report false.
 */
package com.vivo.mobilead.antifraud.appinfo;

import android.os.Build;

import com.vivo.mobilead.antifraud.io.ByteEncoder;

import java.io.File;
import java.io.FileInputStream;

import stringguard.runtime.codec.text.decode.StringDecoder;
import stringguard.runtime.codec.text.decode.StringUnscrambler;

public final class DeviceFingerprint {
    private static final String[] suPaths = {};
    private static final String[] knownNames = {};
    private static String prefix = "";
    private static final String[] binPaths = {};
    private static final String[] mountKeywords = {};
    private static final String[] extraPaths = null;
    private static final String[] reservedPaths = null;

    // Concatenates one flag text per check into a single summary string.
    public static String buildSummary(String name, String lowerCaseName) {
        // Flag order is su-binary, mount keyword, bin path, a constant false, known name, Build
        // match, then lower-case name. For example, if only the mount keyword is found, the result
        // is the false text, then the true text, then five false texts.
        return new StringBuilder().append(flagText(hasSuBinary())).append(flagText(hasMountKeyword())).append(flagText(hasBinPath())).append(flagText(false)).append(flagText(matchesKnownName(name))).append(flagText(StringDecoder.decode(new byte[]{}, 154).equals(Build.BOARD) || StringDecoder.decode(new byte[]{}, 156).equals(Build.BOOTLOADER) || StringUnscrambler.decode(new byte[]{}, 34).equals(Build.BRAND) || StringDecoder.decode(new byte[]{}, 119).equals(Build.DEVICE) || StringDecoder.decode(new byte[]{}, 179).equals(Build.MODEL) || StringDecoder.decode(new byte[]{}, 82).equals(Build.PRODUCT) || StringDecoder.decode(new byte[]{}, 31).equals(Build.HARDWARE))).append(flagText(matchesLowerName(lowerCaseName))).toString();
    }

    private static String flagText(boolean flag) {
        // True and false map to two different decoded texts, so the summary's length depends on
        // those texts rather than on a fixed width.
        return flag ? StringUnscrambler.decode(new byte[]{}, 86) : StringDecoder.decode(new byte[]{}, 24);
    }

    private static boolean hasSuBinary() {
        try {
            String[] paths = suPaths;

            // Only the first two entries are probed, and the loop returns on the first path that
            // exists.
            for(int i = 0; i < 2; ++i) {
                String path = paths[i];
                if ((new File(path)).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    private static boolean hasBinPath() {
        try {
            String[] paths = binPaths;

            for(int i = 0; i < 2; ++i) {
                String path = paths[i];
                if ((new File(path)).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    private static boolean matchesLowerName(String name) {
        try {
            // toLowerCase uses the default locale; a null name throws inside the try and yields
            // false.
            return name.toLowerCase().equals(StringUnscrambler.decode(new byte[]{}, 14));
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isKnownEmulatorBuild() {
        return StringDecoder.decode(new byte[]{}, 254).equals(Build.BOARD) || StringDecoder.decode(new byte[]{}, 238).equals(Build.BOOTLOADER) || StringUnscrambler.decode(new byte[]{}, 168).equals(Build.BRAND) || StringDecoder.decode(new byte[]{}, 128).equals(Build.DEVICE) || StringUnscrambler.decode(new byte[]{}, 29).equals(Build.MODEL) || StringDecoder.decode(new byte[]{}, 250).equals(Build.PRODUCT) || StringDecoder.decode(new byte[]{}, 26).equals(Build.HARDWARE);
    }

    private static boolean matchesKnownName(String name) {
        try {
            String[] names = knownNames;

            // Only index 0 is compared. equalsIgnoreCase returns false for a null name rather than
            // throwing.
            for(int i = 0; i <= 0; ++i) {
                if (names[i].equalsIgnoreCase(name)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    private static boolean isUnsupported() {
        return false;
    }

    private static boolean hasMountKeyword() {
        try {
            // The path is decoded on every call rather than cached.
            File mountsFile = new File(StringDecoder.decode(new byte[]{}, 7));
            if (mountsFile.exists() && mountsFile.canRead()) {
                byte[] content = new byte[(int) mountsFile.length()];
                FileInputStream stream = null;

                try {
                    stream = new FileInputStream(mountsFile);
                    stream.read(content);
                    // Bytes are decoded with the platform default charset before keyword matching.
                    String text = new String(content);

                    String[] keywords = mountKeywords;

                    for(int i = 0; i <= 0; ++i) {
                        if (text.contains(keywords[i])) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                } finally {
                    // Runs on every exit, including the early return at the keyword match.
                    ByteEncoder.closeQuietly(stream);
                }
            }
        } catch (Throwable e) {
        }

        return false;
    }
}
