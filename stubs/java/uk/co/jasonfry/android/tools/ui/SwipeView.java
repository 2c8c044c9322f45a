// Stand-in for jasonfry's SwipeView: a horizontal pager whose pages, each as wide as the view, sit
// in a LinearLayout; a swipe moves one page and snaps.
package uk.co.jasonfry.android.tools.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class SwipeView extends HorizontalScrollView {

	public interface OnPageChangedListener {
		void onPageChanged(int oldPage, int newPage);
	}

	private final LinearLayout container;
	private final int touchSlop;
	private int currentPage;
	private int laidOutWidth;
	private float downX;
	private OnPageChangedListener listener;
	private PageControl pageControl;

	public SwipeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		super.addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public LinearLayout getChildContainer() {
		return container;
	}

	/** Adds a page. */
	@Override
	public void addView(View page) {
		container.addView(page, new LinearLayout.LayoutParams(getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
		if (pageControl != null) {
			pageControl.setPageCount(getPageCount());
		}
	}

	public int getPageCount() {
		return container.getChildCount();
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setOnPageChangedListener(OnPageChangedListener listener) {
		this.listener = listener;
	}

	public void setPageControl(PageControl control) {
		pageControl = control;
		control.setPageCount(getPageCount());
		control.setCurrentPage(currentPage);
	}

	/**
	 * Moves to the page (kept within the pages there are); the listener hears a change at once.
	 * Before the first layout there is nothing to scroll: onLayout shows the page.
	 */
	public void smoothScrollToPage(int page) {
		page = Math.max(0, Math.min(page, getPageCount() - 1));
		int oldPage = currentPage;
		currentPage = page;
		if (laidOutWidth > 0) {
			smoothScrollTo(page * laidOutWidth, 0);
		}
		if (pageControl != null) {
			pageControl.setCurrentPage(page);
		}
		if (page != oldPage && listener != null) {
			listener.onPageChanged(oldPage, page);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		boolean changed = false;
		for (int i = 0; i < container.getChildCount(); i++) {
			ViewGroup.LayoutParams lp = container.getChildAt(i).getLayoutParams();
			if (lp.width != width) {
				lp.width = width;
				changed = true;
			}
		}
		if (changed) {
			container.forceLayout();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (getWidth() != laidOutWidth) {
			laidOutWidth = getWidth();
			scrollTo(currentPage * laidOutWidth, 0);
		}
	}

	/** The pager snaps by itself instead of flinging. */
	@Override
	public void fling(int velocityX) {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		}
		boolean handled = super.dispatchTouchEvent(ev);
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			float dx = downX - ev.getX();
			int step = action == MotionEvent.ACTION_CANCEL || Math.abs(dx) <= touchSlop ? 0 : (dx > 0 ? 1 : -1);
			smoothScrollToPage(currentPage + step);
		}
		return handled;
	}
}
