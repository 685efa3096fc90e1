/*
 * Click handler for ResultGUI's previous-page button that moves back one page and redraws through
 * goPrevPage.
 */
package com.weldeno.gui;

import android.view.View;
import android.view.View.OnClickListener;

class PrevPageClickListener implements OnClickListener {

	final ResultGUI owner;
	
	PrevPageClickListener(ResultGUI gui) {
		owner = gui;
	}
	
	@Override
	public void onClick(View v) {
		owner.goPrevPage();
	}

}
