/*
 * Reads lines from a byte stream through a fixed-size buffer and returns each line without its \n
 * or \r\n terminator. pos and end mark the unread slice of buffer: readLine scans that slice for a
 * newline and, if it finds none, copies the bytes aside and refills until a newline appears. close
 * and readLine both lock on the stream, so a line is never read while the reader is closing.
 */
package com.vivo.mobilead.cache2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2;

public class LineReader implements Closeable {
    private final InputStream stream;
    private final Charset charset;
    private byte[] buffer;
    private int pos, end;

    public LineReader(InputStream inputStream, Charset charset) {
        this(inputStream, 8192, charset);
    }

    /**
     * Lets the anonymous output stream in readLine reach the enclosing reader's charset.
     */
    public static Charset getCharset(LineReader lineReader) {
        return lineReader.charset;
    }

    public LineReader(InputStream inputStream, int size, Charset charset) {
        if (inputStream == null || charset == null) {
            // Throwing null raises a NullPointerException.
            throw null;
        }
        if (size < 0) {
            throw new IllegalArgumentException(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 224));
        }
        if (!charset.equals(IoUtils.charset)) {
            throw new IllegalArgumentException(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 2));
        }
        this.stream = inputStream;
        this.charset = charset;
        this.buffer = new byte[size];
    }

    @Override
    public void close() throws IOException {
        // Clearing buffer marks the reader closed, so later readLine calls throw and a second
        // close does not close the stream again.
        synchronized (stream) {
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }

    public boolean isEndOfStream() {
        return end == -1;
    }

    /**
     * At end of stream this throws EOFException and leaves pos and end unchanged.
     */
    private void fillBuffer() throws IOException {
        int result = stream.read(buffer, 0, buffer.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }

    /**
     * Example: for the buffer "ab\r\ncd\n", the first call finds \n at index 3 and drops the \r at
     * 2, returning "ab" with pos at 4. The next call returns "cd". If the stream ends before a
     * newline, EOFException propagates and the partial bytes are not returned.
     */
    public String readLine() throws IOException {
        synchronized (stream) {
            if (buffer == null) {
                throw new IOException(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 130));
            }
            if (pos >= end) {
                fillBuffer();
            }
            for (int i = pos; i != end; ++i) {
                if (buffer[i] == '\n') {
                    int lineEnd = (i != pos && buffer[i - 1] == '\r' ? i - 1 : i);
                    String line = new String(buffer, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return line;
                }
            }

            // Dropping the last \r here handles a \r\n pair split across refills: "ab\r" followed
            // by a chunk starting with \n leaves "ab\r" in out, and the result is "ab".
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override
                public String toString() {
                    int length = (count > 0 && buf[count - 1] == '\r' ? count - 1 : count);
                    try {
                        return new String(buf, 0, length, getCharset(LineReader.this).name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            while (true) {
                out.write(buffer, pos, end - pos);
                // end is set to -1 before the refill, so if the stream ends here isEndOfStream
                // reports true.
                end = -1;
                fillBuffer();
                for (int i = pos; i != end; ++i) {
                    if (buffer[i] == '\n') {
                        if (i != pos) {
                            out.write(buffer, pos, i - pos);
                        }

                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }
}
