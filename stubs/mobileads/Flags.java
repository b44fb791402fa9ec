// Stand-in for the ads SDK's flags: values from the app's "ads_flags" preferences, else each flag's default.
package mobileads;

import android.content.Context;
import android.content.SharedPreferences;

public final class Flags {

    public static final Flag<Boolean> ADS_ENABLED = new Flag<>("ads_enabled", true);

    private SharedPreferences values;

    public static void init(Context context) {
        AdsFlags.DEFAULT.settings.values = context.getSharedPreferences("ads_flags", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Flag<T> flag) {
        Object value = values == null ? null : values.getAll().get(flag.name);
        return value == null ? flag.defaultValue : (T) value;
    }
}
