/*
 * Click handler for ResultGUI's next-page button that moves forward one page and redraws through
 * goNextPage.
 */
package com.weldeno.gui;

import android.view.View;
import android.view.View.OnClickListener;

class NextPageClickListener implements OnClickListener {

	final ResultGUI owner;
	
	NextPageClickListener(ResultGUI gui) {
		owner = gui;
	}
	
	@Override
	public void onClick(View v) {
		owner.goNextPage();
	}

}
