/*
 * Keeps link clicks inside BrowserGUI's WebView: each address is loaded into the same view and
 * true marks the load as handled.
 */
package com.weldeno.gui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserWebClient extends WebViewClient {

	final BrowserGUI owner;
	
	BrowserWebClient(BrowserGUI gui) {
		owner = gui;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

}
