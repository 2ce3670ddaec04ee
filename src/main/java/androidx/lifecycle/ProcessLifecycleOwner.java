/*
 * Process-wide lifecycle owner kept in one static instance. Its registry receives events driven by
 * counting resumed activities.
 */
package androidx.lifecycle;

import android.os.Handler;

import checks.NullChecks;
import common.ActionRunnable;

public final class ProcessLifecycleOwner implements LifecycleOwner {
    public static final ProcessLifecycleOwner instance = new ProcessLifecycleOwner();

    public int resumedCounter;
    public int b;
    public Handler handler;

    public boolean e = true;
    public boolean pauseSent = true;
    public final LifecycleRegistry registry = new LifecycleRegistry(this);

    public final ActionRunnable delayedPauseRunnable = new ActionRunnable(9, this);

    public final D_2 i = new D_2(0, this);

    public final void activityResumed() {
        // Only the first resumed activity matters. If a pause was already dispatched, ON_RESUME is
        // sent and the flag cleared; otherwise the pending delayed pause is cancelled, which needs
        // handler to be set.
        resumedCounter++;
        if (resumedCounter == 1) {
            if (pauseSent) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                pauseSent = false;
            } else {
                NullChecks.checkNotNull(handler);
                handler.removeCallbacks(delayedPauseRunnable);
            }
        }
    }

    @Override
    public final Lifecycle getLifecycle() {
        return registry;
    }
}
