/*
 * Registers the given lifecycle callbacks on the activity after passing both arguments, with their
 * names, through NullChecks.checkParameter.
 */
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;

import checks.NullChecks;

public abstract class B_2 {
    public static final void a(Activity activity, Application.ActivityLifecycleCallbacks callback) {
        NullChecks.checkParameter(activity, "activity");
        NullChecks.checkParameter(callback, "callback");
        activity.registerActivityLifecycleCallbacks(callback);
    }
}
