/*
 * Ties a menu mMenu, a title area reached through the action bar's mContextView and a callback
 * mCallback into one action mode that the action bar mActionBar starts and finishes. Title,
 * subtitle, custom view and the title-optional flag are forwarded to mContextView. Clicks on items
 * of mMenu go to mCallback for as long as it is still set. finish() runs only while the action
 * bar's mActionMode still points at this mode, and it clears mCallback afterwards.
 */
package android.support.v7.internal.app;

import android.support.v7.view.ActionMode;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import java.lang.ref.WeakReference;

public class ActionModeImpl extends ActionMode implements MenuBuilder.Callback
{
	final WindowDecorActionBar mActionBar;
	private WeakReference<View> mCustomView;
	private ActionMode.Callback mCallback;
	private MenuBuilder mMenu;

	public ActionModeImpl(WindowDecorActionBar actionBar, ActionMode.Callback callback)
	{
		super();
		mActionBar = actionBar;
		mCallback = callback;
		mMenu = new MenuBuilder(actionBar.getThemedContext()).setDefaultShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		mMenu.setCallback(this);
	}

	@Override
	public MenuInflater getMenuInflater()
	{
		return new SupportMenuInflater(mActionBar.getThemedContext());
	}

	@Override
	public Menu getMenu()
	{
		return mMenu;
	}

	@Override
	public void finish()
	{
		// A finish request from a mode that the action bar no longer holds in mActionMode is
		// ignored, so an older mode cannot tear down a newer one.
		if (mActionBar.mActionMode != this)
		{
			return;
		}
		// Depending on checkShowingFlags, the callback is either handed to the action bar through
		// mDeferredDestroyActionMode and mDeferredModeDestroyCallback for later handling, or told
		// right away through onDestroyActionMode(this).
		if (!WindowDecorActionBar.checkShowingFlags(mActionBar.mHiddenByApp, mActionBar.mHiddenBySystem, false))
		{
			mActionBar.mDeferredDestroyActionMode = this;
			mActionBar.mDeferredModeDestroyCallback = mCallback;
		} else
		{
			mCallback.onDestroyActionMode(this);
		}
		// Clearing mCallback is what makes the two menu callbacks at the end return false or do
		// nothing once this mode has finished.
		mCallback = null;
		mActionBar.animateToMode(false);
		mActionBar.mContextView.closeMode();
		mActionBar.mDecorToolbar.getViewGroup().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
		mActionBar.mOverlayLayout.setHideOnContentScrollEnabled(mActionBar.mHideOnContentScroll);
		mActionBar.mActionMode = null;
	}

	@Override
	public void invalidate()
	{
		// startDispatchingItemsChanged() sits in finally, so it always runs after
		// stopDispatchingItemsChanged() even if the callback throws.
		mMenu.stopDispatchingItemsChanged();

		try
		{
			mCallback.onPrepareActionMode(this, mMenu);
		} finally
		{
			mMenu.startDispatchingItemsChanged();
		}
	}

	public boolean dispatchOnCreate()
	{
		mMenu.stopDispatchingItemsChanged();

		try
		{
			return mCallback.onCreateActionMode(this, mMenu);
		} finally
		{
			mMenu.startDispatchingItemsChanged();
		}
	}

	@Override
	public void setCustomView(View view)
	{
		mActionBar.mContextView.setCustomView(view);
		mCustomView = new WeakReference<View>(view);
	}

	@Override
	public void setSubtitle(CharSequence subtitle)
	{
		mActionBar.mContextView.setSubtitle(subtitle);
	}

	@Override
	public void setTitle(CharSequence title)
	{
		mActionBar.mContextView.setTitle(title);
	}

	@Override
	public void setTitle(int resId)
	{
		setTitle(mActionBar.mContext.getResources().getString(resId));
	}

	@Override
	public void setSubtitle(int resId)
	{
		setSubtitle(mActionBar.mContext.getResources().getString(resId));
	}

	@Override
	public CharSequence getTitle()
	{
		return mActionBar.mContextView.getTitle();
	}

	@Override
	public CharSequence getSubtitle()
	{
		return mActionBar.mContextView.getSubtitle();
	}

	@Override
	public void setTitleOptionalHint(boolean titleOptional)
	{
		super.setTitleOptionalHint(titleOptional);
		mActionBar.mContextView.setTitleOptional(titleOptional);
	}

	@Override
	public boolean isTitleOptional()
	{
		return mActionBar.mContextView.isTitleOptional();
	}

	@Override
	public View getCustomView()
	{
		if (mCustomView != null)
		{
			// Returns null if no custom view was set or if the weakly held view has already been
			// collected.
			return mCustomView.get();
		} else
		{
			return null;
		}
	}

	@Override
	public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item)
	{
		if (mCallback != null)
		{
			return mCallback.onActionItemClicked(this, item);
		} else
		{
			return false;
		}
	}

	@Override
	public void onMenuModeChange(MenuBuilder menu)
	{
		if (mCallback == null)
		{
			return;
		} else
		{
			invalidate();
			mActionBar.mContextView.showOverflowMenu();
			return;
		}
	}
}
