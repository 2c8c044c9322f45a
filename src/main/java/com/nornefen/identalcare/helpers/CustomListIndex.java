package com.nornefen.identalcare.helpers;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nornefen.identalcare.R;
import com.nornefen.identalcare.models.Symptoms;

import java.util.ArrayList;
import java.util.Vector;

/**
 * A list screen with a side strip of first letters (R.id.sideIndex) that jumps the list
 * (R.id.booksLV) to the letter touched or dragged to. The subclass fills symptomVector and
 * letterPositions.
 */
public class CustomListIndex extends Activity {

	/** Positions in symptomVector where a new first letter starts. */
	protected ArrayList<Integer> letterPositions = new ArrayList<Integer>();
	protected Vector<Symptoms> symptomVector;
	protected int totalListSize;
	protected int sideIndexHeight;
	protected float sideIndexX;
	protected float sideIndexY;
	protected GestureDetector mGestureDetector;

	protected View.OnClickListener onClicked = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			displayListItem();
		}
	};

	/**
	 * Records touches on the strip and jumps on a press or drag; a tap ends in the strip's
	 * onClicked. The letters take no touches of their own.
	 */
	private View.OnTouchListener onSideTouch = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (mGestureDetector != null) {
				mGestureDetector.onTouchEvent(event);
			}
			sideIndexX = event.getX();
			sideIndexY = event.getY();
			int action = event.getAction();
			if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
				displayListItem();
			}
			return false;
		}
	};

	/** Jumps the list to the letter under sideIndexY. */
	public void displayListItem() {
		if (letterPositions.isEmpty()) {
			return;
		}
		if (sideIndexHeight == 0) {
			sideIndexHeight = findViewById(R.id.sideIndex).getHeight();
		}
		int index = 0;
		if (sideIndexHeight > 0) {
			index = (int) (sideIndexY / (sideIndexHeight / (float) letterPositions.size()));
		}
		index = Math.max(0, Math.min(letterPositions.size() - 1, index));
		((ListView) findViewById(R.id.booksLV)).setSelection(letterPositions.get(index));
	}

	/** Fills the side strip with one letter per entry of letterPositions. */
	public void getDisplayListOnChange() {
		LinearLayout sideIndex = (LinearLayout) findViewById(R.id.sideIndex);
		if (sideIndex == null || symptomVector == null) {
			return;
		}
		sideIndexHeight = sideIndex.getHeight();
		sideIndex.removeAllViews();
		sideIndex.setOnTouchListener(onSideTouch);
		for (int k = 0; k < letterPositions.size(); k++) {
			TextView letter = new TextView(this);
			letter.setText(symptomVector.get(letterPositions.get(k)).getName().substring(0, 1).toUpperCase());
			letter.setGravity(Gravity.CENTER);
			letter.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
			sideIndex.addView(letter);
		}
	}
}
