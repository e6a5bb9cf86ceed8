// Stand-in for the Pollfish SDK's panel positions.
package com.pollfish.constants;

public enum Position {
	BOTTOM_LEFT
}
