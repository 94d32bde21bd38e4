package com.appbox.baseutils;

/**
 * Stand-in for the maker's base library: the process-wide holder of the device's OAID.
 */
public class GlobalConfig {
    private static final GlobalConfig INSTANCE = new GlobalConfig();

    private volatile String oaid = "";

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid == null ? "" : oaid;
    }
}
