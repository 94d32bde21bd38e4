/*
 * Builds and shows the app's modal dialogs through static helpers. Each helper inflates a layout
 * into a Dialog with the BaseDialog style, fills its text views and wires buttons. A button first
 * dismisses its dialog, then may run a caller callback, report an event, open a page or send a
 * local broadcast. Most helpers build a fresh Dialog per call, but the permission-description and
 * privacy helpers share the static dialog field, so each overwrites the content the other left on
 * it. Privacy links go through showPrivacyContentDialog, which reports per link type before
 * opening a WebViewDialog, while showFullDialog hosts its own WebView and destroys it on
 * dismissal.
 */
package com.android.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.BaseApplication;
import com.android.UnityInteractHelper;
import com.android.appconfig.AppConfigManager;
import com.android.utils.ActivityManagerUtils;
import com.android.utils.MultiProcessBoxTracker;
import com.android.utils.ReportUtils;
import com.android.utils.appsize.MarketJumpUtils;
import com.android.web.WebViewDialog;
import com.appbox.baseutils.SPUtils;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.unity3d.player.R;
import com.unity3d.player.StringFog;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

public class DialogHelper {

    /**
     * Callback pair for showLeftAndRightBtnDialog; each method is called only from its button's
     * click handler, right after that handler has dismissed the dialog.
     */
    public interface DialogBtnClickListener {
        void clickLeftBtn();
        void clickRightBtn();
    }

    /**
     * Shared by showPermissionDesDialog and showPrivacyDialog and kept after dismissal, so a later
     * call can reuse the same instance and replace its content view and listeners instead of
     * building a new dialog.
     */
    private static Dialog dialog;

    public static Dialog showPermissionTipsDialog(final Context context) {
        // Passing null keeps the message text that the layout already contains.
        return showPermissionTipsDialog(context, null);
    }

