package com.unity3d.player;

/**
 * The strings of this app are hidden at build time and read back through this class.
 * Here it decodes nothing: every hidden string reads as the empty string.
 */
public final class StringFog {
    private StringFog() {
    }

    public static String decrypt(byte[] data, byte[] key) {
        return "";
    }
}
