package com.galrivex.desserts;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.galrivex.base.ListActivity;

public class StarterActivity extends ListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * This override is empty, so this activity shows no fullscreen ad.
	 */
	@Override
	public void showAdFullscreen() {
	}

	@Override
	public void setAdView(LinearLayout layoutAd) {
		// A smart banner spans the screen width, and its ad unit key is read from string
		// resources.
		AdView adView = new AdView(this, AdSize.SMART_BANNER,
				getString(R.string.key_admob));
		adView.setBackgroundColor(Color.BLACK);
		AdRequest adRequest = new AdRequest();
		// Add the adView to the layout
		layoutAd.addView(adView);
		// Initiate a generic request to load it with an ad
		adView.loadAd(adRequest);
	}
}
