package com.appbox.baseutils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the maker's base library: the AES of the exchange with the maker's server
 * (AES/CBC/PKCS5Padding, Base64 text) and the request signature (HMAC-SHA256, hex). The maker's
 * key is not known here: the app and the backend stand-in share the key below, which a run may
 * replace with the system property "appbox.aes.key" (16 characters).
 */
public class AesUtils {
    private static final String DEFAULT_KEY = "appbox-aes-key16";

    private static byte[] key() {
        return System.getProperty("appbox.aes.key", DEFAULT_KEY).getBytes(StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] key = key();
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return cipher;
    }

    /** Encrypts text; null when it cannot. */
    public static String encrypt(String plain) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** Decrypts text made by {@link #encrypt(String)}; null when it cannot. */
    public static String decrypt(String secret) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(secret, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static String sign(String timestamp, String nonce, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key(), "HmacSHA256"));
            byte[] digest = mac.doFinal((timestamp + nonce + data).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
