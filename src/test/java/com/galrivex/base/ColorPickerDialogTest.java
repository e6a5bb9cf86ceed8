/*
 * Drives the colour picker dialog with raw touches: it drags the wheel to hue 90, moves the bar to
 * half value, then taps the centre. It expects the listener to receive that colour and the dialog
 * to be closed.
 */
package com.galrivex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galrivex.base.painter.ColorPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The colour picker dialog. */
@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogTest {

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// The down time and event time are the same, and the meta state is 0.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void pickedColourReachesTheListenerAndTheDialogCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final int[] picked = { 0 };
		ColorPickerDialog dialog = new ColorPickerDialog(activity, new ColorPickerDialog.OnColorChangedListener() {
			public void colorChanged(int color) {
				picked[0] = color;
			}
		}, Color.BLUE);
		dialog.show();
		View picker = dialog.findViewById(R.id.picker);
		View bar = dialog.findViewById(R.id.svbar);
		float dp = activity.getResources().getDisplayMetrics().density;
		// This matches the centre offset that ColorPickerView uses for drawing and for touch
		// handling.
		float center = 112 * dp; // wheel radius 100dp and pointer radius 12dp

		// drag the wheel's pointer from three o'clock to six o'clock: hue 90
		touch(picker, MotionEvent.ACTION_DOWN, center + 100 * dp, center);
		touch(picker, MotionEvent.ACTION_MOVE, center, center + 100 * dp);
		touch(picker, MotionEvent.ACTION_UP, center, center + 100 * dp);
		// three quarters along the 240dp bar: full saturation, half value
		touch(bar, MotionEvent.ACTION_DOWN, (12 + 180) * dp, 12 * dp);
		touch(bar, MotionEvent.ACTION_UP, (12 + 180) * dp, 12 * dp);
		// A tap at the exact centre is at distance 0, inside the 50 dp circle, so the release
		// picks mNewColor.
		touch(picker, MotionEvent.ACTION_DOWN, center, center);
		touch(picker, MotionEvent.ACTION_UP, center, center);

		assertEquals(Color.HSVToColor(new float[] { 90, 1f, 0.5f }), picked[0]);
		assertFalse(dialog.isShowing());
	}
}
