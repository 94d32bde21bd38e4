/*
 * Holds a single public static tag string, null until some code assigns it.
 */
package com.oplus.log.reflect;

public final class Constants {

    public static String tag;

}
