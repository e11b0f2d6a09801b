/*
 * Locates the ZIP end-of-central-directory record in a file and reads fields from it. findEocd
 * first tries a record with no trailing comment, and only on a miss allows a comment of up to
 * 65535 bytes. It returns a little-endian slice that starts at the record, together with the
 * record's file offset. readCentralDirOffset and getCentralDirSize read fields relative to that
 * slice, and hasZip64Locator checks the 20 bytes just before the file offset.
 */
package com.vivo.mobilead.antifraud.zip;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import CyreTra.util.util.crypto.Session.StringDecoder2;

public final class ZipEocdParser {
   private static final int EOCD_MIN_SIZE = 22;
   /**
    * 0x06054b50, the ZIP end-of-central-directory signature as read from little-endian bytes.
    */
   private static final int EOCD_SIGNATURE = 101010256;
   private static final int MAX_COMMENT_LENGTH = 65535;
   private static final int COMMENT_LENGTH_OFFSET = 20;
   private static final int CENTRAL_DIR_SIZE_OFFSET = 12;
   private static final int CENTRAL_DIR_OFFSET_OFFSET = 16;
   private static final int ZIP64_LOCATOR_SIZE = 20;
   /**
    * 0x504B0607 matches the ZIP64 locator signature bytes 50 4B 06 07 as read by the big-endian
    * RandomAccessFile.readInt.
    */
   private static final int ZIP64_LOCATOR_SIGNATURE = 1347094023;

   /**
    * Reads the field 16 bytes into the record, relative to position(), so the buffer must start at
    * the record, as findEocd's slice does.
    */
   public static long readCentralDirOffset(ByteBuffer eocd) {
      checkLittleEndian(eocd);
      return readUnsignedInt(eocd, eocd.position() + CENTRAL_DIR_OFFSET_OFFSET);
   }

   private static long readUnsignedInt(ByteBuffer source, int offset) {
      // Masking keeps the value unsigned: bytes FF FF FF FF give 4294967295, not -1.
      return (long)source.getInt(offset) & 4294967295L;
   }

   public static Pair<ByteBuffer, Long> findEocd(RandomAccessFile raf) throws IOException {
      if (raf.length() < (long)EOCD_MIN_SIZE) {
         return null;
      } else {
         // The first pass reads just the last 22 bytes, which matches an archive with no comment.
         Pair<ByteBuffer, Long> pair = searchEocd(raf, 0);
         return pair != null ? pair : searchEocd(raf, MAX_COMMENT_LENGTH);
      }
   }

   private static Pair<ByteBuffer, Long> searchEocd(RandomAccessFile raf, int maxCommentSize) throws IOException {
      if (maxCommentSize >= 0 && maxCommentSize <= MAX_COMMENT_LENGTH) {
         long rafSize = raf.length();
         if (rafSize < (long)EOCD_MIN_SIZE) {
            return null;
         } else {
            // Caps the read at the file size: for a 100-byte file with allowance 65535, min(65535,
            // 78) is 78, so the 100-byte buffer starts at file offset 0.
            int maxEocdSize = (int)Math.min((long)maxCommentSize, rafSize - (long)EOCD_MIN_SIZE);
            ByteBuffer buf = ByteBuffer.allocate(EOCD_MIN_SIZE + maxEocdSize);
            buf.order(ByteOrder.LITTLE_ENDIAN);
            long bufOffsetInFile = rafSize - (long)buf.capacity();
            raf.seek(bufOffsetInFile);
            raf.readFully(buf.array(), buf.arrayOffset(), buf.capacity());
            int eocdOffsetInBuf = findEocdOffset(buf);
            if (eocdOffsetInBuf == -1) {
               return null;
            } else {
               ((Buffer) buf).position(eocdOffsetInBuf);
               ByteBuffer eocd = buf.slice();
               // slice() does not carry over the byte order, so it is set again; the field readers
               // reject any other order.
               eocd.order(ByteOrder.LITTLE_ENDIAN);
               long eocdOffsetInFile = bufOffsetInFile + (long)eocdOffsetInBuf;
               return Pair.create(eocd, eocdOffsetInFile);
            }
         }
      } else {
         throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 120) + maxCommentSize);
      }
   }

   private static int findEocdOffset(ByteBuffer eocdBuf) {
      checkLittleEndian(eocdBuf);
      int capacity = eocdBuf.capacity();
      if (capacity < EOCD_MIN_SIZE) {
         return -1;
      } else {
         int maxCommentStart = capacity - EOCD_MIN_SIZE;
         int expectedCommentLength = 0;
         int maxCommentLength = Math.min(maxCommentStart, MAX_COMMENT_LENGTH);

         // scan backwards for a record whose comment length matches its distance from the end
         for (int eocdOffset = 0; eocdOffset <= maxCommentStart && eocdOffset <= maxCommentLength; ++expectedCommentLength) {
            // Example: with capacity 30, maxCommentStart is 8, so offset 8 is tried with comment
            // length 0, then 7 with 1, down to 0 with 8; requiring the match rejects signature
            // bytes inside a comment.
            int zipOffset = maxCommentStart - expectedCommentLength;
            int actualEocdOffset = eocdBuf.getInt(zipOffset);
            if (actualEocdOffset == EOCD_SIGNATURE) {
               int commentLength = readUnsignedShort(eocdBuf, zipOffset + COMMENT_LENGTH_OFFSET);
               if (commentLength == expectedCommentLength) {
                  return zipOffset;
               }
            }

            ++eocdOffset;
         }

         return -1;
      }
   }

   private static int readUnsignedShort(ByteBuffer source, int offset) {
      return source.getShort(offset) & '\uffff';
   }

   private static void checkLittleEndian(ByteBuffer buffer) {
      if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
         throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 83));
      }
   }

   public static long getCentralDirSize(ByteBuffer eocd) {
      checkLittleEndian(eocd);
      return readUnsignedInt(eocd, eocd.position() + CENTRAL_DIR_SIZE_OFFSET);
   }

   public static final boolean hasZip64Locator(RandomAccessFile raf, long eocdOffset) throws IOException {
      // The locator is 20 bytes and ends where the record begins; a record before offset 20 leaves
      // no room for one.
      long locatorOffset = eocdOffset - (long)ZIP64_LOCATOR_SIZE;
      if (locatorOffset < 0L) {
         return false;
      } else {
         raf.seek(locatorOffset);
         int locatorSignature = raf.readInt();
         return locatorSignature == ZIP64_LOCATOR_SIGNATURE;
      }
   }
}
