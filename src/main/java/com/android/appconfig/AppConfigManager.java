/*
 * Looks up app settings such as payment and login IDs, service keys, ad slot numbers and policy
 * URLs for one build, drawn from a set of per-app iAppConfig implementations. The constructor
 * offers every implementation to addConfig, which keeps only the one whose key equals
 * package_name_znn, in the static apps map. getInstance builds the single shared manager and
 * refuses to publish it if nothing was kept. Each getter then forwards to the entry stored under
 * package_name_znn, so the manager and the selected implementation answer every query identically.
 */
package com.android.appconfig;

import com.unity3d.player.StringFog;

import java.util.HashMap;

/**
 * The manager is itself an iAppConfig, so callers can use it wherever one app's configuration is
 * expected without knowing which implementation was picked.
 */
public class AppConfigManager implements iAppConfig {
    /**
     * Each package-name constant is computed once, when the class is initialized, from
     * StringFog.decrypt. Within this class only package_name_znn is read, as the filter key in
     * addConfig and as the lookup key in every getter.
     */
    public static final String package_name_rzjz = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_xyfdc = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_fklft = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_qmxfk = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_mhqq = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_zlge = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_wyjls = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_ghgs = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_klyst = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_lxtt = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_wydmx = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_jmjyg = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_qgls = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_cyct = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_cpwzq = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_kxzde = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_wydcz = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_clothesshop = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_fruitbowl = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_jswzq = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_zcxxx = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_kxlxt = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_tqbnt = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_lszj = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_wanls = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_fanpaiyx = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_fczw = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_lscbt = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_dddjls = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_cymm = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_hlgh = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_yqljy = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_bbdw = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_mrfc = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_wgmxa = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_wykgc = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_kxbgw = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_dlsgs = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_ddhk = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_hkdj = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_ggcs = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_lsppx = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_fmsj = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_znn = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_xlgx = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_ksntg = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_fkxbt = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_tthyl = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_zzpbt = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_fcddp = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_tcjls = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_cgbyt = StringFog.decrypt(new byte[]{}, new byte[]{});

    /**
     * getSMKEY does not return this constant; it asks the selected implementation instead.
     */
    public static final String SMKEY = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * Static and shared by all instances, so entries survive across constructor calls and every
     * instance's getters read the same map. Because addConfig filters on one key, the map holds at
     * most one entry.
     */
    public static HashMap<String, iAppConfig> apps = new HashMap<>();

    // Only the configuration of the active package is registered
    public static void addConfig(String package_name, iAppConfig iAppConfig) {
        // Calling equals on the constant rather than on the argument means a null package_name is
        // simply rejected instead of throwing.
        if (package_name_znn.equals(package_name)) {
            // HashMap.put replaces any earlier value for the same key, so if several calls pass
            // the matching name, the last one wins; in the constructor that is whichever matching
            // line comes latest.
            apps.put(package_name, iAppConfig);
        }
    }

