/*
 * Passes every window-insets dispatch to ActivityOption.applyWindowInsets and returns its result
 * unchanged.
 */
package ddriver.qtec.com.dsarang;

import android.view.View;
import android.view.WindowInsets;

public final class InsetsListener implements android.view.View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        return ActivityOption.applyWindowInsets(v, insets);
    }
}
