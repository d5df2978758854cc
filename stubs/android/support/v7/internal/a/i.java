/*
 * Stand-in for the support library's action bar under its shrunken name, which no registry serves:
 * the owner of the action mode android.support.v7.internal.a.m, with the fields and methods that m
 * uses. Its views are appcompat's real ones.
 */
package android.support.v7.internal.a;

import android.content.Context;
import android.support.v7.internal.widget.ActionBarContextView;
import android.support.v7.internal.widget.ToolbarHolder;
import android.support.v7.widget.ActionBarOverlayLayout;
import android.view.View;

public class i {

    /** The action mode in progress. */
    public android.support.v7.b.a a_3;
    /** A finished mode whose callback is told later. */
    public android.support.v7.b.a b_3;
    /** The callback of b_3. */
    public android.support.v7.b.b c;
    /** The bar is hidden by the app. */
    public boolean C;
    /** The bar is hidden by the system. */
    public boolean D;
    /** Whether the bar hides as the content scrolls. */
    public boolean d;
    public Context j;
    public ActionBarOverlayLayout m;
    public ToolbarHolder o;
    public ActionBarContextView p;

    public i(Context context) {
        j = context;
    }

    /** The context the mode's menu is made with. */
    public Context b() {
        return j;
    }

    /**
     * Whether the bar shows: when a mode needs it, or when neither the app nor the system hides
     * it.
     */
    public static boolean b(boolean hiddenByApp, boolean hiddenBySystem, boolean showingForMode) {
        return showingForMode || !(hiddenByApp || hiddenBySystem);
    }

    /** Shows the context view in place of the toolbar, or the toolbar again. */
    public void j(boolean toActionMode) {
        p.setVisibility(toActionMode ? View.VISIBLE : View.GONE);
        o.a().setVisibility(toActionMode ? View.GONE : View.VISIBLE);
    }
}
