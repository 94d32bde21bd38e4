// Stand-in for Tencent X5 WebView (TBS): its value callback, which can stand wherever the
// framework's WebView expects android.webkit.ValueCallback.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
    @Override
    void onReceiveValue(T value);
}
