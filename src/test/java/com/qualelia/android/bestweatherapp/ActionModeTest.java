/*
 * Exercises appcompat's ActionModeImpl against a WindowDecorActionBar whose context view, toolbar
 * wrapper and overlay layout are assigned by hand instead of coming from a window. The shared
 * callback appends each lifecycle call to the calls list in order, and tests assert on its printed
 * form. setUp creates the mode, registers it as the owner's current mode and dispatches create
 * before animating to it, so every test starts with "[create]" and a one-item menu. The tests then
 * check what finish does depending on the owner's state.
 */
package com.qualelia.android.bestweatherapp;

import android.app.Activity;
import android.content.Context;
import android.support.v7.internal.app.ActionModeImpl;
import android.support.v7.internal.app.WindowDecorActionBar;
import android.support.v7.view.ActionMode;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.ActionBarContextView;
import android.support.v7.widget.ActionBarOverlayLayout;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.ToolbarWidgetWrapper;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * The support library's action mode (android.support.v7.internal.app.ActionModeImpl) on an action
 * bar built from appcompat's views.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionModeTest {

    /**
     * Callback invocations in the order they happened, compared through List.toString.
     */
    private final List<String> calls = new ArrayList<>();
    private final ActionMode.Callback callback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            calls.add("create");
            // Item id 1 is the id click looks up.
            menu.add(0, 1, 0, "Copy");
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            calls.add("prepare");
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            calls.add("click " + item.getTitle());
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            calls.add("destroy");
        }
    };
    private WindowDecorActionBar owner;
    private ActionModeImpl mode;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Context context = new ContextThemeWrapper(activity, R.style.AppTheme);
        owner = new WindowDecorActionBar(context);
        // The bar's fields are filled directly because there is no decor view; the mode's title
        // display and finish read them.
        owner.mContextView = new ActionBarContextView(context);
        owner.mDecorToolbar = new ToolbarWidgetWrapper(new Toolbar(context), false);
        owner.mOverlayLayout = new ActionBarOverlayLayout(context);
        mode = new ActionModeImpl(owner, callback);
        // finish compares against this field, so it must point at this mode for finish to act.
        owner.mActionMode = mode;
        mode.dispatchOnCreate();
        owner.animateToMode(true);
    }

    private void click() {
        MenuBuilder menu = (MenuBuilder) mode.getMenu();
        // Runs the item through the menu, which forwards it to the callback only while the mode is
        // live.
        menu.performItemAction(menu.findItem(1), 0);
    }

    @Test
    public void modeFillsTheContextViewAndReachesItsCallbackUntilFinished() {
        assertEquals("[create]", calls.toString());
        mode.setTitle("Title");
        mode.setSubtitle("Subtitle");
        View custom = new TextView(owner.mContext);
        mode.setCustomView(custom);
        assertEquals("Title", owner.mContextView.getTitle());
        assertEquals("Subtitle", mode.getSubtitle());
        assertSame(custom, mode.getCustomView());
        mode.setTitle(R.string.app_name);
        assertEquals("Weather", mode.getTitle());
        // invalidate reaches onPrepareActionMode, adding "prepare".
        mode.invalidate();
        click();
        assertEquals("[create, prepare, click Copy]", calls.toString());

        mode.finish();
        assertEquals(View.GONE, owner.mContextView.getVisibility());
        assertEquals(View.VISIBLE, owner.mDecorToolbar.getViewGroup().getVisibility());
        assertNull(owner.mActionMode);
        // After finish the click no longer reaches the callback, so no second "click Copy" appears
        // around "destroy".
        click();
        assertEquals("[create, prepare, click Copy, destroy]", calls.toString());
    }

    @Test
    public void finishIsIgnoredWhileTheOwnerHoldsAnotherMode() {
        // Another mode now owns the bar, so finish leaves this one alone: the click still arrives
        // and destroy never does.
        owner.mActionMode = new ActionModeImpl(owner, callback);
        mode.finish();
        click();
        assertEquals("[create, click Copy]", calls.toString());
    }

    @Test
    public void finishDefersTheCallbackToTheOwnerWhileTheBarIsHidden() {
        // While the app has hidden the bar, finish hands the mode and its callback to the owner
        // for later instead of destroying now.
        owner.mHiddenByApp = true;
        mode.finish();
        assertSame(mode, owner.mDeferredDestroyActionMode);
        assertSame(callback, owner.mDeferredModeDestroyCallback);
        assertEquals("[create]", calls.toString());
    }
}
