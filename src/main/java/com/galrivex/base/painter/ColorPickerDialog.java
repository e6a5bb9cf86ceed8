/*
 * Shows a color picker dialog seeded with a starting color, with an SVBar attached to the picker.
 * When the picker reports a color, the caller's listener receives it and the dialog closes.
 */
package com.galrivex.base.painter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.galrivex.base.R;

public class ColorPickerDialog extends Dialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	private OnColorChangedListener mListener;
	private ColorPickerView picker;
	private SVBar svBar;
	int initialColor;

	public ColorPickerDialog(Context context, OnColorChangedListener listener,
			int initialColor) {
		super(context);
		mListener = listener;
		this.initialColor = initialColor;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Forwards the picked color to the caller, records it as the picker's old center color,
		// then dismisses, so one pick ends the dialog.
		final OnColorChangedListener listener = new OnColorChangedListener() {
			public void colorChanged(int color) {
				mListener.colorChanged(color);
				picker.setOldCenterColor(picker.getColor());
				ColorPickerDialog.this.dismiss();
			}
		};
		setContentView(R.layout.color_picker);
		// The lookups work only after setContentView inflates the layout; picker and svBar stay
		// null until onCreate runs.
		picker = (ColorPickerView) findViewById(R.id.picker);
		svBar = (SVBar) findViewById(R.id.svbar);
		picker.setOnColorChangedListener(listener);
		picker.setOldCenterColor(initialColor);
		picker.addSVBar(svBar);
		setTitle(R.string.pick_color);
	}
}
