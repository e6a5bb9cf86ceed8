// Stand-in for the AdMob SDK's banner view: no ad network is reached. It is a banner-high strip
// that shows the word "Ad" in place of an advert.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		setHeight((int) (adSize.height * activity.getResources().getDisplayMetrics().density));
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
	}

	public void loadAd(AdRequest request) {
		setText("Ad");
	}
}
