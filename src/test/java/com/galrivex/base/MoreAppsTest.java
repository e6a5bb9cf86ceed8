/*
 * Checks the list screen's more-apps row by tapping it with the start and tap helpers from
 * ListActivityTest. When online, the tap opens MoreAppsActivity, and its WebView loads the
 * url_moreapps string. When offline, no activity starts and a "No Internet" dialog shows. After
 * installedFrom names the Amazon store, the tap goes straight to that store's list.
 */
package com.galrivex.base;

import static com.galrivex.base.ListActivityTest.start;
import static com.galrivex.base.ListActivityTest.tap;
import static com.galrivex.base.LocksTest.installedFrom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The more-apps row. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
	/**
	 * Row index the tap helper gets; it must match the more-apps row's position in the list.
	 */
	static final int MORE_APPS = 6;

	@Test
	public void onlineOpensTheDevelopersPage() {
		Intent intent = tap(start(), MORE_APPS);
		assertEquals(MoreAppsActivity.class.getName(), intent.getComponent().getClassName());
		MoreAppsActivity more = Robolectric.buildActivity(MoreAppsActivity.class, intent).setup().get();
		WebView webView = (WebView) more.findViewById(R.id.webView);
		assertEquals(more.getString(R.string.url_moreapps), shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void offlineShowsAMessage() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the app counts as offline, so tap gives null because nothing was
		// started.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertNull(tap(start(), MORE_APPS));
		assertEquals("No Internet", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void amazonOpensTheStoresList() {
		// Once the Amazon store is named as installer, the tap gives the amzn list URI with
		// showAll=1 instead of starting MoreAppsActivity.
		installedFrom("com.amazon.venezia");
		assertEquals("amzn://apps/android?p=com.galrivex.desserts&showAll=1",
				tap(start(), MORE_APPS).getDataString());
	}
}
