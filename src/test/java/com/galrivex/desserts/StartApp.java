/*
 * Builds StarterActivity with Robolectric and prints its title, then for each adapter row the
 * title, prep, cook, total and serving texts, with [locked] where the row's lock image is visible.
 */
package com.galrivex.desserts;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: launches StarterActivity as Android's launcher would and prints its screen.
 * Run it with: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		StarterActivity activity = Robolectric.buildActivity(StarterActivity.class).setup().get();
		System.out.println(((TextView) activity.findViewById(R.id.title_text)).getText());
		ListView list = (ListView) activity.findViewById(R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows come straight from the adapter with no recycled view, so every row is printed,
			// including rows the ListView has not laid out.
			View row = list.getAdapter().getView(i, null, list);
			System.out.println(text(row, R.id.txtTitle) + " | prep " + text(row, R.id.txtPrep) + ", cook "
					+ text(row, R.id.txtCook) + ", total " + text(row, R.id.txtTotal) + ", serves "
					+ text(row, R.id.txtPerson)
					+ (row.findViewById(R.id.imgLock).getVisibility() == View.VISIBLE ? " [locked]" : ""));
		}
	}

	/**
	 * Each id must name a TextView in the row; a missing view throws.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
