// Stand-in for Tencent YSDK's ePlatform (YSDK is not served here): the sign-in platforms.
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    None, QQ, WX, Guest
}
