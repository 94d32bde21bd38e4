// Stand-in for Tencent YSDK's WakeupRet (YSDK is not served here): a wake-up (launch from platform) result.
package com.tencent.ysdk.module.user;

public class WakeupRet {
}
