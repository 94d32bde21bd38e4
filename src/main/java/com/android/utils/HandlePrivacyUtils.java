/*
 * Shows the privacy dialog through DialogHelper when a stored SPUtils flag is true, and otherwise
 * reports onAgreeAlready at once. While the dialog is open, privacy and user-rule clicks go to the
 * OnPrivacyListener. The agree or refuse result is sent only when the dialog is dismissed.
 */
package com.android.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.android.utils.dialog.DialogHelper;
import com.appbox.baseutils.SPUtils;
import com.appbox.baseutils.Logger;
import com.unity3d.player.StringFog;

public class HandlePrivacyUtils {
    private static final String TAG = StringFog.decrypt(new byte[]{}, new byte[]{});

    public static void handleUserAgreement(Activity mActivity,OnPrivacyListener privacyListener) {
        // With no stored value the default of true shows the dialog; this method never writes the
        // flag.
        if (SPUtils.getBoolean(StringFog.decrypt(new byte[]{}, new byte[]{}), true)) {
            // A one-element array lets the click listener set a flag that the dismiss listener
            // reads later, since a captured local cannot be reassigned.
            boolean[] refused = {false};
            ReportUtils.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
            DialogHelper.showPrivacyDialog(mActivity, new DialogHelper.OnPrivacyBtnClickListener() {
                @Override
                public void onSingleBtnClick() {
                    // Only the single button marks refusal, so any other way of dismissing counts
                    // as agreement.
                    refused[0] = true;
                }

                @Override
                public void onClickPrivacy() {
                    if (privacyListener != null) {
                        privacyListener.onClickPrivacy();
                    }
                }

                @Override
                public void onClickUserRule() {
                    if (privacyListener != null) {
                        privacyListener.onClickUserRule();
                    }
                }
            }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Logger.log(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));

                    if (privacyListener != null) {
                        // Exactly one result callback is sent per dismissal, chosen by whether the
                        // single button was clicked first.
                        if (!refused[0])
                            privacyListener.onAgreeAndEnter();
                        else
                            privacyListener.onRefuseAndExist();
                    }

                }
            });
        } else {
            if (privacyListener != null) {
                privacyListener.onAgreeAlready();
            }
        }
    }

    public interface OnPrivacyListener{
        void onAgreeAlready();
        void onAgreeAndEnter();
        void onRefuseAndExist();
        void onClickPrivacy();
        void onClickUserRule();
    }

}
