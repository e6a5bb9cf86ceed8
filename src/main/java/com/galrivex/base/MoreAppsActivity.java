/*
 * Shows a web page, whose address comes from the string resource url_moreapps, in the WebView of
 * layout activity_moreapps.
 */
package com.galrivex.base;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class MoreAppsActivity extends Activity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreapps);

        // Show the developer's apps page
        this.webView = (WebView) findViewById(R.id.webView);
        this.webView.loadUrl(getResources().getString(R.string.url_moreapps));
    }
}
