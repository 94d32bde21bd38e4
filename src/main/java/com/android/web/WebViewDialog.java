package com.android.web;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.unity3d.player.R;

/**
 * A full-screen dialog that shows one web page (the privacy policy, type 0, or the terms of use, type 1)
 * under its title, with a close button.
 */
public class WebViewDialog extends Dialog {
    /** The name the app's pages call the Java bridge by ({@code window.android.getClientInfo()}). */
    public static final String JS_INTERFACE = "android";

    private final Activity activity;
    private final TextView titleView;
    private final WebView webView;
    private String url;

    public WebViewDialog(Activity activity) {
        super(activity, R.style.BaseDialog);
        this.activity = activity;

        setContentView(R.layout.dialog_web_view);
        titleView = findViewById(R.id.web_title);
        findViewById(R.id.web_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        webView = findViewById(R.id.web_page);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(pageBridge(activity, webView, this), JS_INTERFACE);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        setOnDismissListener(dialog -> webView.destroy());
    }

    /** The bridge of a page shown in a dialog: the page's close (and back on its first page) closes the dialog, not the game. */
    public static InJavaScriptLocalObj pageBridge(Activity activity, WebView webView, final Dialog page) {
        return new InJavaScriptLocalObj(activity, webView) {
            @JavascriptInterface
            @Override
            public void closePage() {
                page.dismiss();
            }
        };
    }

    public void setData(String title, String url, int type) {
        this.url = url;
        titleView.setText(title);
    }

    @Override
    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        webView.loadUrl(url);
        super.show();
    }
}
