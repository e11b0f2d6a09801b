/*
 * Locates the APK Signing Block just before the zip central directory, checks its magic and both
 * of its size fields, and walks its id-value pairs to return the v2 entry. readSigners then parses
 * that entry's nested length-prefixed records into certificate arrays, one array per signer. All
 * values are read little-endian. Malformed input surfaces as IOException, with certificate and
 * underflow errors wrapped inside it.
 */
package com.vivo.mobilead.antifraud.zip;

import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the signer certificates of an APK Signature Scheme v2 block, found through the zip
 * end-of-central-directory record (ZipEocdParser).
 */
public final class ApkSignerReader {
    /**
     * These are the two halves of the 16-byte block magic, read as little-endian longs from the
     * last 16 bytes of the block.
     */
    private static final long BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long BLOCK_MAGIC_HI = 0x3234206b636f6c42L;
    private static final int V2_BLOCK_ID = 0x7109871a;

    public static final class Signers {
        public X509Certificate[][] certificates;
    }

    // Returns the value of the v2 entry of the APK Signing Block
    public static ByteBuffer findSigningBlock(RandomAccessFile raf) throws IOException {
        Pair<ByteBuffer, Long> eocd = ZipEocdParser.findEocd(raf);
        if (eocd == null) {
            throw new IOException("Not a zip archive");
        }
        // ZIP64 archives keep the central directory offset elsewhere, so they are refused rather
        // than misread.
        if (ZipEocdParser.hasZip64Locator(raf, eocd.second)) {
            throw new IOException("ZIP64 archive not supported");
        }
        long centralDirOffset = ZipEocdParser.readCentralDirOffset(eocd.first);
        // At least 32 bytes must come before the central directory: 8 for the leading size, then
        // the 8-byte trailing size and the 16-byte magic.
        if (centralDirOffset < 32) {
            throw new IOException("No APK Signing Block");
        }
        // The 24-byte footer holds the trailing size at offset 0 and the two magic halves at
        // offsets 8 and 16.
        ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        raf.seek(centralDirOffset - 24);
        raf.readFully(footer.array());
        if (footer.getLong(8) != BLOCK_MAGIC_LO || footer.getLong(16) != BLOCK_MAGIC_HI) {
            throw new IOException("No APK Signing Block");
        }
        long blockSize = footer.getLong(0);
        // The size field does not count the leading 8-byte size itself, so the whole block is
        // blockSize+8 bytes; for example, blockSize 4096 spans 4104 bytes ending at the central
        // directory.
        long totalSize = blockSize + 8;
        // blockSize below 24 leaves no room for the footer; the other two checks keep the
        // allocation within int range and the block's start inside the file.
        if (blockSize < 24 || totalSize > Integer.MAX_VALUE || centralDirOffset - totalSize < 0) {
            throw new IOException("APK Signing Block size out of range: " + blockSize);
        }
        ByteBuffer block = ByteBuffer.allocate((int) totalSize).order(ByteOrder.LITTLE_ENDIAN);
        raf.seek(centralDirOffset - totalSize);
        raf.readFully(block.array());
        // The leading and trailing size fields must agree.
        if (block.getLong(0) != blockSize) {
            throw new IOException("APK Signing Block sizes differ");
        }
        // The pairs lie between the leading size and the footer, from offset 8 up to totalSize-24.
        ByteBuffer pairs = slice(block, 8, (int) totalSize - 24);
        while (pairs.remaining() >= 8) {
            long length = pairs.getLong();
            // Each pair needs at least a 4-byte id and must fit in the bytes that remain; the int
            // cast on the next line relies on this bound.
            if (length < 4 || length > pairs.remaining()) {
                throw new IOException("Bad APK Signing Block entry");
            }
            // next is where the following pair starts; it is computed before the id is read, so a
            // skip lands on the next pair whatever the value length.
            int next = pairs.position() + (int) length;
            if (pairs.getInt() == V2_BLOCK_ID) {
                // The returned view covers the value after the 4-byte id, up to the end of the
                // pair.
                return slice(pairs, pairs.position(), next);
            }
            pairs.position(next);
        }
        throw new IOException("No APK Signature Scheme v2 block");
    }

    public static Signers readSigners(RandomAccessFile raf, ByteBuffer v2Block) throws IOException {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            // Nesting runs as follows: a sequence of signers; each signer starts with signed data,
            // whose first item is skipped and whose second item is the certificate sequence.
            ByteBuffer signers = lengthPrefixed(v2Block);
            List<X509Certificate[]> result = new ArrayList<>();
            while (signers.hasRemaining()) {
                ByteBuffer signer = lengthPrefixed(signers);
                ByteBuffer signedData = lengthPrefixed(signer);
                // Skips the first item of the signed data so that the next prefix read is the
                // certificate sequence.
                lengthPrefixed(signedData);
                ByteBuffer certificates = lengthPrefixed(signedData);
                List<X509Certificate> certs = new ArrayList<>();
                while (certificates.hasRemaining()) {
                    ByteBuffer encoded = lengthPrefixed(certificates);
                    byte[] bytes = new byte[encoded.remaining()];
                    encoded.get(bytes);
                    certs.add((X509Certificate) factory.generateCertificate(new ByteArrayInputStream(bytes)));
                }
                // Certificates keep the order they have in the block, so index 0 of each signer
                // array holds that signer's first listed certificate.
                result.add(certs.toArray(new X509Certificate[0]));
            }
            // A v2 block that lists no signers is treated as an error, not as an empty result.
            if (result.isEmpty()) {
                throw new IOException("No signers");
            }
            Signers out = new Signers();
            out.certificates = result.toArray(new X509Certificate[0][]);
            return out;
        } catch (CertificateException | BufferUnderflowException e) {
            throw new IOException("Bad APK Signature Scheme v2 block", e);
        }
    }

    /**
     * Reads a 4-byte length in the buffer's byte order, returns a view of that many following
     * bytes and moves source past them; a negative or oversized length fails.
     */
    private static ByteBuffer lengthPrefixed(ByteBuffer source) throws IOException {
        int length = source.getInt();
        if (length < 0 || length > source.remaining()) {
            throw new IOException("Bad length " + length);
        }
        int start = source.position();
        source.position(start + length);
        return slice(source, start, start + length);
    }

    private static ByteBuffer slice(ByteBuffer source, int start, int end) {
        // duplicate leaves the source's position and limit untouched; slice resets the byte order,
        // so little-endian is set again on the result.
        ByteBuffer copy = source.duplicate();
        copy.limit(end);
        copy.position(start);
        return copy.slice().order(ByteOrder.LITTLE_ENDIAN);
    }
}
