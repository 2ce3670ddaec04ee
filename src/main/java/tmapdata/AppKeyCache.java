/*
 * Process-wide holder for an app key and a validity flag. getInstance lazily creates it with an
 * empty key and valid set to false, and callers read and write its public fields directly.
 */
package tmapdata;

import android.content.Context;

public final class AppKeyCache {
    public static AppKeyCache instance = null;
    public String appKey;
    public final int kind;
    public boolean valid;

    public AppKeyCache() {
        this.kind = 0;
    }

    public AppKeyCache(int kind, String appKey, boolean valid) {
        this.kind = kind;
        this.appKey = appKey;
        this.valid = valid;
    }

    /**
     * The first call creates the shared instance with kind 0. Any later call returns that same
     * object whatever context it is given.
     */
    public static AppKeyCache getInstance(Context context) {
        if (instance == null) {
            context.getApplicationContext();
            instance = new AppKeyCache(0, "", false);
        }
        return instance;
    }

    @Override
    public String toString() {
        // Kind 1 prints the key in braces followed by the flag, e.g. "{abc}true"; other kinds use
        // Object.toString.
        switch (this.kind) {
            case 1:
                return new StringBuilder(String.valueOf(this.appKey).length() + 7).append("{").append(this.appKey).append("}").append(this.valid).toString();
            default:
                return super.toString();
        }
    }
}
