// Stand-in for the Pollfish survey SDK: no survey service is reached, so no survey ever arrives
// and the survey panel has nothing to show. The listener callbacks are the service's part.
package com.pollfish.main;

import android.app.Activity;

import com.pollfish.constants.Position;

public class PollFish {

	public static void init(Activity activity, String apiKey, Position position, int padding) {
	}

	public static void hide() {
	}

	public static void show_forced_slide() {
	}
}
