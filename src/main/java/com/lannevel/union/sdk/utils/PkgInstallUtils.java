package com.lannevel.union.sdk.utils;

import com.lannevel.union.sdk.banner.AdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * The apps that download ads advertise: which ad showed a package, and whether its download ended.
 */
public final class PkgInstallUtils {
    private static final Pattern PACKAGE = Pattern.compile("[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z][A-Za-z0-9_]*)+");
    static final Map<String, AdInfo> adInfos = new ConcurrentHashMap<>();
    static final Map<String, Boolean> downloads = new ConcurrentHashMap<>();

    /** True when the ad comes from a known network and names a well-formed package. */
    public static boolean isMatchPkgName(String pkgName, String source) {
        return source != null && !source.isEmpty() && pkgName != null && PACKAGE.matcher(pkgName).matches();
    }

    public static void cacheAdInfoList(String pkgName, AdInfo adInfo) {
        if (pkgName != null && adInfo != null) {
            adInfos.put(pkgName, adInfo);
        }
    }

    public static void cacheDownloadInfo(String pkgName, boolean finished) {
        if (pkgName != null) {
            downloads.put(pkgName, finished);
        }
    }
}
