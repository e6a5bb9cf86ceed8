/*
 * Covers the options menu for each installer, the back key (exit dialog or double press), the rate
 * prompt counted by launches, and preferences carried into the next launch.
 */
package com.galrivex.base;

import static com.galrivex.base.Dialogs.click;
import static com.galrivex.base.ListActivityTest.start;
import static com.galrivex.base.ListActivityTest.tap;
import static com.galrivex.base.LocksTest.installedFrom;
import static com.galrivex.base.LocksTest.lockIcon;
import static com.galrivex.base.LocksTest.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.galrivex.desserts.StarterActivity;
import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The options menu, the back key, the rate prompt and the saved state. */
@RunWith(RobolectricTestRunner.class)
public class MenuBackAndStateTest {

	static boolean back(StarterActivity activity, long time) {
		// The event time is passed in so the tests can step through the two-second window without
		// waiting.
		return activity.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(time, time, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
	}

	@Test
	public void menuShowsOnlyWhenInstalledFromAStore() {
		RoboMenu menu = new RoboMenu(start());
		start().onCreateOptionsMenu(menu);
		// With no installer set, onCreateOptionsMenu adds nothing; the same RoboMenu is then
		// reused for the Play launch.
		assertEquals(0, menu.size());

		installedFrom("com.android.vending");
		StarterActivity activity = start();
		activity.onCreateOptionsMenu(menu);
		assertEquals(2, menu.size());
		activity.onOptionsItemSelected(menu.findItem(R.id.menu_rate_app));
		assertEquals("market://details?id=com.galrivex.desserts",
				shadowOf(activity).getNextStartedActivity().getDataString());
		// The rate item opens the store link and saves ItemsLock as false, as the rate lock's
		// "yes" does.
		assertFalse(settings(activity).getBoolean("ItemsLock", true));
		activity.onOptionsItemSelected(menu.findItem(R.id.menu_more_apps));
		assertEquals(MoreAppsActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backKeyAsksUntilRated() {
		installedFrom("com.android.vending");
		StarterActivity activity = start();
		assertTrue(back(activity, 10000));
		// The exit dialog is answered with click after back returns; unlike the lock dialogs, it
		// doesn't hold the call until it is answered.
		assertEquals("Exit", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		back(activity, 11000);
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());

		StarterActivity other = start();
		back(other, 10000);
		// The neutral button opens the store link and saves ItemsLock as false.
		click(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("market://details?id=com.galrivex.desserts",
				shadowOf(other).getNextStartedActivity().getDataString());
		assertFalse(settings(other).getBoolean("ItemsLock", true));
	}

	@Test
	public void backKeyWhenRatedLeavesOnASecondPressWithinTwoSeconds() {
		StarterActivity activity = start();
		back(activity, 10000);
		assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// 12500 is 2500 ms after the first press, which is past two seconds, so the app only shows
		// the toast again; 14000 is 1500 ms after that, so the app finishes.
		back(activity, 12500);
		assertFalse(activity.isFinishing());
		back(activity, 14000);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void ratePromptOnTheThirdLaunchWhileNotRated() {
		installedFrom("com.android.vending");
		for (int launch = 1; launch <= 3; launch++) {
			assertNull(ShadowDialog.getLatestDialog());
			ActivityController<StarterActivity> controller = Robolectric.buildActivity(StarterActivity.class).setup();
			// After setup the stored LaunchCounter is one less than the launch number, so launch 1
			// reads 0.
			assertEquals(launch, settings(controller.get()).getLong("LaunchCounter", 0) + 1);
			controller.pause().stop().destroy();
		}
		// No dialog showed after launches 1 and 2; the prompt first appears on launch 3.
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertEquals("Rate Desserts", shadowOf(prompt).getTitle());
	}

	@Test
	public void savedStateIsReadBackAtTheNextLaunch() {
		installedFrom("com.android.vending");
		ActivityController<StarterActivity> first = Robolectric.buildActivity(StarterActivity.class).setup();
		first.get().onOptionsItemSelected(new RoboMenuItem(R.id.menu_rate_app));
		first.pause().stop().destroy();
		// a purchase, and a lock kind kept from an earlier launch that wins over the list's own
		settings(first.get()).edit().putBoolean("IsBuy", true).putString("map_4", "4").commit();

		StarterActivity second = start();
		back(second, 10000);
		assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
		LinearLayout bglist = (LinearLayout) second.findViewById(R.id.bglist);
		// IsBuy true leaves no AdView at the end of bglist.
		assertFalse(bglist.getChildAt(bglist.getChildCount() - 1) instanceof AdView);
		second.onPollfishSurveyReceived();
		// The stored "4" for map_4 wins over the list's own survey lock, so a received survey
		// shows no icon on TIRAMISU.
		assertEquals(0, lockIcon(second, LocksTest.TIRAMISU));
	}
}
