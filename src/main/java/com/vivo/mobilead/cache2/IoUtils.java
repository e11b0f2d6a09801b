/*
 * Holds the charset that LineReader insists on, plus helpers that empty a directory and close
 * streams.
 */
package com.vivo.mobilead.cache2;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2;
import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2;

public final class IoUtils {

    /**
     * LineReader rejects any charset not equal to this one.
     */
    public static final Charset charset = Charset.forName(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 252));

    static {
        // The result is discarded, so the only effect is the lookup itself, which throws while the
        // class loads if the name is unsupported.
        Charset.forName(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 68));
    }

    /**
     * Subdirectories are emptied before they are deleted. The first failure throws and leaves the
     * remaining files in place, and a null listing from a non-directory or an I/O error also
     * throws.
     */
    public static void deleteContents(File directory) throws IOException {
        File[] files = directory.listFiles();
        if (files == null) {
            throw new IOException(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 133) + directory);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 255) + file);
            }
        }
    }


    /**
     * Checked exceptions from close are swallowed, but runtime exceptions still reach the caller.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }
}
