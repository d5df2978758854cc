/*
 * Stand-in for the support library's action mode context view under the old internal package,
 * which no registry serves. It hands on to appcompat's real ActionBarContextView; a(), b() and d()
 * are the calls android.support.v7.internal.a.m makes.
 */
package android.support.v7.internal.widget;

import android.content.Context;

public class ActionBarContextView extends android.support.v7.widget.ActionBarContextView {

    public ActionBarContextView(Context context) {
        super(context);
    }

    /** Shows the overflow menu. */
    public void a() {
        showOverflowMenu();
    }

    /** Closes the mode shown. */
    public void b() {
        closeMode();
    }

    /** Whether the title may be left out. */
    public boolean d() {
        return isTitleOptional();
    }
}
