/*
 * Click handler for a MainGUI site link that fills in the address for the "tudou" id, which then
 * starts a search.
 */
package com.weldeno.gui;

import android.view.View;
import android.view.View.OnClickListener;

class TudouClickListener implements OnClickListener {

	final MainGUI owner;
	
	TudouClickListener(MainGUI gui) {
		owner = gui;
	}
	
	@Override
	public void onClick(View v) {
		owner.fillSiteUrl("tudou");
	}

}
