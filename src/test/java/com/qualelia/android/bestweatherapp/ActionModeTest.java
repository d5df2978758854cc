package com.qualelia.android.bestweatherapp;

import android.app.Activity;
import android.content.Context;
import android.support.v7.internal.a.i;
import android.support.v7.internal.a.m;
import android.support.v7.internal.widget.ActionBarContextView;
import android.support.v7.internal.widget.ToolbarHolder;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.ActionBarOverlayLayout;
import android.support.v7.widget.Toolbar;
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
 * The support library's action mode (android.support.v7.internal.a.m) on an owner built from
 * appcompat's views.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionModeTest {

    private final List<String> calls = new ArrayList<>();
    private final android.support.v7.b.b callback = new android.support.v7.b.b() {
        @Override
        public boolean a(android.support.v7.b.a mode, Menu menu) {
            calls.add("create");
            menu.add(0, 1, 0, "Copy");
            return true;
        }

        @Override
        public boolean b(android.support.v7.b.a mode, Menu menu) {
            calls.add("prepare");
            return true;
        }

        @Override
        public boolean a(android.support.v7.b.a mode, MenuItem item) {
            calls.add("click " + item.getTitle());
            return true;
        }

        @Override
        public void a(android.support.v7.b.a mode) {
            calls.add("destroy");
        }
    };
    private i owner;
    private m mode;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Context context = new ContextThemeWrapper(activity, R.style.AppTheme);
        owner = new i(context);
        owner.p = new ActionBarContextView(context);
        owner.o = new ToolbarHolder(new Toolbar(context));
        owner.m = new ActionBarOverlayLayout(context);
        mode = new m(owner, callback);
        owner.a_3 = mode;
        mode.d();
        owner.j(true);
    }

    private void click() {
        MenuBuilder menu = (MenuBuilder) mode.a();
        menu.performItemAction(menu.findItem(1), 0);
    }

    @Test
    public void modeFillsTheContextViewAndReachesItsCallbackUntilFinished() {
        assertEquals("[create]", calls.toString());
        mode.b("Title");
        mode.a("Subtitle");
        View custom = new TextView(owner.j);
        mode.a(custom);
        assertEquals("Title", owner.p.getTitle());
        assertEquals("Subtitle", mode.f());
        assertSame(custom, mode.h());
        mode.a(R.string.app_name);
        assertEquals("Weather", mode.e());
        mode.c();
        click();
        assertEquals("[create, prepare, click Copy]", calls.toString());

        mode.b();
        assertEquals(View.GONE, owner.p.getVisibility());
        assertEquals(View.VISIBLE, owner.o.a().getVisibility());
        assertNull(owner.a_3);
        click();
        assertEquals("[create, prepare, click Copy, destroy]", calls.toString());
    }

    @Test
    public void finishIsIgnoredWhileTheOwnerHoldsAnotherMode() {
        owner.a_3 = new m(owner, callback);
        mode.b();
        click();
        assertEquals("[create, click Copy]", calls.toString());
    }

    @Test
    public void finishDefersTheCallbackToTheOwnerWhileTheBarIsHidden() {
        owner.C = true;
        mode.b();
        assertSame(mode, owner.b_3);
        assertSame(callback, owner.c);
        assertEquals("[create]", calls.toString());
    }
}
