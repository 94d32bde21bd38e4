// Stand-in for Tencent YSDK's AntiRegisterWindowCloseListener (YSDK is not served here).
package com.tencent.ysdk.module.antiaddiction.listener;

public interface AntiRegisterWindowCloseListener {
    void onWindowClose();
}
