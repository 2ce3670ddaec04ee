/*
 * Finishes an action bar animation for a DecorActionBar, with the work chosen by mode. Mode 0
 * clears the content and container offsets, hides the container, drops runningAnimation, calls g
 * on any mode whose finish the owner deferred, and refreshes the overlay layout. Any other mode
 * only drops runningAnimation and requests a new layout.
 */
package app.actionmode;

import views.ViewRefresher;
import views.ViewRegistry;

import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.gms.internal.measurement.i1_2;

import java.util.WeakHashMap;

// Animation end listener of the action bar; mode 0 completes hiding the bar.
public final class HideTask extends android.support.v4.media.session.a_2 {
    public final int mode;
    public final DecorActionBar owner;

    public HideTask(DecorActionBar owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void b() {
        DecorActionBar actionBar = owner;
        switch (this.mode) {
            case 0:
                {
                    // Offsets are reset only when content animation is on and a content view
                    // exists.
                    if (actionBar.animateContent) {
                        View contentView = actionBar.contentView;
                        if (contentView != null) {
                            contentView.setTranslationY(0.0F);
                            actionBar.container.setTranslationY(0.0F);
                        }
                    }
                    actionBar.container.setVisibility(View.GONE);
                    actionBar.container.setTransitioning(false);
                    actionBar.runningAnimation = null;
                    // Set by ActionModeImpl.finish while the owner defers destruction; both fields
                    // are cleared after the call, so the pending mode is delivered once.
                    i1_2 deferredCallback = actionBar.deferredCallback;
                    if (deferredCallback != null) {
                        deferredCallback.g(actionBar.deferredMode);
                        actionBar.deferredMode = null;
                        actionBar.deferredCallback = null;
                    }
                    ActionBarOverlayLayout overlayLayout = actionBar.overlayLayout;
                    if (overlayLayout != null) {
                        WeakHashMap viewMap = ViewRegistry.viewMap;
                        ViewRefresher.refresh(overlayLayout);
                    }
                    return;
                }
            default:
                actionBar.runningAnimation = null;
                actionBar.container.requestLayout();
                return;
        }
    }
}
