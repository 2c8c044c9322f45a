// Stand-in for the SlidingMenu library's SlidingMenu: keeps the menu settings the screens set.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;

public class SlidingMenu {

	public static final int RIGHT = 1;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private final Context context;
	private int mode;
	private int touchModeAbove;
	private int behindOffset;
	private float fadeDegree;

	public SlidingMenu(Context context) {
		this.context = context;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}


	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}


	public void setBehindOffsetRes(int resId) {
		behindOffset = context.getResources().getDimensionPixelSize(resId);
	}

	/** Width in pixels of the content left visible beside the open menu. */
	public int getBehindOffset() {
		return behindOffset;
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

}
