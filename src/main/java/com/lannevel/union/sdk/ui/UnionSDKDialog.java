package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * The SDK's own dialogs.
 */
public final class UnionSDKDialog {

    public interface OnDownloadDialogBtnClickListener {
        void onCancel();

        void onDownload();
    }

    /**
     * Asks before a download ad starts its download. The dialog is built on the current activity
     * when there is one (a dialog needs a window token), else on the given context, and returned
     * unshown: the caller shows it. Each button closes the dialog and tells the listener.
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, AdInfo adInfo) {
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        Context dialogContext = activity != null ? activity : context;
        String appName = adInfo != null && !TextUtils.isEmpty(adInfo.appName) ? adInfo.appName : "该应用";
        return new AlertDialog.Builder(dialogContext)
                .setTitle("下载提示")
                .setMessage("确定下载" + appName + "吗？")
                .setNegativeButton("取消", (dialog, which) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .setPositiveButton("下载", (dialog, which) -> {
                    if (listener != null) {
                        listener.onDownload();
                    }
                })
                .create();
    }
}
