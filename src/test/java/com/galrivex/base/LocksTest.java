/*
 * Checks the three lock kinds on list rows: rate (APPLE_PIE), survey (TIRAMISU) and video
 * (PANNA_COTTA). Each test sets the installer, the video availability or the survey events, then
 * answers the lock dialog in advance with Dialogs.answerNext and taps the row. It then checks
 * whether DetailsActivity started, which lock icon the row shows, and what was saved to the
 * activity's preferences. The helpers installedFrom, settings and lockIcon are reused by
 * MenuBackAndStateTest.
 */
package com.galrivex.base;

import static com.galrivex.base.ListActivityTest.row;
import static com.galrivex.base.ListActivityTest.start;
import static com.galrivex.base.ListActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import com.galrivex.desserts.StarterActivity;
import com.vungle.sdk.VunglePub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rate, survey and video locks, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class LocksTest {
	static final String DETAILS = DetailsActivity.class.getName();
	/**
	 * These are zero-based list positions, as row and tap take them.
	 */
	static final int APPLE_PIE = 2, TIRAMISU = 3, PANNA_COTTA = 4;

	static void installedFrom(String installer) {
		PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
		packageManager.setInstallerPackageName("com.galrivex.desserts", installer);
		if (installer.equals("com.android.vending")) { // the Play Store, which opens market:// links
			ComponentName store = new ComponentName(installer, installer + ".Store");
			IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			filter.addDataScheme("market");
			shadowOf(packageManager).addActivityIfNotPresent(store);
			shadowOf(packageManager).addIntentFilterForActivity(store, filter);
		}
	}

	static SharedPreferences settings(Activity activity) {
		// getPreferences opens a file named after the activity's class, so every new
		// StarterActivity in a test reads the same settings.
		return activity.getPreferences(Activity.MODE_PRIVATE);
	}

	/** The lock icon that the row shows, or 0 for none. */
	static int lockIcon(ListActivity activity, int position) {
		ImageView lock = (ImageView) row(activity, position).findViewById(R.id.imgLock);
		// Returns 0 when the lock image is not visible; otherwise it returns the resource id the
		// drawable was created from.
		return lock.getVisibility() == View.VISIBLE ? shadowOf(lock.getDrawable()).getCreatedFromResId() : 0;
	}

	@After
	public void noVideo() {
		// The video flag is reset after every test so a test that sets it doesn't affect the next
		// one.
		VunglePub.setVideoAvailable(false);
	}

	@Test
	public void rateLockYesOpensStoreAndUnlocks() {
		installedFrom("com.android.vending");
		StarterActivity activity = start();
		// With the Play installer the row shows no icon, yet the tap still brings up the rate
		// dialog.
		assertEquals(0, lockIcon(activity, APPLE_PIE));
		Dialogs.answerNext(DialogInterface.BUTTON_POSITIVE);
		Intent intent = tap(activity, APPLE_PIE);
		// Answering yes starts only the store link, saves ItemsLock as false, and lets a second
		// tap open the lesson with no dialog.
		assertEquals("market://details?id=com.galrivex.desserts", intent.getDataString());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(settings(activity).getBoolean("ItemsLock", true));
		assertEquals(DETAILS, tap(activity, APPLE_PIE).getComponent().getClassName());
	}

	@Test
	public void rateLockNoOpensLessonExceptOnAmazon() {
		// With no installer set, the tap opens the lesson directly.
		assertEquals(DETAILS, tap(start(), APPLE_PIE).getComponent().getClassName());

		installedFrom("com.android.vending");
		StarterActivity google = start();
		Dialogs.answerNext(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(DETAILS, tap(google, APPLE_PIE).getComponent().getClassName());

		installedFrom("com.amazon.venezia");
		StarterActivity amazon = start();
		// With the Amazon installer the row shows the rate icon, and a "no" answer starts nothing.
		assertEquals(R.drawable.ico_lock_rate, lockIcon(amazon, APPLE_PIE));
		Dialogs.answerNext(DialogInterface.BUTTON_NEGATIVE);
		assertNull(tap(amazon, APPLE_PIE));
	}

	@Test
	public void surveyLockAsksOnceASurveyArrivesAndUnlocksWhenCompleted() {
		StarterActivity activity = start();
		assertEquals(0, lockIcon(activity, TIRAMISU));
		assertEquals(DETAILS, tap(activity, TIRAMISU).getComponent().getClassName());

		// Until a survey arrives, the row has no icon and opens directly; once a survey is
		// received, the row shows the survey lock and a "yes" answer starts nothing.
		activity.onPollfishSurveyReceived();
		assertEquals(R.drawable.ico_lock_poll, lockIcon(activity, TIRAMISU));
		Dialogs.answerNext(DialogInterface.BUTTON_POSITIVE);
		assertNull(tap(activity, TIRAMISU));
		activity.onPollfishSurveyCompleted();
		// Completion saves "0" under map_4, the key for lesson 4, which is TIRAMISU's position 3
		// plus one.
		assertEquals("0", settings(activity).getString("map_4", null));
		assertEquals(0, lockIcon(activity, TIRAMISU));
		assertEquals(DETAILS, tap(activity, TIRAMISU).getComponent().getClassName());
		StarterActivity again = start();
		// A new launch reads map_4 back, so a later survey doesn't lock the row again.
		again.onPollfishSurveyReceived();
		assertEquals(0, lockIcon(again, TIRAMISU));
	}

	@Test
	public void videoLockAsksWhenAVideoIsAvailableAndUnlocksOnAWatchedView() {
		VunglePub.setVideoAvailable(true);
		StarterActivity activity = start();
		assertEquals(R.drawable.ico_lock_video, lockIcon(activity, PANNA_COTTA));
		Dialogs.answerNext(DialogInterface.BUTTON_POSITIVE);
		assertNull(tap(activity, PANNA_COTTA));
		// A view reported as 7 of 10 leaves the lock, so the next tap asks again; 8 of 10 lifts
		// it.
		activity.onVungleView(7, 10);
		Dialogs.answerNext(DialogInterface.BUTTON_NEGATIVE);
		assertNull(tap(activity, PANNA_COTTA));
		activity.onVungleView(8, 10);
		assertEquals(0, lockIcon(activity, PANNA_COTTA));
		assertEquals(DETAILS, tap(activity, PANNA_COTTA).getComponent().getClassName());
		// The unlock is saved, so a new launch shows no lock either.
		assertEquals(0, lockIcon(start(), PANNA_COTTA));
	}
}
