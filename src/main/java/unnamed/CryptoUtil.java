package unnamed;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the card number and password sent with a card order: AES with the MD5 of the key
 * string as the key, written as hex. The algorithm is this build's choice; no sibling names one.
 */
public final class CryptoUtil {

    private CryptoUtil() {
    }

    public static String encrypt(String plain, String key) {
        try {
            byte[] k = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
            byte[] out = cipher.doFinal(String.valueOf(plain).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : out) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
