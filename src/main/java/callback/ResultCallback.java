package callback;

import tmapdata.TMapManager;

/**
 * Hands the result of the T map key check to the manager's listener: "OK" is success, anything
 * else (possibly null) is the failure message.
 */
public final class ResultCallback {
    public final Object target;

    public ResultCallback(Object target) {
        this.target = target;
    }

    /**
     * Only the exact string "OK" counts as success; null or any other text, "ok" included, goes to
     * SKTMapApikeyFailed unchanged.
     */
    public void onResult(String result) {
        TMapManager manager = (TMapManager) target;
        if (manager.listener == null) {
            return;
        }
        if ("OK".equals(result)) {
            manager.listener.SKTMapApikeySucceed();
        } else {
            manager.listener.SKTMapApikeyFailed(result);
        }
    }
}
