/*
 * Stand-in for the support library's decor toolbar under the old internal package, which no
 * registry serves: it hands out the view of appcompat's real Toolbar.
 */
package android.support.v7.internal.widget;

import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

public class ToolbarHolder {

    private final Toolbar toolbar;

    public ToolbarHolder(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    /** The toolbar's view. */
    public ViewGroup a() {
        return toolbar;
    }
}
