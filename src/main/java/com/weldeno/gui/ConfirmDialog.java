/*
 * Builds an info-icon alert with a given title and message. showConfirm adds an Ok button and, on
 * request, a Cancel button, then creates and shows the alert. The two button listeners write true
 * or false into the package-visible confirmed flag.
 */
package com.weldeno.gui;

import android.app.AlertDialog;
import android.content.Context;

public class ConfirmDialog {

	private AlertDialog.Builder builder = null;

	boolean confirmed = false;

	public ConfirmDialog(Context context, String title, String msg) {

		builder = new AlertDialog.Builder(context);

		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(title);
		builder.setMessage(msg);

	}

	public boolean showConfirm(boolean showCancel) {
		
		builder.setPositiveButton("Ok", new ConfirmOkListener(this));
		
		if (showCancel) {
			builder.setNegativeButton("Cancel", new ConfirmCancelListener(this));
		}

		AlertDialog ad = builder.create();
		ad.show();
		
		return confirmed;

	}

}
