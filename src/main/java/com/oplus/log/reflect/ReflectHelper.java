/*
 * Loads classes and calls static methods by name through reflection, turning every failure into a
 * null result and logging a warning only when debug is true. Private and inherited non-public
 * static methods can be reached.
 */
package com.oplus.log.reflect;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public final class ReflectHelper {

    private static String logTag = "ReflectHelp";
    public static boolean debug = false;

    /**
     * Catching Throwable means linkage errors and failures in a class's static initializer also
     * return null rather than propagate.
     */
    public static Class loadClass(String className) {
        Class tClass = null;
        try {
            tClass = Class.forName(className);
        } catch (Throwable e) {
            if (debug){
                Log.w(logTag, "reflect:" + e.getMessage());
            }
        }
        return tClass;
    }

    public static Object invokeStatic(Class clazz, String methodName, Class[] argTypes, Object[] params) {
        if (clazz != null && !TextUtils.isEmpty(methodName)) {
            try {
                Method method = findMethod(clazz, methodName, argTypes);
                if (method != null) {
                    method.setAccessible(true);
                    // A null receiver works only for static methods; an instance method makes
                    // invoke throw, which is caught below. A void method also returns null, so
                    // null alone cannot tell failure from success.
                    return method.invoke(null, params);
                }
            } catch (Throwable e) {
                if (debug){
                    Log.w(logTag, "reflect:" + e.getMessage());
                }
            }
        }
        return null;
    }

    // Tries declared methods, then public ones, then walks up the superclass chain.
    private static Method findMethod(Class<?> clazz, String name, Class<?>[] parameterTypes) {
        if (clazz != null && !TextUtils.isEmpty(name)) {
            Method method = null;
            try {
                method = clazz.getDeclaredMethod(name, parameterTypes);
            } catch (Exception e) {
                try {
                    method = clazz.getMethod(name, parameterTypes);
                } catch (Exception e1) {
                    // getMethod already covers public inherited methods, so this climb matters for
                    // non-public ones; it stops when getSuperclass returns null, at Object or an
                    // interface.
                    Class<?> superClazz = clazz.getSuperclass();
                    if (superClazz != null) {
                        method = findMethod(superClazz, name, parameterTypes);
                    }
                }
            }
            return method;
        } else {
            return null;
        }
    }
}