    /**
     * Shows a non-cancelable dialog whose OK button opens the app's permission settings page
     * through MarketJumpUtils and whose close button only dismisses; a null or empty text leaves
     * the layout's default message, and the shown dialog is returned so the caller can close it.
     */
    public static Dialog showPermissionTipsDialog(final Context context, String text) {
        final Dialog dialog = new Dialog(context, R.style.BaseDialog);
        dialog.setContentView(R.layout.dialog_permission_never_ask);
        dialog.setCancelable(false);

        TextView content = dialog.findViewById(R.id.tv_permisstion_content);
        TextView btn_close = dialog.findViewById(R.id.btn_close);
        TextView btn_ok = dialog.findViewById(R.id.btn_ok);


        if (!TextUtils.isEmpty(text)) {
            content.setText(text);
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MarketJumpUtils.jumpAppPermissionPage(context);
                dialog.dismiss();
            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        // The dialog was created just above and is not yet showing, so show runs on every call.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 展示纯文本对话框
     *
     * @param activity
     * @param dec    文本内容
     * @param delayS 时间
     */
    public static void showNoticeContentDialg(final UnityPlayerActivity activity, String dec, final long delayS) {
        // Full-screen, non-cancelable notice whose only exits are a timer or an exit icon, chosen
        // by delayS.
        final Dialog dialog = new Dialog(activity, R.style.BaseDialog);
        dialog.setContentView(R.layout.dialog_notice_content_dialog);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        dialog.setCancelable(false);

        // Returning true consumes every key event, including Back, so the notice cannot be closed
        // from the keyboard and only the timer or the exit icon ends it.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });

        final ImageView ivExist = dialog.findViewById(R.id.dialog_exist);
        final TextView tvContent = dialog.findViewById(R.id.tv_notice);
        tvContent.setText(dec);
        // Worked example: delayS of 3 hides the icon and dismisses the dialog 3 * 1000 = 3000 ms
        // later; delayS of 0 or below shows the icon and leaves the notice up until it is tapped.
        if (delayS > 0) {
            ivExist.setVisibility(View.GONE);
            // The runnable is queued on the icon view, so it runs on the UI thread that owns the
            // dialog.
            ivExist.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // From API 17 the host activity's isDestroyed is checked first so
                        // dismissal is skipped once the activity is gone; older versions lack that
                        // method and dismiss unconditionally, and any exception is swallowed.
                        if (Build.VERSION.SDK_INT >= 17) {
                            if (activity != null && !activity.isDestroyed()) {
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                        }
                    } catch (Exception ex) {
                    }
                }
            }, delayS * 1000);
        } else {
            ivExist.setVisibility(View.VISIBLE);
            ivExist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (Build.VERSION.SDK_INT >= 17) {
                            if (activity != null && !activity.isDestroyed()) {
                                activity.finish();
                            }
                        } else {
                            activity.finish();
                        }
                        // After finishing the activity the whole process is terminated, so tapping
                        // the icon ends the app rather than just closing the notice.
                        System.exit(0);
                    } catch (Exception ex) {
                    }
                }
            });
        }

        dialog.show();
    }

    /**
     * Shows a two-button dialog where empty content or desc hides that view and iconRes 0 or -1
     * hides the icon; cancelable is left at the Dialog default, so Back closes it without calling
     * either button callback, while the optional dismiss listener fires on Back and on both
     * buttons.
     */
    public static Dialog showLeftAndRightBtnDialog(Context context,
                                                   String content,
                                                   String desc,
                                                   String leftBtnText,
                                                   String rightBtnText,
                                                   int iconRes,
                                                   DialogInterface.OnDismissListener listener,
                                                   final DialogBtnClickListener btnListener) {
        final Dialog dialog = new Dialog(context, R.style.BaseDialog);

        dialog.setContentView(R.layout.dialog_show_left_and_right_btn);
        TextView tvContent = dialog.findViewById(R.id.content_text);
        TextView tvLeftBtn = dialog.findViewById(R.id.btn_left);
        TextView tvRightBtn = dialog.findViewById(R.id.btn_right);

        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        }else{
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }
        tvLeftBtn.setText(leftBtnText);
        tvRightBtn.setText(rightBtnText);

        TextView tvDesc = dialog.findViewById(R.id.desc);
        if (TextUtils.isEmpty(desc)) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(desc);
        }

        ImageView image = dialog.findViewById(R.id.icon);
        if (iconRes == -1 || iconRes == 0) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            image.setImageResource(iconRes);
        }

        if (listener != null) {
            dialog.setOnDismissListener(listener);
        }

        tvLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (btnListener != null) btnListener.clickLeftBtn();
            }
        });
        tvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (btnListener != null) btnListener.clickRightBtn();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Shows the anti-addiction result on the current foreground activity and returns false without
     * showing anything when there is none; the button always dismisses, and only when ret.type
     * equals 2 does it also report an event and send a local broadcast through the application
     * context.
     */
    public static boolean showATDialog(final AntiAddictRet ret) {
        final Activity activity = ActivityManagerUtils.getInstance().getCurrentActivity();
        if (activity == null) {
            return false;
        } else {
            Dialog dialog = new Dialog(activity,R.style.BaseDialog);
            dialog.setContentView(R.layout.dialog_anti);
            dialog.setCancelable(false);
            ((TextView)dialog.findViewById(R.id.title)).setText(ret.title);
            ((TextView)dialog.findViewById(R.id.tv_desc)).setText(ret.content);
            dialog.findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (ret.type == 2) {
                        MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
                        Intent intent = new Intent(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        // LocalBroadcastManager delivers only to receivers registered in this
                        // process, and using the application context keeps delivery independent of
                        // the activity the dialog ran on.
                        LocalBroadcastManager.getInstance(BaseApplication.getContext()).sendBroadcast(intent);
                    }
                }
            });
            dialog.show();
        }
        return true;
    }

    /**
     * Same layout and outcome as the overload above, but title and description are fixed strings
     * and every button press reports the event and sends the broadcast.
     */
    public static boolean showATDialog() {
        final Activity activity = ActivityManagerUtils.getInstance().getCurrentActivity();
        if (activity == null) {
            return false;
        } else {
            Dialog dialog = new Dialog(activity,R.style.BaseDialog);
            dialog.setContentView(R.layout.dialog_anti);
            dialog.setCancelable(false);
            ((TextView)dialog.findViewById(R.id.title)).setText(StringFog.decrypt(new byte[]{}, new byte[]{}));
            ((TextView)dialog.findViewById(R.id.tv_desc)).setText(StringFog.decrypt(new byte[]{}, new byte[]{}));
            dialog.findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
                    Intent intent = new Intent(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    LocalBroadcastManager.getInstance(BaseApplication.getContext()).sendBroadcast(intent);
                }
            });
            dialog.show();
        }
        return true;
    }

    public static Dialog showPermissionDesDialog(Context context) {
        // Both nulls keep the layout's own title and permission text.
        return showPermissionDesDialog(context, null, null);
    }

    /**
     * Shows the shared dialog as a full-width, wrap-height panel pinned to the top of the screen
     * and non-cancelable; a null or empty str or content keeps the layout text, and if the dialog
     * is already showing it returns at once without applying the new text.
     */
    public static Dialog showPermissionDesDialog(Context context, String str, String content) {

        // Created only once; later calls reuse the instance built with the first caller's context.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.BaseDialog);
        }

        if (dialog.isShowing()) return dialog;

        dialog.setContentView(R.layout.dialog_permission_desc);
        dialog.setOnDismissListener(null); // the shared dialog may still carry the privacy dialog's
        dialog.setCancelable(false);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // With WRAP_CONTENT height, TOP gravity places the panel as a banner at the top instead of
        // centring it.
        dialogWindow.setGravity(Gravity.TOP);
        TextView title = dialog.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(str)) {
            title.setText(str);
        }

        TextView permisContent = dialog.findViewById(R.id.tv_permission_content);
        if (!TextUtils.isEmpty(content)) {
            permisContent.setText(content);
        }

        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 用户隐私对话框
     */

    public interface OnPrivacyBtnClickListener {
        void onSingleBtnClick();    // 点击不同意

        void onClickPrivacy();  // 查看隐私协议

        void onClickUserRule(); // 查看使用条款
    }

    /**
     * Shows the privacy consent dialog on the shared field, building one line of text with two
     * tappable links: the privacy policy and the terms, each reporting an event, opening a web
     * dialog and then notifying the listener. Disagree reports, calls onSingleBtnClick and
     * dismisses; agree reports, writes false to a boolean preference and dismisses without
     * notifying the listener.
     */
    public static Dialog showPrivacyDialog(final Activity context, final OnPrivacyBtnClickListener privacyListener) {
        // The shared instance is reused only while its owner activity is the same object as the
        // passed activity; otherwise a new dialog bound to this activity replaces it.
        if (dialog == null || dialog.getOwnerActivity() != context) {
            dialog = new Dialog(context, R.style.BaseDialog);
        }
         // Two string comparisons pick one of three layouts; the first match wins and
         // activity_privacy is the fallback, so every layout must provide the view ids looked up
         // below.
         if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
            dialog.setContentView(R.layout.activity_privacy_jswzq);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
            dialog.setContentView(R.layout.activity_privacy_wydmx);
        } else {
            dialog.setContentView(R.layout.activity_privacy);
        }
        dialog.setCancelable(false);

        TextView tvPrivacy = dialog.findViewById(R.id.txt_privacy);
        TextView tvDisAgree = dialog.findViewById(R.id.txt_disagree);
        TextView tvAgree = dialog.findViewById(R.id.txt_agree);
        TextView subTextOne = dialog.findViewById(R.id.txt_common);
        TextView subTextTwo = dialog.findViewById(R.id.txt_common_two);
        subTextTwo.setText(context.getString(R.string.privacy_txt2));

        // The first paragraph is the app name wrapped in two string resources, built by
        // getPrivacyTxt.
        subTextOne.setText(getPrivacyTxt(context));
        tvPrivacy.setText(context.getString(R.string.txt_yd));
        // The span runs from 0 to the string's length, so the whole link text is tappable rather
        // than part of it.
        SpannableString privacySpannableStr = new SpannableString(context.getString(R.string.click_privacy));
        privacySpannableStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                ReportUtils.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
                String url = AppConfigManager.getInstance().getUrlPrivacy();
                // Type 0 tells showPrivacyContentDialog this is the privacy-policy link, which
                // selects the event it reports.
                DialogHelper.showPrivacyContentDialog(context, context.getString(R.string.dialog_privacy_title), url, 0);
                if (privacyListener != null) {
                    privacyListener.onClickPrivacy();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.privacy_click));
                ds.setUnderlineText(false);
            }
        }, 0, privacySpannableStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Append order builds the sentence: lead text, privacy link, connector, terms link,
        // trailing text; appending a SpannableString keeps its clickable span.
        tvPrivacy.append(privacySpannableStr);
        tvPrivacy.append(context.getString(R.string.txt_he));
        SpannableString dealSpannableStr = new SpannableString(context.getString(R.string.click_deal));
        dealSpannableStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                ReportUtils.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
                String url = AppConfigManager.getInstance().getUrlDeal();
                // Type 1 marks the terms link, so showPrivacyContentDialog reports the terms event
                // instead of the privacy one.
                DialogHelper.showPrivacyContentDialog(context, context.getString(R.string.dialog_deal_title), url, 1);
                if (privacyListener != null) {
                    privacyListener.onClickUserRule();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.privacy_click));
                ds.setUnderlineText(false);
            }
        }, 0, dealSpannableStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrivacy.append(dealSpannableStr);
        tvPrivacy.append(context.getString(R.string.txt_lj));

        // A TextView passes taps to ClickableSpan only with LinkMovementMethod set; without it
        // both links would do nothing.
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

        tvDisAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportUtils.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
                if (privacyListener != null) {
                    privacyListener.onSingleBtnClick();
                }
                // The listener runs before dismissal, so it sees the dialog still on screen.
                dialog.dismiss();
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportUtils.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
                // Only the agree path writes this preference, storing false under its key;
                // disagree leaves it untouched.
                SPUtils.putBoolean(StringFog.decrypt(new byte[]{}, new byte[]{}), false);
                dialog.dismiss();
            }
        });

        // The show event is reported only when the dialog actually appears, so calls made while it
        // is visible re-inflate its content but do not report again.
        if (dialog != null && !dialog.isShowing()) {
            ReportUtils.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
            dialog.show();
        }
        return dialog;
    }

    /**
     * Joins the prefix resource, the configured app name and the suffix resource in that order,
     * e.g. prefix + name + suffix.
     */
    private static String getPrivacyTxt(Activity context) {
        return context.getString(R.string.privacy_txt_hy) + AppConfigManager.getInstance().getAppName() + context.getString(R.string.privacy_txt);
    }

    /**
     * Type 0 (privacy link) and 1 (terms link) each report an event with one parameter and record
     * the agreement-entry time through UnityInteractHelper; type 2 only reports; any other type
     * reports nothing. Every type then opens a new WebViewDialog given the title, url and type.
     */
    public static Dialog showPrivacyContentDialog(final Activity context, String title, String url, final int type) {
        if (type == 0) {
            Map<String, String> params = new HashMap<>();
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            ReportUtils.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
            UnityInteractHelper.setEnterAgreementTime();
        } else if (type == 1) {
            Map<String, String> params = new HashMap<>();
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            ReportUtils.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
            UnityInteractHelper.setEnterAgreementTime();
        } else if (type == 2) {
            ReportUtils.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
        }
        WebViewDialog dialog = new WebViewDialog(context);
        dialog.setData(title, url, type);
        dialog.show();
        return dialog;
    }


    /**
     * Shows a full-screen web page that only the close icon can dismiss, with a JavaScript bridge
     * back into the app.
     */
    public static void showFullDialog(Activity context, String url) {
        final Dialog dialog = new Dialog(context, R.style.BaseDialog);
        dialog.setContentView(R.layout.dialog_full);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }
        // With both outside touches and Back disabled, the close icon is the only way out, which
        // also guarantees the dismiss listener below runs through one path.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        ImageView close = dialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final WebView view = dialog.findViewById(R.id.wb_content);
        WebSettings webSettings = view.getSettings();
        // JavaScript is needed for the bridge; overview mode with a wide viewport fits the page to
        // the screen width; DOM storage is on, and LOAD_NO_CACHE always loads from the network
        // rather than the cache.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Registers the bridge object from WebViewDialog.pageBridge under the JS_INTERFACE name,
        // giving page scripts access to this activity, WebView and dialog.
        view.addJavascriptInterface(WebViewDialog.pageBridge(context, view, dialog), WebViewDialog.JS_INTERFACE);

        // Loading the URL itself and returning true keeps every navigation, including link taps,
        // inside this WebView instead of handing it to another app.
        view.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用WebView加载显示url
                view.loadUrl(url);
                //返回true
                return true;
            }
        });
        view.loadUrl(url);
        // On dismissal the WebView loads one more URL, drops its history and child views and is
        // destroyed, freeing it; this is fine because each call inflates a new layout with its own
        // WebView.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (view != null) {
                    view.loadUrl(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    view.clearHistory();
                    view.removeAllViews();
                    view.destroy();
                }
            }
        });
        dialog.show();
    }

}
