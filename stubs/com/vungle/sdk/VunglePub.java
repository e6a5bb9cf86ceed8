// Stand-in for the Vungle video-ad SDK: no ad service is reached, so no video is available
// unless a test calls setVideoAvailable, and none is played. The view reports are the service's part.
package com.vungle.sdk;

import android.content.Context;

public class VunglePub {

	public interface EventListener {
		void onVungleAdStart();

		void onVungleAdEnd();

		void onVungleView(double watchedSeconds, double totalAdSeconds);
	}

	private static boolean videoAvailable;
	private static EventListener listener;

	public static void setVideoAvailable(boolean available) {
		videoAvailable = available;
	}

	public static void init(Context context, String appId) {
	}

	public static void setEventListener(EventListener eventListener) {
		listener = eventListener;
	}

	public static boolean isVideoAvailable() {
		return videoAvailable;
	}

	public static boolean isVideoAvailable(boolean debug) {
		return videoAvailable;
	}

	public static void onPause() {
	}

	public static void onResume() {
	}

	/**
	 * showClose is ignored and only onVungleAdStart is called; the real SDK plays the video, then
	 * calls onVungleView and onVungleAdEnd.
	 */
	public static void displayIncentivizedAdvert(boolean showClose) {
		if (videoAvailable && listener != null)
			listener.onVungleAdStart();
	}
}
