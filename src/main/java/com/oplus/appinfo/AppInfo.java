/*
 * Holds an app's package name, version name, display name, version code and flags, built through
 * the nested builder or as the shared blank EMPTY instance. Its string fields can later be
 * overwritten through setters, which the manager uses to fill blanks in place.
 */
package com.oplus.appinfo;

public class AppInfo {

    /**
     * Built by the no-argument constructor, so its strings are empty and its numbers zero.
     */
    public static final AppInfo EMPTY = new AppInfo();

    /**
     * Only the three strings can be set here; flags and versionCode reach the built object at
     * their zero defaults.
     */
    public static class Builder {
        private int flags = 0;
        private String packageName;
        private String versionName;
        private String appName;
        private int versionCode;
        public Builder withVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }
        public Builder withAppName(String appName) {
            this.appName = appName;
            return this;
        }
        public Builder withPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }
        public AppInfo build(){
            return new AppInfo(this);
        }
    }

    private AppInfo() {

    }

    /**
     * Field initializers run before this body, so any builder string left unset replaces the
     * empty-string default with null.
     */
    private AppInfo(Builder builder) {
        flags = builder.flags;
        packageName = builder.packageName;
        versionName = builder.versionName;
        appName = builder.appName;
        versionCode = builder.versionCode;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getPackageName() {
        return packageName;
    }

    private int flags;

    private int versionCode;

    private String packageName = "";

    private String versionName = "";

    private String appName = "";

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getFlags() {
        return flags;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAppName() {
        return appName;
    }

}
