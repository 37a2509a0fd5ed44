/*
 * Wraps one fixed AES setup behind a lazily created singleton. encrypt turns UTF-8 text into
 * cipher bytes and then into lowercase hex. decrypt reverses both steps and maps every failure to
 * an empty string. The hex helpers fix the text format at two characters per byte, high nibble
 * first, so both ends must use the same format.
 */
package cn.edu.garmero.wordsnet_d.util.crypto;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密工具：本地保存的密码、经验值、VIP 时间段，以及与服务器之间加密传输的参数和响应都经过这里。
 * 只用 JDK 的类，服务器一端可以直接使用同一个类。
 */
public class CryptoHelper {

    // Algorithm: AES-128/CBC/PKCS5Padding over the UTF-8 bytes with the fixed KEY and IV below; the cipher text travels as lowercase hex.
    private static final byte[] KEY = {
            0x30, 0x49, 0x06, 0x22, 0x69, 0x2A, 0x59, 0x2f, 0x72, 0x2B, 0x47, 0x08, 0x29, 0x58, 0x5F, 0x40};
    private static final byte[] IV = {
            0x11, 0x62, 0x2f, 0x08, 0x55, 0x3c, 0x70, 0x1a, 0x04, 0x4b, 0x27, 0x69, 0x36, 0x0d, 0x58, 0x43};
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private static CryptoHelper instance;

    private CryptoHelper() {
    }

    /**
     * The method is synchronized, so two threads starting together still get one shared instance.
     * The instance holds no state, because a cipher is made on each call.
     */
    public static synchronized CryptoHelper getInstance() {
        if (instance == null) {
            instance = new CryptoHelper();
        }
        return instance;
    }

    /**
     * The same text always gives the same hex string.
     */
    public String encrypt(String plain) {
        try {
            // PKCS5 pads to whole 16-byte blocks, so "hello" (5 bytes) becomes one block, which is
            // 32 hex characters.
            return toHex(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(UTF8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Text that is not a hex string made by encrypt (an empty preference, a reply that was not
     * encrypted) gives "", which callers treat like a missing value.
     */
    public String decrypt(String encrypted) {
        try {
            byte[] data = fromHex(encrypted);
            // An empty or malformed string never reaches the cipher and gives "" directly.
            if (data == null || data.length == 0) {
                return "";
            }
            // A wrong block length or bad padding raises a GeneralSecurityException, which the
            // catch below turns into "".
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(data), UTF8);
        } catch (GeneralSecurityException e) {
            return "";
        }
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        // Cipher objects are not thread-safe, so each call gets its own.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }

    private static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask drops the sign bits, so a byte of -1 (0xff) gives HEX[15] and HEX[15],
            // which is "ff".
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }

    /**
     * Returns null for null, an odd length or a character that is not a hex digit.
     */
    private static byte[] fromHex(String hex) {
        if (hex == null) {
            return null;
        }
        // Surrounding whitespace, such as a trailing newline in a reply, is ignored.
        String s = hex.trim();
        if (s.length() % 2 != 0) {
            return null;
        }
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit accepts both cases, so uppercase hex decodes as well, although toHex
            // only writes lowercase.
            int hi = Character.digit(s.charAt(i * 2), 16);
            int lo = Character.digit(s.charAt(i * 2 + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
