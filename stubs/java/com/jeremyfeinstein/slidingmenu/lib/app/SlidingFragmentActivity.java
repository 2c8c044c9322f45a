// Stand-in for the SlidingMenu library's SlidingFragmentActivity: a support FragmentActivity with a
// menu view that shows over the right part of the screen's content.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

	private SlidingMenu slidingMenu;
	private View behind;

	public void setBehindContentView(int layoutResId) {
		behind = getLayoutInflater().inflate(layoutResId, null);
		// Touches on the open menu must not reach the content below it.
		behind.setClickable(true);
	}

	public SlidingMenu getSlidingMenu() {
		if (slidingMenu == null) {
			slidingMenu = new SlidingMenu(this);
		}
		return slidingMenu;
	}

	@Override
	public <T extends View> T findViewById(int id) {
		T view = super.findViewById(id);
		if (view == null && behind != null) {
			view = behind.findViewById(id);
		}
		return view;
	}

	public void showSecondaryMenu() {
		if (behind == null) {
			return;
		}
		if (behind.getParent() == null) {
			// setContentView empties the content frame, so the menu is added when shown.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT);
			lp.leftMargin = getSlidingMenu().getBehindOffset();
			((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).addView(behind, lp);
		}
		behind.setVisibility(View.VISIBLE);
	}

	public void toggle() {
		if (isMenuShowing()) {
			behind.setVisibility(View.GONE);
		} else {
			showSecondaryMenu();
		}
	}

	public boolean isMenuShowing() {
		return behind != null && behind.getParent() != null && behind.getVisibility() == View.VISIBLE;
	}
}
