/*
 * Decides whether an ad error should be ignored, using the error filter that the AdX manager
 * returns for adId. Without a filter, a fixed set of codes is ignored. With a filter, a listed
 * code is ignored unless msg contains one of the configured fragments, and an unlisted code is not
 * ignored.
 */
package com.lannevel.union.sdk.cache;

import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;

public final class ErrorFilter {

    public static boolean shouldIgnoreError(String adId, int code, String msg) {
        boolean isFilter = true;
        AdSetting.Data.As.Ermr errorMsg = AdTool.getAdTool().getAdxManager().getReportErrorMsg(adId);
        if (errorMsg == null) {
            // Code 20001 is ignored only with a non-empty msg lacking the given text, while 109502
            // and 112001 are ignored whatever msg is.
            if ((code == 20001 && !TextUtils.isEmpty(msg) && !msg.contains("设置了底价")) || code == 109502 || code == 112001) {
                return true;
            }
            return false;
        } else if (errorMsg.getEr_cd() != null && errorMsg.getEr_cd().size() > 0 && errorMsg.getEr_cd().contains(String.valueOf(code))) {
            if (errorMsg.getEr_ms() != null && errorMsg.getEr_ms().size() > 0) {
                // One matching fragment is enough to keep the error; later matches change nothing.
                for (int i = 0; i < errorMsg.getEr_ms().size(); i++) {
                    if (!TextUtils.isEmpty(msg) && msg.contains(errorMsg.getEr_ms().get(i))) {
                        isFilter = false;
                    }
                }
            }
            return isFilter;
        } else {
            return false;
        }
    }
}
