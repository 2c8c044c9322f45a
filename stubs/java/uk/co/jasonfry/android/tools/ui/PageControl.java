// Stand-in for jasonfry's PageControl: a row of dots, one per page, the current page's dot marked.
package uk.co.jasonfry.android.tools.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PageControl extends LinearLayout {

	private int currentPage;

	public PageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	public void setPageCount(int count) {
		removeAllViews();
		for (int i = 0; i < count; i++) {
			TextView dot = new TextView(getContext());
			dot.setText("\u25CF");
			dot.setPadding(4, 0, 4, 0);
			addView(dot);
		}
		setCurrentPage(currentPage);
	}

	/** The current page's dot is selected and coloured; the others are grey. */
	public void setCurrentPage(int page) {
		currentPage = page;
		for (int i = 0; i < getChildCount(); i++) {
			TextView dot = (TextView) getChildAt(i);
			dot.setSelected(i == page);
			dot.setTextColor(i == page ? 0xFF3399CC : Color.LTGRAY);
		}
	}
}
