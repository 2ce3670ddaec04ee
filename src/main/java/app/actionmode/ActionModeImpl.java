/*
 * Implements an action mode for a DecorActionBar that keeps its title, subtitle, custom view and
 * title-optional flag on the owner's context view rather than in itself. Its ModeMenu is built in
 * display mode 1 and reports back to this object, so menu changes re-run invalidate and item
 * clicks go to the callback's c field as a ModeCallback. Most operations first check that the
 * owner's actionMode is still this object. finish clears both that field and the callback, and
 * after that menu changes and clicks do nothing.
 */
package app.actionmode;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionMenuPresenter;

import com.google.android.gms.internal.measurement.i1_2;

import menus.MenuCallback;
import menus.ModeMenu;
import modes.ActionModeBase;
import modes.ModeCallback;
import modes.ModeMenuInflater;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ActionModeImpl extends ActionModeBase implements MenuCallback {
    /**
     * Held weakly so the mode does not keep the view alive; it is null until setCustomView is
     * first called.
     */
    public WeakReference customViewRef;
    public final DecorActionBar owner;
    public final Context context;
    /**
     * Set to null by finish; onMenuChanged and onMenuItemSelected test it before use.
     */
    public i1_2 callback;
    public final ModeMenu menu;

    public ActionModeImpl(DecorActionBar owner, Context context, i1_2 callback) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
        ModeMenu menu = new ModeMenu(context);
        menu.displayMode = 1;
        this.menu = menu;
        // Registers this object as the menu's MenuCallback, whose methods this class implements
        // below.
        this.menu.callback = this;
    }

    @Override
    public final void finish() {
        DecorActionBar actionBar = owner;
        // Only the owner's current mode can finish; a second call, or a call on a replaced mode,
        // returns without touching the owner.
        if (actionBar.actionMode != this) {
            return;
        }
        // destruction is deferred to the owner when it asks for it
        if (actionBar.deferDestroy) {
            // HideTask mode 0 later calls g on this stored pair and then clears both fields.
            actionBar.deferredMode = this;
            actionBar.deferredCallback = this.callback;
        } else {
            this.callback.g(this);
        }
        this.callback = null;
        actionBar.animateToMode(false);
        ActionBarContextView contextView = actionBar.contextView;
        if (contextView.l == null) {
            contextView.e();
        }
        // Restores the overlay layout's hide-on-scroll setting from the owner's own flag.
        actionBar.overlayLayout.setHideOnContentScrollEnabled(actionBar.hideOnContentScroll);
        // Cleared last; from here on, invalidate and finish return early for this mode.
        actionBar.actionMode = null;
    }

    @Override
    public final View getCustomView() {
        Reference ref = customViewRef;
        if (ref != null) {
            return (View) ref.get();
        }
        return null;
    }

    @Override
    public final ModeMenu getMenu() {
        return menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // Each call builds a new inflater on this mode's context rather than the owner's.
        return new ModeMenuInflater(context);
    }

    @Override
    public final CharSequence getSubtitle() {
        return owner.contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return owner.contextView.getTitle();
    }

    @Override
    public final void onMenuChanged(ModeMenu menu) {
        if (callback != null) {
            invalidate();
            ActionMenuPresenter presenter = owner.contextView.mActionMenuPresenter;
            if (presenter != null) {
                presenter.showOverflowMenu();
            }
        }
    }

    @Override
    public final void invalidate() {
        if (owner.actionMode != this) {
            return;
        }
        ModeMenu menu = this.menu;
        // Changes are suspended while callback.e edits the menu and resumed in finally, so an
        // exception from e cannot leave them suspended.
        menu.suspendChanges();
        try {
            callback.e(this, menu);
        } finally {
            menu.resumeChanges();
        }
    }

    @Override
    public final boolean onMenuItemSelected(ModeMenu menu, MenuItem item) {
        i1_2 callback = this.callback;
        if (callback != null) {
            return ((ModeCallback) callback.c).onItemClicked(this, item);
        }
        return false;
    }

    @Override
    public final boolean isTitleOptional() {
        return owner.contextView.t;
    }

    @Override
    public final void setCustomView(View view) {
        owner.contextView.setCustomView(view);
        customViewRef = new WeakReference(view);
    }

    @Override
    public final void setSubtitle(int resId) {
        // The string is resolved through the owner's context, not this mode's own context.
        setSubtitle(owner.context.getResources().getString(resId));
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        owner.contextView.setSubtitle(subtitle);
    }

    @Override
    public final void setTitle(int resId) {
        setTitle(owner.context.getResources().getString(resId));
    }

    @Override
    public final void setTitle(CharSequence title) {
        owner.contextView.setTitle(title);
    }

    @Override
    public final void setTitleOptional(boolean titleOptional) {
        // Also kept in the inherited field, though isTitleOptional answers from the context view.
        this.titleOptional = titleOptional;
        owner.contextView.setTitleOptional(titleOptional);
    }
}
