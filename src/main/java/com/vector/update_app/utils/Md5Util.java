/*
 * Computes a file's MD5 by memory-mapping its bytes and passing them to MessageDigest.
 * bytesToHexString then turns the 16-byte digest into 32 upper-case hex characters, and it is also
 * public for use on any byte array.
 */
package com.vector.update_app.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    // MD5 of the file as upper-case hex, or "" if missing or unreadable
    public static String getFileMD5(File file) {
        String empty = "";
        if(file.exists()) {
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(file);
                // The whole file is mapped read-only from offset 0 to file.length(), so a single
                // update call covers every byte.
                MappedByteBuffer buffer = stream.getChannel().map(FileChannel.MapMode.READ_ONLY, 0L, file.length());
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(buffer);
                return bytesToHexString(digest.digest());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs after the success return as well as after a caught exception, so the stream
                // is closed either way; a failure to close is ignored.
                if(stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            return empty;
        } else {
            return empty;
        }
    }

    public static String bytesToHexString(byte[] bytes) {
        int pos = 0;
        // Each byte becomes two hex characters, so 16 digest bytes give 32 characters.
        char[] chars = new char[bytes.length << 1];
        char[] digits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        for(int index = 0; index < bytes.length; ++index) {
            int next = pos + 1;
            // The high nibble is written first. For byte 0x3A, (0x3A & 240) >>> 4 is 3 and 0x3A &
            // 15 is 10, giving "3A". The mask also drops the sign bits of negative bytes, so -1
            // gives "FF".
            chars[pos] = digits[(bytes[index] & 240) >>> 4];
            pos = next + 1;
            chars[next] = digits[bytes[index] & 15];
        }

        return new String(chars);
    }
}
