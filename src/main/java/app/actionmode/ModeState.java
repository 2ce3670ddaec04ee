/*
 * Plain holder pairing an enabled flag with a long startTime value.
 */
package app.actionmode;

public final class ModeState {
    public boolean enabled;
    public long startTime;
}
