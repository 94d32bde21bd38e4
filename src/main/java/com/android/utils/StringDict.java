/*
 * Decrypts stored strings at run time with a symmetric cipher whose key and IV both come from one
 * digest of a key built from fragments. value forwards to a lazily built singleton. The
 * singleton's constructor hashes the key() string once. decode then Base64-decodes each input and
 * decrypts it.
 */
package com.android.utils;

import android.os.Build;

import com.unity3d.player.StringFog;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StringDict {
    private IvParameterSpec ivSpec;
    private SecretKeySpec keySpec;
    /**
     * volatile lets the unlocked first check in instance() see a fully built object.
     */
    private static volatile StringDict instance;
    public static final String KEY1= StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String KEY2= StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String KEY3= StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String KEY4= StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String KEY5= StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String KEY6= StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String KEY7= StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String KEY8= StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String KEY9= StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String KEY10= StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String KEY11= StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String KEY12= StringFog.decrypt(new byte[]{}, new byte[]{});

    /**
     * Must stay declared above key, since static fields initialize in text order and key() reads
     * this array while key is being set.
     */
    private static final String[] keyW = {};
    private static final String key = key();

    private StringDict() {// derives the key and IV from a digest of the assembled key
        byte[] digest;
        try {
            digest = MessageDigest.getInstance(StringFog.decrypt(new byte[]{}, new byte[]{})).digest(key.getBytes(StringFog.decrypt(new byte[]{}, new byte[]{})));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        this.keySpec = new SecretKeySpec(digest, StringFog.decrypt(new byte[]{}, new byte[]{}));
        // The IV is the first 16 bytes of the same digest, so every decoded string shares one key
        // and one IV.
        this.ivSpec = new IvParameterSpec(Arrays.copyOfRange(digest, 0, 16));
    }

    /**
     * Only the first callers take the lock; if the constructor throws, instance stays null and the
     * next call tries again.
     */
    private static StringDict instance() {
        if (instance == null) {
            synchronized (StringDict.class) {
                if (instance == null) {
                    instance = new StringDict();
                }
            }
        }
        return instance;
    }

    private String decode(String str) {
        try {
            // A new Cipher per call, since a Cipher holds state between init and doFinal.
            Cipher cipher = Cipher.getInstance(StringFog.decrypt(new byte[]{}, new byte[]{}));
            cipher.init(Cipher.DECRYPT_MODE, this.keySpec, this.ivSpec);
            if (Build.VERSION.SDK_INT >= 26) {
                return new String(cipher.doFinal(Base64.getDecoder().decode(str)));
            }
            return new String(cipher.doFinal(android.util.Base64.decode(str, android.util.Base64.DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }

    public static String value(String str) {
        return instance().decode(str);
    }

    // Assembles the key from fragments of keyW.
    public static String key() {
        // Sixteen fragments joined in a fixed order, index 0 used twice and 12 three times; the
        // highest index is 19, so keyW needs at least twenty entries.
        return keyW[7] + keyW[0] + keyW[15] + keyW[10] + keyW[13] + keyW[0] + keyW[12] + keyW[4] + keyW[11] + keyW[8] + keyW[18] + keyW[19] + keyW[2] + keyW[14] + keyW[12] + keyW[12];
    }
}
