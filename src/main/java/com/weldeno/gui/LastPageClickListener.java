/*
 * Click handler for ResultGUI's last-page button that moves to the last page and redraws through
 * goLastPage.
 */
package com.weldeno.gui;

import android.view.View;
import android.view.View.OnClickListener;

class LastPageClickListener implements OnClickListener {

	final ResultGUI owner;
	
	LastPageClickListener(ResultGUI gui) {
		owner = gui;
	}
	
	@Override
	public void onClick(View v) {
		owner.goLastPage();
	}

}
