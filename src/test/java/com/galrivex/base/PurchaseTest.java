/*
 * Tests the purchase lock on the cheesecake row of StarterActivity against the PurchasingManager
 * stub, whose static fields stand for the store. startAmazonBuild marks the activity as an Amazon
 * build before setup, then idles the main looper, because the stub posts every store answer there.
 * buy turns paying on for just one tap. restart pauses and resumes, then idles again so the
 * store's fresh answers are applied. The tests follow the lock icon and the IsBuy setting through
 * a purchase, a revoke and a change of user.
 */
package com.galrivex.base;

import static com.galrivex.base.ListActivityTest.tap;
import static com.galrivex.base.LocksTest.installedFrom;
import static com.galrivex.base.LocksTest.lockIcon;
import static com.galrivex.base.LocksTest.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.galrivex.desserts.StarterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The purchase lock of an Amazon build. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	static final int CHEESECAKE = 1;

	static ActivityController<StarterActivity> startAmazonBuild(String user) {
		installedFrom("com.amazon.venezia");
		PurchasingManager.setUserId(user);
		ActivityController<StarterActivity> controller = Robolectric.buildActivity(StarterActivity.class);
		// Set on the unstarted activity so that onCreate, run by setup, already sees it.
		controller.get().amazonVersion = true;
		controller.setup();
		// Runs the answers the stub posted to the main looper, so the lock state is settled before
		// any assertion.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/**
	 * Paying is on only for this tap, so this purchase alone succeeds; tap gives null because
	 * buying opens no activity.
	 */
	static void buy(StarterActivity activity) {
		PurchasingManager.setPaying(true);
		assertNull(tap(activity, CHEESECAKE));
		PurchasingManager.setPaying(false);
	}

	static void restart(ActivityController<StarterActivity> controller) {
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Stub state is static and outlives each test, so paying is reset here, and each test uses its
	 * own user id so skus owned in one test cannot unlock another.
	 */
	@After
	public void unpaid() {
		PurchasingManager.setPaying(false);
	}

	@Test
	public void unpaidStaysLockedPaidUnlocksRevokedLocksAgain() {
		ActivityController<StarterActivity> controller = startAmazonBuild("revoke-user");
		StarterActivity activity = controller.get();
		assertEquals(R.drawable.ico_lock_buy, lockIcon(activity, CHEESECAKE));
		assertNull(tap(activity, CHEESECAKE));
		assertEquals(R.drawable.ico_lock_buy, lockIcon(activity, CHEESECAKE));
		assertFalse(settings(activity).getBoolean("IsBuy", false));

		buy(activity);
		assertTrue(settings(activity).getBoolean("IsBuy", false));
		assertEquals(0, lockIcon(activity, CHEESECAKE));
		// Once bought, the row no longer shows the lock and opens the details screen.
		assertEquals(LocksTest.DETAILS, tap(activity, CHEESECAKE).getComponent().getClassName());

		// revokeSku acts on the current user, revoke-user, and restart lets the app receive the
		// updates that list the sku as revoked.
		PurchasingManager.revokeSku(activity.getString(R.string.sku));
		restart(controller);
		assertEquals(R.drawable.ico_lock_buy, lockIcon(activity, CHEESECAKE));
		assertFalse(settings(activity).getBoolean("IsBuy", false));
	}

	@Test
	public void changedUserLocksAndReturningBuyerIsUnlocked() {
		ActivityController<StarterActivity> controller = startAmazonBuild("buyer");
		StarterActivity activity = controller.get();
		buy(activity);
		assertEquals(0, lockIcon(activity, CHEESECAKE));

		// The other user owns nothing, so the lock returns; switching back finds the purchase
		// still kept under "buyer".
		PurchasingManager.setUserId("someone-else");
		restart(controller);
		assertEquals(R.drawable.ico_lock_buy, lockIcon(activity, CHEESECAKE));

		PurchasingManager.setUserId("buyer");
		restart(controller);
		assertEquals(0, lockIcon(activity, CHEESECAKE));
	}
}
