/*
 * Cancel handler for MainGUI's exit dialog; it does nothing, so only the dialog's own dismissal
 * happens.
 */
package com.weldeno.gui;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {

	final MainGUI owner;
	
	ExitCancelListener(MainGUI gui) {
		owner = gui;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
