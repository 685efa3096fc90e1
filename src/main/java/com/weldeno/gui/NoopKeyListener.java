/*
 * Key listener for MainGUI's address box that returns false for every key, so each key still
 * reaches the box's normal handling.
 */
package com.weldeno.gui;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

class NoopKeyListener implements OnKeyListener {

	final MainGUI owner;
	
	NoopKeyListener(MainGUI gui) {
		owner = gui;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}

}
