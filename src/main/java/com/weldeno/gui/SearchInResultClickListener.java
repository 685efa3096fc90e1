/*
 * Click handler that re-filters the current results with MainGUI's keyword and mode and opens
 * ResultGUI, without crawling.
 */
package com.weldeno.gui;

import android.view.View;
import android.view.View.OnClickListener;

class SearchInResultClickListener implements OnClickListener {

	final MainGUI owner;
	
	SearchInResultClickListener(MainGUI gui) {
		owner = gui;
	}
	
	@Override
	public void onClick(View v) {
		owner.openResults();
	}

}
