/*
 * Stand-in for the support library's action mode callback under its shrunken name, which no
 * registry serves: the calls android.support.v7.internal.a.m makes.
 */
package android.support.v7.b;

import android.view.Menu;
import android.view.MenuItem;

public interface b {

    /** The mode is created: fill its menu. */
    boolean a(a mode, Menu menu);

    /** The mode's menu is prepared again. */
    boolean b(a mode, Menu menu);

    /** An item of the mode's menu is clicked. */
    boolean a(a mode, MenuItem item);

    /** The mode is finished. */
    void a(a mode);
}
