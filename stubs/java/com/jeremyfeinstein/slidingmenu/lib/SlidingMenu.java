// Stand-in for the SlidingMenu library's SlidingMenu: keeps the behind offset the menu is shown with;
// the other settings the screens make change nothing here.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;

public class SlidingMenu {

	public static final int RIGHT = 1;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private final Context context;
	private int behindOffset;

	public SlidingMenu(Context context) {
		this.context = context;
	}

	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int touchMode) {
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = context.getResources().getDimensionPixelSize(resId);
	}

	/** Width in pixels of the content left visible beside the open menu. */
	public int getBehindOffset() {
		return behindOffset;
	}

	public void setFadeDegree(float degree) {
	}
}
