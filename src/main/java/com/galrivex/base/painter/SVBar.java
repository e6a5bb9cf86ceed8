/*
 * Maps the pointer's place along the bar to saturation and value for the hue that the picker sets.
 * Every change of hue or position recomputes getColor and pushes it to the attached picker as its
 * new centre colour. The bar is inset by the pointer radius at both ends so the pointer circle
 * stays inside the view.
 */
package com.galrivex.base.painter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar for the saturation and value of the picker's hue: from white at its start (saturation 0),
 * through the pure hue at its middle, to black at its end (value 0).
 */
public class SVBar extends View {

	private float mBarLength, mBarThickness, mPointerRadius;
	private float mPosition;
	private float mHue = 0;
	private Paint mBarPaint, mPointerPaint;
	private boolean mMovingPointer;
	private ColorPickerView mPicker;

	public SVBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mBarLength = 240 * density;
		mBarThickness = 8 * density;
		mPointerRadius = 12 * density;
		// The pointer starts at the middle, where saturation and value are both 1, so the pure hue
		// is shown.
		mPosition = mBarLength / 2;
		mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension((int) (mBarLength + 2 * mPointerRadius), (int) (2 * mPointerRadius));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int hueColor = Color.HSVToColor(new float[] { mHue, 1f, 1f });
		// The shader is rebuilt on each draw because the hue in its middle stop can change between
		// draws.
		mBarPaint.setShader(new LinearGradient(mPointerRadius, 0, mPointerRadius + mBarLength, 0,
				new int[] { Color.WHITE, hueColor, Color.BLACK }, null, Shader.TileMode.CLAMP));
		canvas.drawRect(mPointerRadius, mPointerRadius - mBarThickness / 2, mPointerRadius + mBarLength,
				mPointerRadius + mBarThickness / 2, mBarPaint);
		mPointerPaint.setColor(getColor());
		canvas.drawCircle(mPointerRadius + mPosition, mPointerRadius, mPointerRadius, mPointerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX() - mPointerRadius;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press must land on the bar's length, measured after the inset; the vertical
			// position is not checked.
			mMovingPointer = x >= 0 && x <= mBarLength;
			if (mMovingPointer)
				setPosition(x);
			break;
		case MotionEvent.ACTION_MOVE:
			if (mMovingPointer)
				setPosition(Math.max(0, Math.min(mBarLength, x)));
			break;
		case MotionEvent.ACTION_UP:
			mMovingPointer = false;
			break;
		}
		return true;
	}

	private void setPosition(float position) {
		mPosition = position;
		changed();
	}

	void setHue(float hue) {
		mHue = hue;
		changed();
	}

	void setColorPicker(ColorPickerView picker) {
		mPicker = picker;
	}

	/**
	 * @return the picker's hue at the saturation and value of the pointer's place
	 */
	int getColor() {
		float half = mBarLength / 2;
		// Worked example with a 240 dp bar (half = 120): position 60 gives saturation 0.5 and
		// value 1; position 180 gives saturation 1 and value 1 - 60/120 = 0.5; position 0 gives
		// white and position 240 gives black.
		float saturation = Math.min(1f, mPosition / half);
		float value = mPosition <= half ? 1f : 1f - (mPosition - half) / half;
		return Color.HSVToColor(new float[] { mHue, saturation, value });
	}

	private void changed() {
		if (mPicker != null)
			mPicker.setNewCenterColor(getColor());
		invalidate();
	}
}
