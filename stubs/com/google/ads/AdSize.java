// Stand-in for the AdMob SDK's banner size: only the smart banner, at the phone banner height.
package com.google.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize(50);

	final int height;

	private AdSize(int heightDp) {
		height = heightDp;
	}
}
