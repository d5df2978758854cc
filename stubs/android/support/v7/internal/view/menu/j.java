/*
 * Stand-in for the support library's menu callback under its shrunken name, which no registry
 * serves: what android.support.v7.internal.a.m implements.
 */
package android.support.v7.internal.view.menu;

import android.view.MenuItem;

public interface j {

    /** An item of the menu is selected. */
    boolean a(i menu, MenuItem item);

    /** The menu's presentation mode changes. */
    void a(i menu);
}
