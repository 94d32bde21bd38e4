// Stand-in for androidx.core's ShortcutManagerCompat (androidx.core is not served here):
// hands on to the framework's ShortcutManager.
package androidx.core.content.pm;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import java.util.ArrayList;
import java.util.List;

public class ShortcutManagerCompat {
    public static boolean addDynamicShortcuts(Context context, List<ShortcutInfoCompat> shortcuts) {
        List<ShortcutInfo> infos = new ArrayList<>();
        for (ShortcutInfoCompat shortcut : shortcuts) {
            infos.add(shortcut.toShortcutInfo());
        }
        return context.getSystemService(ShortcutManager.class).addDynamicShortcuts(infos);
    }
}
