/*
 * Offers two ways to answer an AlertDialog in Robolectric tests: click for a dialog that is
 * already showing, and answerNext for a dialog that the next call will show and block on.
 */
package com.galrivex.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Answers the app's modal dialogs (mTools.getYesNoWithExecutionStop, getYesNoRateDialog), which wait
 * in a nested Looper.loop() that the answer's Handler leaves by throwing. Robolectric catches that
 * throw and parks the main thread in LooperControlService.crashed(); a watcher thread resets the
 * looper once it is parked there, and the app's code goes on with the answer.
 */
final class Dialogs {

	private Dialogs() {
	}

	/** Clicks the button (DialogInterface.BUTTON_...) of the latest dialog that the app shows. */
	static void click(int whichButton) {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(whichButton).performClick();
		// Idling the main looper runs whatever the click posted, so its effects are in place when
		// click returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the button (DialogInterface.BUTTON_...) of the next dialog that the app shows. */
	static void answerNext(final int whichButton) {
		final Thread main = Looper.getMainLooper().getThread();
		// answerNext must be called before the call that shows the dialog; the nested loop that
		// the dialog starts runs this posted click once the dialog is up.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				click(whichButton);
			}
		});
		Thread watcher = new Thread(new Runnable() {
			public void run() {
				try {
					// Polls every 10 ms and never gives up; the thread is a daemon, so a wait that
					// never ends doesn't keep the test JVM alive.
					while (!parked(main))
						Thread.sleep(10);
					Object looper = Shadow.extract(Looper.getMainLooper());
					// resetLooperToInitialState is reached through reflection and made accessible
					// before it is invoked.
					Method reset = looper.getClass().getDeclaredMethod("resetLooperToInitialState");
					reset.setAccessible(true);
					reset.invoke(looper);
				} catch (Exception e) {
					// This wraps the failure as unchecked; it is thrown on the watcher thread, not
					// on the test's thread.
					throw new RuntimeException(e);
				}
			}
		});
		watcher.setDaemon(true);
		watcher.start();
	}

	private static boolean parked(Thread main) {
		for (StackTraceElement frame : main.getStackTrace())
			if (frame.getClassName().endsWith("LooperControlService") && frame.getMethodName().equals("crashed"))
				return true;
		return false;
	}
}
