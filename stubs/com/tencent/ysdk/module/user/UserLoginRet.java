// Stand-in for Tencent YSDK's UserLoginRet (YSDK is not served here): a sign-in result.
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int flag;
    public String msg = "";
    public int platform;
    public String open_id = "";

    @Override
    public String toString() {
        return "UserLoginRet{flag=" + flag + ", msg=" + msg + ", platform=" + platform + ", open_id=" + open_id + "}";
    }
}
