/*
 * Ties a menu c, a title area reached through a.p and a callback b into one object that the owner
 * a starts and finishes. Title, subtitle, custom view and the title-optional flag are forwarded to
 * a.p. Clicks on items of c go to b for as long as b is still set. Finishing with b() runs only
 * while a.a_3 still points at this object, and it clears b afterwards.
 */
package android.support.v7.internal.a;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.lang.ref.WeakReference;

public class m extends android.support.v7.b.a implements android.support.v7.internal.view.menu.j
{
	final i a;
	private WeakReference<View> d;
	private android.support.v7.b.b b;
	private android.support.v7.internal.view.menu.i c;

	public m(i in, android.support.v7.b.b cb)
	{
		super();
		a = in;
		b = cb;
		c = (new android.support.v7.internal.view.menu.i(in.b())).a(1);
		c.a(this);
	}

	@Override
	public Menu a()
	{
		return c;
	}

	@Override
	public void b()
	{
		// A finish request from an object that a no longer holds in a_3 is ignored, so an older
		// object cannot tear down a newer one.
		if (a.a_3 != this)
		{
			return;
		}
		// Depending on i.b, the callback is either handed to a through b_3 and c for later
		// handling, or told right away through b.a(this).
		if (!i.b(a.C, a.D, false))
		{
			a.b_3 = this;
			a.c = b;
		} else
		{
			b.a(this);
		}
		// Clearing b is what makes the two menu callbacks at the end return false or do nothing
		// once this object has finished.
		b = null;
		a.j(false);
		a.p.b();
		a.o.a().sendAccessibilityEvent(32);
		a.m.setHideOnContentScrollEnabled(a.d);
		a.a_3 = null;
	}

	@Override
	public void c()
	{
		// h() sits in finally, so it always runs after g() even if the callback throws.
		c.g();

		try
		{
			b.b(this, c);
		} finally
		{
			c.h();
		}
		return;
	}

	public boolean d()
	{
		c.g();

		try
		{
			boolean flag = b.a(this, c);
			return flag;
		} finally
		{
			c.h();
		}
	}

	@Override
	public void a(View view)
	{
		a.p.setCustomView(view);
		d = new WeakReference<View>(view);
	}

	@Override
	public void a(CharSequence charsequence)
	{
		a.p.setSubtitle(charsequence);
	}

	@Override
	public void b(CharSequence charsequence)
	{
		a.p.setTitle(charsequence);
	}

	@Override
	public void a(int i)
	{
		b(a.j.getResources().getString(i));
	}

	@Override
	public void b(int i)
	{
		a(a.j.getResources().getString(i));
	}

	@Override
	public CharSequence e()
	{
		return a.p.getTitle();
	}

	@Override
	public CharSequence f()
	{
		return a.p.getSubtitle();
	}

	@Override
	public void a(boolean flag)
	{
		super.a(flag);
		a.p.setTitleOptional(flag);
	}

	@Override
	public boolean g()
	{
		return a.p.d();
	}

	@Override
	public View h()
	{
		if (d != null)
		{
			// Returns null if no custom view was set or if the weakly held view has already been
			// collected.
			return (View)d.get();
		} else
		{
			return null;
		}
	}

	@Override
	public boolean a(android.support.v7.internal.view.menu.i i, MenuItem menuitem)
	{
		if (b != null)
		{
			return b.a(this, menuitem);
		} else
		{
			return false;
		}
	}

	@Override
	public void a(android.support.v7.internal.view.menu.i i)
	{
		if (b == null)
		{
			return;
		} else
		{
			c();
			a.p.a();
			return;
		}
	}
}
