/*
 * Loads a whole file, resolved against the app's files directory, into one UTF-8 string. Anything
 * that is not a regular file, or any read error, gives the empty string.
 */
package app.pelrevo;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads a text file under the app's files dir; "" when it is missing or unreadable.
 */
public class ConfigReader {

    public static String read(Context context, String path) {
        File file = new File(context.getFilesDir(), path);
        if (!file.isFile()) {
            return "";
        }
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            // The buffer is sized once from the file length. The loop is needed because a single
            // read may return fewer bytes than asked.
            byte[] buffer = new byte[(int) file.length()];
            int offset = 0;
            while (offset < buffer.length) {
                int read = stream.read(buffer, offset, buffer.length - offset);
                // End of stream before the buffer is full: stop and keep only what was read, so a
                // file that shrank after length() still decodes.
                if (read < 0) {
                    break;
                }
                offset += read;
            }
            // offset, not buffer.length, bounds the text, so unfilled zero bytes are never
            // decoded.
            return new String(buffer, 0, offset, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // Closed in finally so the stream is released on both return paths. A close failure is
            // only logged and does not change the result.
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
