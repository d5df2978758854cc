/*
 * Stand-in for the support library's action mode base class under its shrunken name, which no
 * registry serves. It holds what android.support.v7.internal.a.m overrides, and the title-optional
 * hint.
 */
package android.support.v7.b;

import android.view.Menu;
import android.view.View;

public abstract class a {

    private boolean titleOptionalHint;

    /** The mode's menu. */
    public abstract Menu a();

    /** Finishes the mode. */
    public abstract void b();

    /** Prepares the menu again. */
    public abstract void c();

    /** Sets the custom view. */
    public abstract void a(View view);

    /** Sets the subtitle. */
    public abstract void a(CharSequence subtitle);

    /** Sets the title. */
    public abstract void b(CharSequence title);

    /** Sets the title from a string resource. */
    public abstract void a(int titleResId);

    /** Sets the subtitle from a string resource. */
    public abstract void b(int subtitleResId);

    /** The title. */
    public abstract CharSequence e();

    /** The subtitle. */
    public abstract CharSequence f();

    /** Whether the title may be left out where space is short. */
    public abstract boolean g();

    /** The custom view. */
    public abstract View h();

    /** Hints that the title may be left out where space is short. */
    public void a(boolean titleOptional) {
        titleOptionalHint = titleOptional;
    }
}
