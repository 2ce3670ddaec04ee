/*
 * Callbacks that report whether API key authentication succeeded or failed.
 */
package tmapdata;

public interface ApiKeyListener {
    void SKTMapApikeySucceed();

    void SKTMapApikeyFailed(String string);
}
