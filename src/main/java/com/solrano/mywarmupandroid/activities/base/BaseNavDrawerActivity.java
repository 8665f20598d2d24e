/*
 * Adds a sliding-up panel used as a navigation drawer, and a toolbar whose navigation button acts
 * as a hamburger, back or logout button. init must run first to bind the views. setupDrawer then
 * picks the toolbar mode and stores it in the toolbar's tag, which the shared click listener reads
 * to choose its action. A back press first closes an expanded drawer; otherwise, if canGoBack
 * allows, it calls onBackPressedNavDrawer, the hook subclasses override instead of the final
 * onBackPressed.
 */
package com.solrano.mywarmupandroid.activities.base;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.interfaces.NavDrawerInterface;
import com.solrano.mywarmupandroid.util.CommonMethods;

public abstract class BaseNavDrawerActivity
		extends BaseNetworkActivity
		implements NavDrawerInterface
{
	/**
	 * Toolbar modes, stored in the toolbar tag by setupDrawer and read by
	 * mSlidePanelClickListener.
	 */
	private static final int TOOLBAR_WITH_HAMBURGER = 1;
	private static final int TOOLBAR_WITH_BACK_BTN = 2;
	private static final int TOOLBAR_WITH_LOGOUT_BTN = 3;

	/**
	 * When false, a back press does nothing except collapse an expanded drawer.
	 */
	public boolean canGoBack = true;

	private Toolbar mToolbar;
	private View mToolbarLogo;
	private TextView mToolbarTitle;
	private View mToolbarSpace;
	private SlidingUpPanelLayout mSlidingDrawer;
	private ListView mDrawerListView;

	/**
	 * One listener serves the panel's fade area and the toolbar. A click on the panel layout
	 * closes the drawer; any other view acts by the toolbar mode, which setupDrawer sets before
	 * attaching this listener to the toolbar.
	 */
	private final View.OnClickListener mSlidePanelClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (v instanceof SlidingUpPanelLayout)
			{
				closeDrawer();
			}
			else if (mToolbar != null)
			{
				switch ((int) mToolbar.getTag())
				{
					case TOOLBAR_WITH_HAMBURGER:
						openOrCloseDrawer();
						break;
					case TOOLBAR_WITH_BACK_BTN:
						BaseNavDrawerActivity.this.onBackPressed();
						break;
					case TOOLBAR_WITH_LOGOUT_BTN:
						CommonMethods.displayLogoutDialog(BaseNavDrawerActivity.this);
						break;
				}
			}

		}
	};

	/**
	 * Reaching the anchored state collapses the panel at once, so the drawer settles either
	 * expanded or collapsed.
	 */
	private SlidingUpPanelLayout.PanelSlideListener mPanelSlideListener = new SlidingUpPanelLayout.PanelSlideListener()
	{
		@Override
		public void onPanelSlide(View panel, float slideOffset)
		{

		}

		@Override
		public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState)
		{
			if (newState == SlidingUpPanelLayout.PanelState.ANCHORED)
			{
				closeDrawer();
			}
		}
	};

	@Override
	public final void onBackPressed()
	{
		// An expanded drawer consumes the back press without consulting canGoBack.
		if (mSlidingDrawer != null && mSlidingDrawer.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED)
		{
			mSlidingDrawer.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		}
		else if (canGoBack)
		{
			onBackPressedNavDrawer();
		}
	}

	protected void onBackPressedNavDrawer()
	{
		// The default path runs the parent's back handling, which in BaseNetworkActivity cancels
		// the tracked request before the framework pops the back stack or finishes.
		super.onBackPressed();
	}

	/**
	 * Must be called after the layout is set and before setupDrawer; title, logo and space are
	 * looked up inside the toolbar, so they must be its children.
	 */
	public void init(SlidingUpPanelLayout slidingUpPanelLayout, Toolbar toolbar, ListView drawerListView)
	{
		mSlidingDrawer = slidingUpPanelLayout;
		mToolbar = toolbar;
		mDrawerListView = drawerListView;

		mSlidingDrawer.setFadeOnClickListener(mSlidePanelClickListener);
		mSlidingDrawer.addPanelSlideListener(mPanelSlideListener);
		// The toolbar passed in is replaced by the one found inside the sliding layout, and that
		// one becomes the action bar.
		mToolbar = mSlidingDrawer.findViewById(R.id.toolbar);
		mToolbarTitle = mToolbar.findViewById(R.id.title);
		mToolbarLogo = mToolbar.findViewById(R.id.logo);
		mToolbarSpace = mToolbar.findViewById(R.id.space);

		setSupportActionBar(mToolbar);
		// The title is shown through the custom title view, not the action bar's own title.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
	}

	@Override
	public void setupDrawer(boolean hasLogo, String toolbarTitle, boolean showBackButton)
	{
		// Does nothing until init has bound the panel.
		if (mSlidingDrawer != null)
		{
			setToolbarTitleText(toolbarTitle);

			if (hasLogo)
			{
				// With a logo the drawer can be dragged open, and both the whole toolbar and its
				// navigation icon toggle it; showBackButton is ignored in this mode.
				mSlidingDrawer.setTouchEnabled(true);
				mToolbarTitle.setVisibility(View.GONE);
				mToolbarLogo.setVisibility(View.VISIBLE);
				mToolbarSpace.setVisibility(View.GONE);
				mToolbar.setNavigationIcon(R.drawable.vc_menu_burger_black);
				mToolbar.setTag(TOOLBAR_WITH_HAMBURGER);
				mToolbar.setOnClickListener(mSlidePanelClickListener);
				mToolbar.setNavigationOnClickListener(mSlidePanelClickListener);
			}
			else
			{
				// Without a logo the drawer is locked and closed, the title shows, and only the
				// navigation icon reacts, as back or logout.
				mSlidingDrawer.setTouchEnabled(false);
				mToolbarTitle.setVisibility(View.VISIBLE);
				mToolbarLogo.setVisibility(View.GONE);

				if (showBackButton)
				{
					mToolbar.setNavigationIcon(R.drawable.vc_arrow_back_black);
					mToolbar.setTag(TOOLBAR_WITH_BACK_BTN);
				}
				else
				{
					mToolbar.setNavigationIcon(R.drawable.vc_logout);
					mToolbar.setTag(TOOLBAR_WITH_LOGOUT_BTN);
				}
				mToolbar.setNavigationOnClickListener(mSlidePanelClickListener);
				determineIfToolbarSpaceShouldBeVisible();
				mToolbar.setOnClickListener(null);
				closeDrawer();
			}
		}
	}

	@Override
	public void setToolbarTitleText(String text)
	{
		if (mToolbarTitle != null)
		{
			mToolbarTitle.setText(text);
		}
	}

	@Override
	public void canGoBack(boolean canGoBack)
	{
		this.canGoBack = canGoBack;
	}

	@Override
	public void determineIfToolbarSpaceShouldBeVisible()
	{
		// The spacer shows unless the toolbar menu has visible items.
		if (mToolbar.getMenu().size() > 0 && mToolbar.getMenu().hasVisibleItems())
		{
			mToolbarSpace.setVisibility(View.GONE);
		}
		else
		{
			mToolbarSpace.setVisibility(View.VISIBLE);
		}
	}

	public ListView getDrawerListView()
	{
		return mDrawerListView;
	}

	public void closeDrawer()
	{
		if (mSlidingDrawer != null)
		{
			mSlidingDrawer.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		}
	}

	public boolean isNavDrawerOpened()
	{
		// Any state other than collapsed counts as open, such as expanded, anchored or dragging;
		// before init this returns false.
		return mSlidingDrawer != null && mSlidingDrawer.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED;
	}

	public void openOrCloseDrawer()
	{
		if (mSlidingDrawer != null)
		{
			// Toggles between the two end states: expanded goes to collapsed, and every other
			// state goes to expanded.
			if (mSlidingDrawer.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED)
			{
				mSlidingDrawer.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
			}
			else
			{
				mSlidingDrawer.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
			}
		}
	}
}
