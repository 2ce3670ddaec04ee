package androidx.lifecycle;

import android.os.Handler;

import checks.NullChecks;
import common.ActionRunnable;

public final class ProcessLifecycleOwner implements t_2 {
    public static final ProcessLifecycleOwner j = new ProcessLifecycleOwner();

    public int c;
    public int b;
    public Handler f;

    public boolean e = true;
    public boolean d = true;
    public final v_2 g = new v_2(this);

    public final ActionRunnable h = new ActionRunnable(9, this);

    public final D_2 i = new D_2(0, this);

    public final void a() {
        c++;
        // Only the first resume after a count of zero acts. The very first one dispatches
        // ON_RESUME; later ones cancel the pending runnable, and the handler must be set by then.
        if (c == 1) {
            if (d) {
                g.e(m_2.ON_RESUME);
                d = false;
            } else {
                Handler handlerLocal = f;
                NullChecks.checkNotNull(handlerLocal);
                handlerLocal.removeCallbacks(h);
            }
        }
    }

    @Override
    public final o_2 getLifecycle() {
        return g;
    }
}
