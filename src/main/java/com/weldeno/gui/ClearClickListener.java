/*
 * Click handler for MainGUI's logo that clears the search session and every input through
 * resetSearch.
 */
package com.weldeno.gui;

import android.view.View;
import android.view.View.OnClickListener;

class ClearClickListener implements OnClickListener {

	final MainGUI owner;
	
	ClearClickListener(MainGUI gui) {
		owner = gui;
	}
	
	@Override
	public void onClick(View v) {
		owner.resetSearch();
	}

}
