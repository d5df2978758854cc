/*
 * Stand-in for the support library's action bar that owns android.support.v7.internal.app
 * .ActionModeImpl: appcompat's own WindowDecorActionBar holds only its inner mode class, so this
 * holds the fields and methods that ActionModeImpl uses. Its views are appcompat's real ones.
 */
package android.support.v7.internal.app;

import android.content.Context;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.ActionBarContextView;
import android.support.v7.widget.ActionBarOverlayLayout;
import android.support.v7.widget.DecorToolbar;
import android.view.View;

public class WindowDecorActionBar {

    /** The action mode in progress. */
    public ActionMode mActionMode;
    /** A finished mode whose callback is told later. */
    public ActionMode mDeferredDestroyActionMode;
    /** The callback of mDeferredDestroyActionMode. */
    public ActionMode.Callback mDeferredModeDestroyCallback;
    public boolean mHiddenByApp;
    public boolean mHiddenBySystem;
    public boolean mHideOnContentScroll;
    public Context mContext;
    public ActionBarOverlayLayout mOverlayLayout;
    public DecorToolbar mDecorToolbar;
    public ActionBarContextView mContextView;

    public WindowDecorActionBar(Context context) {
        mContext = context;
    }

    /** The context the mode's menu is made with. */
    public Context getThemedContext() {
        return mContext;
    }

    /**
     * Whether the bar shows: when a mode needs it, or when neither the app nor the system hides
     * it.
     */
    public static boolean checkShowingFlags(boolean hiddenByApp, boolean hiddenBySystem,
            boolean showingForMode) {
        return showingForMode || !(hiddenByApp || hiddenBySystem);
    }

    /** Shows the context view in place of the toolbar, or the toolbar again. */
    public void animateToMode(boolean toActionMode) {
        mContextView.setVisibility(toActionMode ? View.VISIBLE : View.GONE);
        mDecorToolbar.setVisibility(toActionMode ? View.GONE : View.VISIBLE);
    }
}
