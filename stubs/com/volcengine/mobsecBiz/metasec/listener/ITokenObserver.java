// Stand-in for Volcengine MetaSec (the device security SDK): hears the device token once it is made.
package com.volcengine.mobsecBiz.metasec.listener;

public interface ITokenObserver {
    void onTokenLoaded(String token);
}
