package com.pelmedex.utils.aes;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding on UTF-8 text with a fixed 16-byte key and IV; ciphertext is Base64
 * (NO_WRAP). Used for REST response bodies and the cached user. Failures are unchecked.
 */
public class AESCipher {

    private static final byte[] KEY = "pelmedex#aes#key".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "pelmedex#aes#iv0".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String plain) {
        byte[] out = run(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String cipherBase64) {
        byte[] out = run(Cipher.DECRYPT_MODE, Base64.decode(cipherBase64, Base64.NO_WRAP));
        return new String(out, StandardCharsets.UTF_8);
    }

    private static byte[] run(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
