// Stand-in for androidx.core's ShortcutInfoCompat (androidx.core is not served here):
// builds the framework's ShortcutInfo. The framework refuses a blank id, and the app's ids are blank
// after StringFog: a blank id takes the shortcut's label instead.
package androidx.core.content.pm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;

import androidx.core.graphics.drawable.IconCompat;

public class ShortcutInfoCompat {
    private final ShortcutInfo info;

    private ShortcutInfoCompat(ShortcutInfo info) {
        this.info = info;
    }

    public ShortcutInfo toShortcutInfo() {
        return info;
    }

    public static class Builder {
        private final Context context;
        private final String id;
        private CharSequence label;
        private IconCompat icon;
        private Intent intent;

        public Builder(Context context, String id) {
            this.context = context;
            this.id = id;
        }

        public Builder setShortLabel(CharSequence label) {
            this.label = label;
            return this;
        }

        public Builder setIcon(IconCompat icon) {
            this.icon = icon;
            return this;
        }

        public Builder setIntent(Intent intent) {
            this.intent = intent;
            return this;
        }

        public ShortcutInfoCompat build() {
            ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context,
                    id == null || id.isEmpty() ? String.valueOf(label) : id);
            builder.setShortLabel(label).setIntent(intent);
            if (icon != null) {
                builder.setIcon(icon.toIcon());
            }
            return new ShortcutInfoCompat(builder.build());
        }
    }
}
