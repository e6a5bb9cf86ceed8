/*
 * Calls mTools on a plain Robolectric activity, and calls the time helpers of ListActivity and
 * DetailsActivity. installedFrom picks the store the app seems to come from, which decides the
 * market URIs and the activities the store links start. Dialogs.answerNext answers the next modal
 * dialog in advance, so the blocking yes/no calls return. File tests work in a TemporaryFolder
 * that JUnit removes after each test. The time strings are hours.minutes with two digits each.
 */
package com.galrivex.base;

import static com.galrivex.base.LocksTest.installedFrom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The mTools calls and the time helpers. */
@RunWith(RobolectricTestRunner.class)
public class mToolsTest {
	/**
	 * Package the market URIs are expected to name.
	 */
	static final String PACKAGE = "com.galrivex.desserts";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * JUnit builds a new test instance for each test, so each test gets a fresh activity and
	 * mTools.
	 */
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	mTools tools = new mTools(activity);

	@Test
	public void storeDetectionAndMarketUris() {
		assertEquals(mTools.APPSTORE_NONE, tools.getAppStoreID());
		// With no known store the market URI is empty.
		assertEquals("", tools.getMarketURI("Dev"));
		installedFrom("org.fdroid.fdroid");
		// F-Droid is not one of the known stores, so it still counts as none.
		assertEquals(mTools.APPSTORE_NONE, tools.getAppStoreID());

		installedFrom("com.google.android.feedback");
		assertEquals(mTools.APPSTORE_GOOGLE, tools.getAppStoreID());
		assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE, tools.getMarketURI());
		assertEquals("https://play.google.com/store/search?q=pub:\"Dev\"", tools.getMarketURI("Dev"));
		installedFrom("com.android.vending");
		assertEquals("market://details?id=" + PACKAGE, tools.getMarketURI());
		assertEquals("https://play.google.com/store/search?q=pub:\"Dev\"", tools.getMarketURI("Dev"));
		tools.openBuyApp();
		// The buy link is the app's own package with "pro" appended.
		assertEquals("market://details?id=" + PACKAGE + "pro", shadowOf(activity).getNextStartedActivity().getDataString());

		installedFrom("com.amazon.venezia");
		assertEquals(mTools.APPSTORE_AMAZON, tools.getAppStoreID());
		assertEquals("amzn://apps/android?p=" + PACKAGE, tools.getMarketURI());
		// On Amazon the publisher name is not used; the URI lists the app with showAll=1.
		assertEquals("amzn://apps/android?p=" + PACKAGE + "&showAll=1", tools.getMarketURI("Dev"));
		tools.openMoreApps("Dev");
		assertEquals("amzn://apps/android?p=" + PACKAGE + "&showAll=1",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void modalDialogsReturnTheAnswer() {
		// Answers the next dialog before it shows, because getYesNoWithExecutionStop waits for an
		// answer.
		Dialogs.answerNext(DialogInterface.BUTTON_POSITIVE);
		assertTrue(tools.getYesNoWithExecutionStop("Title", "Message"));
		Dialogs.answerNext(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(tools.getYesNoWithExecutionStop("Title", "Message"));

		installedFrom("com.android.vending");
		// The neutral button means rate: the call returns DLG_RETURN_RATE and also starts the
		// market page of the current store.
		Dialogs.answerNext(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(mTools.DLG_RETURN_RATE, tools.getYesNoRateDialog("Title", "Message"));
		assertEquals("market://details?id=" + PACKAGE, shadowOf(activity).getNextStartedActivity().getDataString());

		tools.msgbox("No Internet", "Please check");
		assertEquals("No Internet", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void homeShortcutIsRequestedByBroadcast() {
		tools.CreateHomeIcon();
		Intent request = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
		// The shortcut request is a broadcast, so it is checked among the app's broadcast intents
		// and not among started activities.
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", request.getAction());
		assertEquals("Desserts", request.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
	}

	@Test
	public void xmlFilesAndFolders() throws IOException {
		File lesson = folder.newFolder("lesson02");
		for (String name : new String[] { "step_01.jpg", "step_02.jpg", "cover.jpg", "step_03.png" })
			new File(lesson, name).createNewFile();
		// Counts files with both the prefix and the suffix. step_01.jpg and step_02.jpg match,
		// cover.jpg lacks the prefix and step_03.png has the wrong suffix, so the count is 2.
		assertEquals(2, tools.getFileCount(lesson.getPath(), ".jpg", "step_"));
		// A folder that does not exist counts as 0 instead of failing.
		assertEquals(0, tools.getFileCount(new File(lesson, "none").getPath(), ".jpg", "step_"));
		// Same count over the test assets, where lesson01 has three matching files.
		assertEquals(3, tools.getAssetsFileCount("lesson01", ".jpg", "step_"));

		File xml = new File(lesson, "list.xml");
		FileWriter writer = new FileWriter(xml);
		writer.write("<list><recipe><id>1</id></recipe></list>");
		writer.close();
		assertEquals("list", tools.getXMLDocument(xml.toURI().toString()).getDocumentElement().getTagName());
		// A string that is not a URL, and XML that cannot be parsed, both give null instead of an
		// exception.
		assertNull(tools.getXMLDocument("no url"));
		assertNull(tools.getXMLDocument(new ByteArrayInputStream("<list>".getBytes())));

		new File(lesson, "sub").mkdir();
		new File(lesson, "sub/step_01.jpg").createNewFile();
		// Deletes nested content first, so the folder with its sub folder goes.
		tools.DeleteRecursive(lesson);
		assertFalse(lesson.exists());
	}

	@Test
	public void onlineOnlyWithAConnectedNetwork() {
		// Robolectric starts with a connected network; clearing the active network makes isOnline
		// false.
		assertTrue(tools.isOnline());
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(tools.isOnline());
	}

	@Test
	public void timeHelpers() {
		ListActivity list = ListActivityTest.start();
		DetailsActivity details = new DetailsActivity();
		// "1h30m" becomes "01.30": hours and minutes each padded to two digits, and a missing part
		// counts as 0, so "2h" gives "02.00".
		assertEquals("01.30", list.getTimeString("1h30m"));
		assertEquals("01.30", details.getTimeString("1h30m"));
		assertEquals("02.00", list.getTimeString("2h"));
		assertEquals("00.45", details.getTimeString("45m"));
		// Minutes carry at 60: 45 + 30 = 75, which is 1 hour 15, so 01.45 plus 00.30 gives 02.15.
		// The next line has no carry: 20 + 30 = 50.
		assertEquals("02.15", list.addTimeString("01.45", "00.30"));
		assertEquals("02.15", details.addTimeString("01.45", "00.30"));
		assertEquals("01.50", details.addTimeString("01.20", "00.30"));
		// "1h5m" pads to 01.05, and adding 00.30 gives 01.35.
		assertEquals("01.35", list.addTimeString(list.getTimeString("1h5m"), "00.30"));
		assertEquals("00.00", details.getTimeString("0h0m"));
	}
}
