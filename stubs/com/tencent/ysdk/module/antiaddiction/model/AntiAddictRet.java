// Stand-in for Tencent YSDK's AntiAddictRet (YSDK is not served here): an anti-addiction instruction.
package com.tencent.ysdk.module.antiaddiction.model;

public class AntiAddictRet {
    public int ret;
    /** 1: force the player off line. */
    public int modal;
    /** 1, 2: show a notice; 3: show the page at {@link #url}. */
    public int type;
    public String url = "";
    public String title = "";
    public String content = "";

    @Override
    public String toString() {
        return "AntiAddictRet{ret=" + ret + ", modal=" + modal + ", type=" + type + ", url=" + url
                + ", title=" + title + ", content=" + content + "}";
    }
}
