/*
 * Drives ConfirmDialog through Robolectric's shadow dialogs: the test expects showConfirm to
 * return false at once without waiting for a choice, the OK button to set confirmed, the cancel
 * button to clear it, and showConfirm(false) to show only OK.
 */
package com.weldeno.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

	@Test
	public void okConfirmsAndCancelClears() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ConfirmDialog confirm = new ConfirmDialog(activity, "标题", "内容");

		assertFalse(confirm.showConfirm(true));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("标题", shadowOf(dialog).getTitle().toString());
		assertEquals("内容", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Dialog button listeners run through a message on the main looper, so it is idled before
		// confirmed is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(confirm.confirmed);

		confirm.showConfirm(true);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(confirm.confirmed);

		// A fresh dialog shown with false hides the negative button (GONE) and leaves only the
		// positive one.
		new ConfirmDialog(activity, "标题", "内容").showConfirm(false);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
	}

}
