/*
 * Ok handler for ConfirmDialog that sets the dialog's confirmed flag to true.
 */
package com.weldeno.gui;

import android.content.DialogInterface;

class ConfirmOkListener implements DialogInterface.OnClickListener {

	final ConfirmDialog dialog;
	
	ConfirmOkListener(ConfirmDialog dlg) {
		dialog = dlg;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.confirmed = true;
	}

}
