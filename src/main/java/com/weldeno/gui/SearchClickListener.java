/*
 * Click handler for MainGUI's search button that starts a crawl through startSearch, which ignores
 * presses while a crawl runs.
 */
package com.weldeno.gui;

import android.view.View;
import android.view.View.OnClickListener;

class SearchClickListener implements OnClickListener {

	final MainGUI owner;
	
	SearchClickListener(MainGUI gui) {
		owner = gui;
	}
	
	@Override
	public void onClick(View v) {
		owner.startSearch();
	}

}
