/*
 * Keeps the user's pinch zoom in its own matrix and rebuilds the shown matrix from two parts: a
 * fit-centre mapping of the drawable onto the view, followed by that zoom. A new drawable or a
 * size change reruns update, so the fit is recomputed while the zoom stays. Every touch goes to
 * the scale detector.
 */
package com.nornefen.identalcare.helpers;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that shows its image fitted to the view and pinch-zooms it between that size and
 * maxZoom times it.
 */
public class TouchImageView extends ImageView {

	private Matrix zoom;
	private ScaleGestureDetector scaleDetector;
	private float maxZoom = 3f;
	private float currentZoom = 1f;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		zoom = new Matrix();
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The level is clamped to 1..maxZoom, and the matrix gets only the ratio needed to
				// reach it. At 2.5 with maxZoom 3, a pinch factor of 1.5 gives target 3 and factor
				// 1.2.
				float target = Math.max(1f, Math.min(maxZoom, currentZoom * detector.getScaleFactor()));
				float factor = target / currentZoom;
				currentZoom = target;
				// At level 1 the matrix is reset rather than scaled, which also drops any shift
				// the focus points left, so the image returns to its fitted place.
				if (currentZoom == 1f) {
					zoom.reset();
				} else {
					zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				}
				update();
				return true;
			}
		});
	}

	public void setMaxZoom(float x) {
		maxZoom = x;
	}

	/** Fits the drawable into the view, then applies the pinch zoom. */
	private void update() {
		Drawable d = getDrawable();
		if (zoom == null || d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		Matrix m = new Matrix();
		m.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		m.postConcat(zoom);
		setImageMatrix(m);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		update();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		update();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Returning true keeps the later events of the gesture coming to this view.
		return true;
	}
}
