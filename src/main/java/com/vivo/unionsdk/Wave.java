package com.vivo.unionsdk;

import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

// The checksum that signs request parameters (ParamSigner) before they go to the servers.
public class Wave {
    // Nothing to load: the checksum is plain Java.
    public static void init() {
    }

    public static long waveStringNet(String text) {
        CRC32 crc = new CRC32();
        try {
            crc.update(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            crc.update(text.getBytes());
        }
        return crc.getValue();
    }
}
