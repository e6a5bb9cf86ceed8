// Stand-in for the Pollfish SDK's callback, called by the survey service.
package com.pollfish.interfaces;

public interface PollfishSurveyReceivedListener {
	void onPollfishSurveyReceived();
}
