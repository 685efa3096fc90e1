/*
 * Click handler for ResultGUI's first-page button that moves to the first page and redraws through
 * goFirstPage.
 */
package com.weldeno.gui;

import android.view.View;
import android.view.View.OnClickListener;

class FirstPageClickListener implements OnClickListener {

	final ResultGUI owner;
	
	FirstPageClickListener(ResultGUI gui) {
		owner = gui;
	}
	
	@Override
	public void onClick(View v) {
		owner.goFirstPage();
	}

}
