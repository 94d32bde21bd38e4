/*
 * Builds a HashMap of up to five event parameters, each stored under its own key from
 * StringFog.decrypt. A null argument leaves its key out, so the map holds between zero and five
 * entries.
 */
package com.android.utils;

import com.unity3d.player.StringFog;

import java.util.HashMap;

public class EventParamsFactory {

    public static HashMap<String, String> generateUEventParams(String first, String second, String third, String fourth, String fifth){
        HashMap<String, String> hashMap = new HashMap();
        // Each null check keeps the key out of the map instead of storing a null value.
        if (null!=first){
            hashMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), first);
        }
        if (null!=second){
            hashMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), second);
        }
        if (null!=third){
            hashMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), third);
        }
        if (null!=fourth){
            hashMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), fourth);
        }
        if (null!=fifth){
            hashMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), fifth);
        }
        return hashMap;
    }

}
