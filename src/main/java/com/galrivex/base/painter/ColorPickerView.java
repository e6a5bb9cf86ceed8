/*
 * Draws everything around one centre at (wheel radius + pointer radius), which both drawing and
 * touch handling subtract from coordinates. Dragging on the ring sets an angle that becomes the
 * hue. With an SVBar attached, the hue goes to the bar, which computes the colour and pushes it
 * back through setNewCenterColor. Without a bar, the pure hue becomes the new colour. Releasing a
 * press inside the centre circle sends mNewColor to the listener.
 */
package com.galrivex.base.painter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galrivex.base.painter.ColorPickerDialog.OnColorChangedListener;

/**
 * A wheel of hues with a pointer the user drags round it. The centre circle shows the old colour
 * on its left half and the colour being picked on its right half; a tap on it picks that colour.
 */
public class ColorPickerView extends View {

	// hue 0 (red) at three o'clock, growing clockwise as the sweep gradient draws it
	private static final int[] HUES = { Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
			Color.BLUE, Color.MAGENTA, Color.RED };

	private float mWheelRadius, mWheelThickness, mCenterRadius, mPointerRadius;
	private Paint mWheelPaint, mPointerPaint, mCenterPaint;
	private RectF mWheelRect, mCenterRect;
	private float mAngle = 0;
	private int mOldColor, mNewColor;
	private boolean mMovingPointer, mCenterPressed;
	private OnColorChangedListener mListener;
	private SVBar mSVBar;

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// All sizes are given in dp and scaled to pixels by the display density.
		mWheelRadius = 100 * density;
		mWheelThickness = 16 * density;
		mCenterRadius = 50 * density;
		mPointerRadius = 12 * density;
		// The rectangles are centred on the origin because onDraw translates the canvas to the
		// view's centre first.
		mWheelRect = new RectF(-mWheelRadius, -mWheelRadius, mWheelRadius, mWheelRadius);
		mCenterRect = new RectF(-mCenterRadius, -mCenterRadius, mCenterRadius, mCenterRadius);

		mWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The gradient sweeps around the origin, which the translate in onDraw moves onto the
		// wheel's centre.
		mWheelPaint.setShader(new SweepGradient(0, 0, HUES, null));
		mWheelPaint.setStyle(Paint.Style.STROKE);
		mWheelPaint.setStrokeWidth(mWheelThickness);
		mPointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// mAngle starts at 0, so both centre halves start as pure red.
		mNewColor = mOldColor = hueColor();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored; for example, at density 2 the view is 2 * (200 + 24) =
		// 448 px square, leaving room for the pointer at the ring's edge.
		int size = (int) (2 * (mWheelRadius + mPointerRadius));
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float center = mWheelRadius + mPointerRadius;
		canvas.translate(center, center);
		canvas.drawOval(mWheelRect, mWheelPaint);
		mPointerPaint.setColor(hueColor());
		// Screen y grows downward, so positive angles run clockwise, the same way the sweep
		// gradient runs its hues.
		canvas.drawCircle((float) (mWheelRadius * Math.cos(mAngle)), (float) (mWheelRadius * Math.sin(mAngle)),
				mPointerRadius, mPointerPaint);
		mCenterPaint.setColor(mOldColor);
		// A sweep from 90 to 270 degrees covers the left half, which shows the old colour; the
		// sweep from 270 covers the right half, which shows the new colour.
		canvas.drawArc(mCenterRect, 90, 180, true, mCenterPaint);
		mCenterPaint.setColor(mNewColor);
		canvas.drawArc(mCenterRect, 270, 180, true, mCenterPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float center = mWheelRadius + mPointerRadius;
		float x = event.getX() - center;
		float y = event.getY() - center;
		double distance = Math.hypot(x, y);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The ring test allows a full wheel thickness either side of the radius, for example
			// 84 to 116 dp. This test runs first, and it can't overlap the 50 dp centre circle.
			if (Math.abs(distance - mWheelRadius) <= mWheelThickness) {
				mMovingPointer = true;
				setAngle(x, y);
			} else if (distance <= mCenterRadius) {
				mCenterPressed = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag counts only when the press began on the ring; after that the pointer follows
			// the finger anywhere.
			if (mMovingPointer)
				setAngle(x, y);
			break;
		case MotionEvent.ACTION_UP:
			// A colour is picked only when both the press and the release land inside the centre
			// circle.
			if (mCenterPressed && distance <= mCenterRadius && mListener != null)
				mListener.colorChanged(mNewColor);
			mMovingPointer = false;
			mCenterPressed = false;
			break;
		}
		// Returning true for every action keeps the view receiving the rest of the gesture.
		return true;
	}

	private void setAngle(float x, float y) {
		// atan2 gives -π to π; a touch at (0, +100 dp) from the centre, straight below it, gives
		// π/2, which is 90 degrees.
		mAngle = (float) Math.atan2(y, x);
		if (mSVBar != null)
			mSVBar.setHue(getHue());
		else
			setNewCenterColor(hueColor());
	}

	float getHue() {
		float degrees = (float) Math.toDegrees(mAngle);
		// Negative angles are moved into 0 to 360; for example, -90 becomes 270.
		return degrees < 0 ? degrees + 360 : degrees;
	}

	private int hueColor() {
		return Color.HSVToColor(new float[] { getHue(), 1f, 1f });
	}

	void setNewCenterColor(int color) {
		mNewColor = color;
		invalidate();
	}

	/**
	 * @return the colour being picked
	 */
	public int getColor() {
		return mNewColor;
	}

	public void setOldCenterColor(int color) {
		mOldColor = color;
		invalidate();
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		mListener = listener;
	}

	/**
	 * Joins a saturation and value bar: the wheel gives it the hue, and it gives the colour.
	 */
	public void addSVBar(SVBar bar) {
		mSVBar = bar;
		bar.setColorPicker(this);
		// The bar must know the picker before setHue runs, because setHue at once pushes the bar's
		// colour into the picker's new centre colour.
		bar.setHue(getHue());
	}
}
