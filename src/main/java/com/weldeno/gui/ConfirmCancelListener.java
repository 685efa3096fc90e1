/*
 * Cancel handler for ConfirmDialog that sets the dialog's confirmed flag to false; the field is
 * reached as this.dialog because the onClick parameter has the same name.
 */
package com.weldeno.gui;

import android.content.DialogInterface;

class ConfirmCancelListener implements DialogInterface.OnClickListener {

	final ConfirmDialog dialog;
	
	ConfirmCancelListener(ConfirmDialog dlg) {
		dialog = dlg;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.confirmed = false;
	}

}
