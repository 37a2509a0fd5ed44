/*
 * Computes a file's MD5 as a lowercase hex string by streaming the file through a
 * DigestInputStream and hex-encoding the digest; any failure yields null instead of an exception.
 */
package com.dalvelix.pyrus.lib.packdoanload.checksum;

import java.io.FileInputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;

/**
 * Compute a file's MD5 checksum.
 */
public class FileDigest {

    public static String md5OfFile(String path) {
        String checksum = null;
        DigestInputStream digestInputStream = null;
        FileInputStream fileInputStream = null;
        try {
            // Create MessageDigest instance for MD5
            MessageDigest md = null;
            md = MessageDigest.getInstance("MD5");

            fileInputStream = new FileInputStream(path);
            digestInputStream = new DigestInputStream(fileInputStream, md);

            // Reads in 256 KB chunks and discards them, because the DigestInputStream updates the
            // digest as a side effect of each read.
            byte[] buffer = new byte[256 * 1024];
            int len;
            // With a non-empty buffer, read returns at least one byte or -1 at end of stream, so
            // the loop stops at end of file.
            do {
                len = digestInputStream.read(buffer);
            } while (len > 0);

            //Get the hash's bytes
            byte[] bytes = digestInputStream.getMessageDigest().digest();
            //Convert it to hexadecimal format
            checksum = toHex(bytes);
        } catch (Exception e) {
            // On any exception, such as a missing file, checksum is still null, so the caller
            // receives null.
            return checksum;
        } finally {
            // Either stream can still be null if opening failed; the empty catch blocks absorb
            // whatever close throws.
            try {
                digestInputStream.close();
            } catch (Exception e) {
            }

            try {
                fileInputStream.close();
            } catch (Exception e) {
            }
        }
        return checksum;
    }


    /**
     * Produces two hex characters per byte, so an MD5 digest of 16 bytes gives 32 characters.
     */
    public static String toHex(byte[] bytes) {
        String result = "";
        for (int i = 0; i < bytes.length; ++i) {
            // Masking with 0xFF maps a negative byte into 0..255, e.g. -1 gives "ff" rather than
            // "ffffffff"; a single digit gets a leading zero, e.g. 10 gives "0a".
            String tmp = Integer.toHexString((0xFF & bytes[i]));
            if (tmp.length() == 1) result += ("0" + tmp);
            else result += tmp;

            if (i < bytes.length - 1) result = result + "";
        }
        return result;
    }
}
