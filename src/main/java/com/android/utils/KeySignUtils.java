/*
 * Builds a key string by concatenating entries picked in a fixed order from four static string
 * tables, and returns a second string produced by StringFog.decrypt. A lazily created shared
 * instance gives callers access to both getters, but getA reads only static tables, so its result
 * is the same whichever instance is used.
 */
package com.android.utils;

import com.unity3d.player.StringFog;

public class KeySignUtils {

    /**
     * Set on the first getInstance call and public, so callers may also read or replace it
     * directly.
     */
    public static KeySignUtils instance;
    /**
     * Read only by getA at fixed positions, so each table must hold more entries than the highest
     * index used there: keyW and keyD up to 25, keyN up to 9, keyF up to 1.
     */
    private static final String[] keyW = {};
    private static final String[] keyD = {};
    private static final String[] keyN = {};
    private static final String[] keyF = {};
    
    /**
     * Returns the same instance on every later call unless the public field is reset to null.
     */
    public static KeySignUtils getInstance() {
        if (instance == null) {
            instance = new KeySignUtils();
        }
        return instance;
    }

    // Assembles the key from fragments spread over the lookup tables.
    public String getA() {
        // The append order alone determines the key, and a fragment may repeat, as keyW[24] does
        // twice in a row; swapping any two lines changes the result.
        StringBuilder b = new StringBuilder();
        b.append(keyW[19]);
        b.append(keyW[25]);
        b.append(keyD[16]);
        b.append(keyD[3]);
        b.append(keyW[7]);
        b.append(keyF[1]);
        b.append(keyD[2]);
        b.append(keyD[11]);
        b.append(keyD[22]);
        b.append(keyD[19]);
        b.append(keyD[17]);
        b.append(keyW[24]);
        b.append(keyW[24]);
        b.append(keyD[1]);
        b.append(keyD[19]);
        b.append(keyD[0]);
        b.append(keyF[1]);
        b.append(keyW[7]);
        b.append(keyW[15]);
        b.append(keyD[4]);
        b.append(keyW[8]);
        b.append(keyW[16]);
        b.append(keyD[1]);
        b.append(keyD[18]);
        b.append(keyD[7]);
        b.append(keyW[23]);
        b.append(keyW[12]);
        b.append(keyN[0]);
        b.append(keyN[5]);
        b.append(keyW[15]);
        b.append(keyD[2]);
        b.append(keyW[21]);
        b.append(keyW[11]);
        b.append(keyN[7]);
        b.append(keyW[12]);
        b.append(keyW[16]);
        b.append(keyD[19]);
        b.append(keyW[19]);
        b.append(keyN[9]);
        b.append(keyW[17]);
        b.append(keyD[7]);
        b.append(keyD[9]);
        b.append(keyW[23]);
        b.append(keyW[7]);
        b.append(keyW[10]);
        b.append(keyW[25]);
        b.append(keyW[19]);
        b.append(keyD[25]);
        b.append(keyW[16]);
        b.append(keyN[9]);
        b.append(keyW[4]);
        b.append(keyD[3]);
        b.append(keyW[16]);
        b.append(keyW[18]);
        b.append(keyD[21]);
        b.append(keyD[2]);
        b.append(keyW[19]);
        b.append(keyW[11]);
        b.append(keyW[7]);
        b.append(keyN[7]);
        b.append(keyD[8]);
        b.append(keyD[4]);
        b.append(keyD[4]);
        b.append(keyD[15]);
        b.append(keyN[6]);
        b.append(keyN[5]);
        b.append(keyD[10]);
        b.append(keyW[6]);
        b.append(keyD[10]);
        b.append(keyD[22]);
        b.append(keyW[5]);
        b.append(keyW[20]);
        b.append(keyW[4]);
        b.append(keyD[6]);
        b.append(keyW[13]);
        b.append(keyW[11]);
        b.append(keyW[0]);
        b.append(keyW[16]);
        b.append(keyD[9]);
        b.append(keyD[19]);
        b.append(keyW[7]);
        b.append(keyW[8]);
        b.append(keyW[2]);
        b.append(keyN[4]);
        b.append(keyD[13]);
        b.append(keyW[13]);
        String result = b.toString();
        // Logs two strings decoded at runtime; the assembled result is not passed to the log.
        LogOut.debug(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        return result;
    }

    /**
     * Decodes on each call and caches nothing.
     */
    public String getB() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

}
