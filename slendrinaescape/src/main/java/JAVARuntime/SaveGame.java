/*
 * Every call fetches the SaveGame preferences file from Main's context, so Main must have been
 * created first. A Vector3 is stored as three floats under key.x, key.y and key.z, and writes go
 * through apply, which commits in the background.
 */
package JAVARuntime;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellerix.slendrinaescape.Activities.Main.Main;

/** Values kept across starts in Main's SharedPreferences. */
public class SaveGame {

    private static SharedPreferences prefs() {
        return Main.getContext().getSharedPreferences("SaveGame", Context.MODE_PRIVATE);
    }

    public static void saveInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static int loadInt(String key) {
        // A key never saved loads as 0.
        return prefs().getInt(key, 0);
    }

    public static void saveVector3(String key, Vector3 value) {
        prefs().edit().putFloat(key + ".x", value.getX()).putFloat(key + ".y", value.getY())
                .putFloat(key + ".z", value.getZ()).apply();
    }

    public static Vector3 loadVector3(String key) {
        SharedPreferences p = prefs();
        // Each missing part loads as 0, so an unknown key gives the vector (0, 0, 0).
        return new Vector3(p.getFloat(key + ".x", 0), p.getFloat(key + ".y", 0), p.getFloat(key + ".z", 0));
    }
}
