// Stand-in support shared by the ad-network stand-ins (Baidu, ByteDance CSJ, Tencent GDT, Kuaishou, Sigmob,
// Noah and the exchange's Liquid ads): which unit fills and at what price, delivery on the main looper, and the
// record of what the networks were told (inits, shows, win/loss notices) for a run to read.
package standin;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Settings (system properties) a run sets:
 * <ul>
 * <li>{@code ad.nofill}: comma list of unit ids (or network names) that answer "no ad";</li>
 * <li>{@code ad.ecpm}: comma list of {@code unitId=price} in fen (cents); {@code ad.ecpm.default} for other units;</li>
 * <li>{@code ad.mode}: comma list of {@code unitId=mode}, how a unit's native ads are laid out (CSJ's image mode,
 * the exchange's mode); other units keep the network's usual one;</li>
 * <li>{@code ad.initfail}: comma list of network names whose init fails;</li>
 * <li>{@code ad.app}: comma list of unit ids whose ads download an app (the others open a landing page).</li>
 * </ul>
 */
public final class AdNetworks {
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    private AdNetworks() {
    }

    private static boolean listed(String property, String value) {
        String list = System.getProperty(property, "");
        for (String item : list.split(",")) {
            if (!item.trim().isEmpty() && item.trim().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** Whether a request of this network for this unit gets an ad. */
    public static boolean fills(String network, String unitId) {
        return unitId != null && !unitId.isEmpty() && !listed("ad.nofill", unitId) && !listed("ad.nofill", network);
    }

    /** The number a {@code unitId=n,...} property gives the unit, else the fallback. */
    private static int numberOf(String property, String unitId, int fallback) {
        for (String item : System.getProperty(property, "").split(",")) {
            int eq = item.indexOf('=');
            if (eq > 0 && item.substring(0, eq).trim().equals(unitId)) {
                return Integer.parseInt(item.substring(eq + 1).trim());
            }
        }
        return fallback;
    }

    /** The unit's price in fen (cents). */
    public static int ecpm(String unitId) {
        return numberOf("ad.ecpm", unitId, Integer.parseInt(System.getProperty("ad.ecpm.default", "0")));
    }

    /** How the unit's native ads are laid out, as the run set it, else the network's usual mode. */
    public static int mode(String unitId, int usual) {
        return numberOf("ad.mode", unitId, usual);
    }

    /** Whether the unit's ads download an app. */
    public static boolean app(String unitId) {
        return listed("ad.app", unitId);
    }

    public static boolean initSucceeds(String network) {
        return !listed("ad.initfail", network);
    }

    /** Where the ads' pictures and pages are: the backend stand-in's files ("" when no backend runs). */
    public static String mediaUrl() {
        String backend = System.getProperty("backend.url");
        return backend == null ? "" : backend + "files/ads/";
    }

    /** Runs the callback on the main looper, as the networks answer. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Keeps one line of what a network was told, and prints it. */
    public static void record(String network, String what) {
        String line = network + " " + what;
        EVENTS.add(line);
        System.out.println("[ad-network] " + line);
    }

    /** Everything recorded so far, oldest first. */
    public static List<String> events() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public static void clear() {
        EVENTS.clear();
    }
}