    /**
     * volatile makes the fully built instance visible to threads that read this field outside the
     * synchronized block in the first null check.
     */
    private static volatile AppConfigManager appConfigManager = null;
    /**
     * Returns the one shared manager, creating it on first use; it throws instead of returning an
     * instance when construction registered no configuration.
     */
    public static AppConfigManager getInstance() {
        //先查看对象实例是否存在，不存在再加锁
        if (null == appConfigManager) {
            //加锁
            synchronized (AppConfigManager.class) {
                //再次检测实例是否存在，不存在才真正地创建实例
                if (null == appConfigManager) {
                    // The constructor fills the static apps map as a side effect, so the size
                    // check below reflects what this construction (plus any earlier ones)
                    // registered.
                    AppConfigManager manager = new AppConfigManager();
                    // An empty map means no addConfig call matched package_name_znn, and every
                    // getter would then fail with a NullPointerException from calling a method on
                    // the null lookup result, so the failure is raised here instead.
                    if (apps.size() == 0) {
                        // The exception leaves appConfigManager null and releases the lock, so the
                        // next getInstance call tries construction again rather than returning a
                        // broken instance.
                        throw new RuntimeException(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                    // Assigned only after the check passes, so a non-null field always means apps
                    // already holds the selected entry.
                    appConfigManager = manager;
                }
            }
        }
        // On the fast path this read skips locking entirely, which is correct only because the
        // field is volatile and written once.
        return appConfigManager;
    }

    /**
     * Public, so code can also build instances directly; each such call repeats the registrations
     * into the same static map and overwrites the entry with a new implementation object.
     */
    public AppConfigManager() {
        // Every line here builds its implementation object before addConfig decides whether to
        // keep it, so all implementations are constructed even though at most one is stored.
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new GrillAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new FishAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new TetrisGemAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new TetrisGem2AppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new ZumaAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new ZlgeAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new WyjlsAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new GhgsAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new KlystAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new LxttAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new WydmxAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new JmjygAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new QglsAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new CyctAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new CpwzqAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new ClothesshopAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new FruitBowlImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new JswzqAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new ZcxxxAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new KxlxtAppImp());
        // The same filtering applies here regardless of the class name; only the key produced by
        // StringFog.decrypt decides whether it is kept.
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new Merge2048Imp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new LszjAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new WanlsAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new FanpaiyxAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new FczwAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new LscbtAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new KxzdeAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new WydczAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new DddjlsAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new HlghAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new YqljyAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new BbdwAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new MrfcAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new WgmxaAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new WykgcAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new CymmAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new KxbgwAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new DlsgsAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new DdhkAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new HkdjAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new GgcsAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new LsppxAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new FmsjAppImp());
        // Registration order matters only if more than one line produces the key matching
        // package_name_znn; in that case the later line replaces the earlier one in apps.
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new ZnnAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new XlgxAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new KsntgAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new FkxbtAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new TthylAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new ZzpbtAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new FcddpAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new TcjlsAppImp());
        // After the last call, apps holds the selected implementation under package_name_znn, or
        // stays empty if none matched and nothing was stored earlier.
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new CgbytAppImp());
    }

    /**
     * Every getter from here on looks up the entry again on each call instead of caching it, so a
     * later addConfig that replaces the entry changes what all instances return.
     */
    @Override
    public String getZFBAppid() {
        // If apps has no entry for package_name_znn, get returns null and this call throws
        // NullPointerException; getInstance prevents that for the shared instance, but a directly
        // built instance has no such guard.
        return apps.get(package_name_znn).getZFBAppid();
    }

    @Override
    public String getpackageName() {
        return apps.get(package_name_znn).getpackageName();
    }

    @Override
    public String getBaseUrl() {
        return apps.get(package_name_znn).getBaseUrl();
    }

    @Override
    public String getWXID() {
        return apps.get(package_name_znn).getWXID();
    }

    @Override
    public String getSlsProject() {
        // The project and log-store name come from the same implementation, so they always form a
        // matching pair for the selected app.
        return apps.get(package_name_znn).getSlsProject();
    }

    @Override
    public String getSlsLogStoreName() {
        return apps.get(package_name_znn).getSlsLogStoreName();
    }

    @Override
    public String getTalkingDataKey() {
        return apps.get(package_name_znn).getTalkingDataKey();
    }

    @Override
    public String getBuglyAppID() {
        return apps.get(package_name_znn).getBuglyAppID();
    }

    @Override
    public String getTTKEY() {
        return apps.get(package_name_znn).getTTKEY();
    }

    @Override
    public String getKSKEY() {
        return apps.get(package_name_znn).getKSKEY();
    }

    @Override
    public String getSSPSKEY() {
        return apps.get(package_name_znn).getSSPSKEY();
    }

    @Override
    public String getGDT() {
        return apps.get(package_name_znn).getGDT();
    }

    @Override
    public String getMQGroupId() {
        return apps.get(package_name_znn).getMQGroupId();
    }

    @Override
    public String getMQAppKey() {
        return apps.get(package_name_znn).getMQAppKey();
    }

    @Override
    public String getSMKEY() {
        // Returns the implementation's own value, which can differ from the SMKEY constant
        // declared on this class.
        return apps.get(package_name_znn).getSMKEY();
    }

    /**
     * The int slot getters pass the implementation's primitive result through unchanged; no boxing
     * or default is applied here.
     */
    @Override
    public int getBannerSlotId() {
        return apps.get(package_name_znn).getBannerSlotId();
    }

    @Override
    public int getAnswerSlotId() {
        return apps.get(package_name_znn).getAnswerSlotId();
    }

    @Override
    public int getForceAnswerSlotId() {
        return apps.get(package_name_znn).getForceAnswerSlotId();
    }

    @Override
    public int getImgSlotId() {
        return apps.get(package_name_znn).getImgSlotId();
    }

    @Override
    public int getRewardSlotId() {
        return apps.get(package_name_znn).getRewardSlotId();
    }

    @Override
    public int getSplashSlotId() {
        return apps.get(package_name_znn).getSplashSlotId();
    }

    @Override
    public int getFullScreenSlotId() {
        return apps.get(package_name_znn).getFullScreenSlotId();
    }

    @Override
    public int getInsertSlotId() {
        return apps.get(package_name_znn).getInsertSlotId();
    }

    /**
     * As with the other slot IDs, any special meaning of a particular number, such as zero, is
     * left to the implementation and its callers.
     */
    @Override
    public int getHotSplashSlotId() {
        return apps.get(package_name_znn).getHotSplashSlotId();
    }

    /**
     * The two HuoShan values are read through separate lookups but from the same stored
     * implementation, so they stay consistent for one app.
     */
    @Override
    public String getHuoShanSafeSDK() {
        return apps.get(package_name_znn).getHuoShanSafeSDK();
    }

    @Override
    public String getHuoShanSDKLicenseStr() {
        return apps.get(package_name_znn).getHuoShanSDKLicenseStr();
    }

    @Override
    public String getUrlPrivacy() {
        return apps.get(package_name_znn).getUrlPrivacy();
    }

    @Override
    public String getUrlDeal() {
        return apps.get(package_name_znn).getUrlDeal();
    }

    /**
     * Like the other two URL getters, this forwards verbatim; no validation or fallback URL is
     * applied at this level.
     */
    @Override
    public String getUrlTestDeal() {
        return apps.get(package_name_znn).getUrlTestDeal();
    }

    @Override
    public String getAppName() {
        // The display name is whatever the selected implementation returns; the manager adds
        // nothing of its own, so changing the active app means changing which entry matches
        // package_name_znn in addConfig.
        return apps.get(package_name_znn).getAppName();
    }

}
