/*
 * Stand-in for the support library's menu under its shrunken name, which no registry serves. It
 * hands on to appcompat's real MenuBuilder.
 */
package android.support.v7.internal.view.menu;

import android.content.Context;
import android.support.v7.view.menu.MenuBuilder;
import android.view.MenuItem;

public class i extends MenuBuilder {

    public i(Context context) {
        super(context);
    }

    /** Sets how items show as actions by default, and returns this menu. */
    public i a(int showAsAction) {
        setDefaultShowAsAction(showAsAction);
        return this;
    }

    /** Sets the callback told of item selections and mode changes. */
    public void a(final j callback) {
        setCallback(new Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                return callback.a(i.this, item);
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
                callback.a(i.this);
            }
        });
    }

    /** Stops telling of item changes. */
    public void g() {
        stopDispatchingItemsChanged();
    }

    /** Tells of item changes again, and of those held back. */
    public void h() {
        startDispatchingItemsChanged();
    }
}
