package state;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;

/**
 * Process-wide state of the T map key check: the configuration read by TMapManager, the key,
 * and whether T map may be used (tmapEnabled).
 */
public final class ApiState {
    public static Context context;
    public static boolean initialized;
    public static SharedPreferences prefs;
    public static boolean opCarrier;
    public static boolean pickatCarrier;
    public static boolean tmapEnabled;
    public static String apiKey;

    private ApiState() {
    }

    /**
     * Called when the server accepted the key: enables T map and records the key with today's
     * date and the number of checks passed today, which ApiRequestTask reads to skip the request.
     */
    public static void markAuthenticated() {
        tmapEnabled = true;
        if (prefs == null) {
            // Prefs are opened lazily in private mode (0), so context must be set before the first
            // call.
            prefs = context.getSharedPreferences("APP_KEY", 0);
        }
        // The date uses the default time zone. The first check on a new day stores count 1, and
        // the second that day stores "2".
        String today = new SimpleDateFormat("yyyyMMdd").format(Long.valueOf(System.currentTimeMillis()));
        int count = 0;
        if (today.equals(prefs.getString("appKeyDate", ""))) {
            // The count is stored as a string. A non-numeric value makes parseInt throw before
            // anything is saved.
            count = Integer.parseInt(prefs.getString("appKeyCount", "0"));
        }
        prefs.edit().putString("appKey", apiKey).putString("appKeyDate", today)
                .putString("appKeyCount", String.valueOf(count + 1)).apply();
    }
}
