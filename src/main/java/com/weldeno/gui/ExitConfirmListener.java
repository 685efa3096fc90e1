/*
 * Confirm handler for MainGUI's exit dialog that finishes the MainGUI activity.
 */
package com.weldeno.gui;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {

	final MainGUI owner;
	
	ExitConfirmListener(MainGUI gui) {
		owner = gui;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.finish();
	}

}
