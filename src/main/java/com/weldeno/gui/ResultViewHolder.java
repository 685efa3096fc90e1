/*
 * Holds the four views of one result row so ResultAdapter can reuse an inflated row without
 * looking up its children again.
 */
package com.weldeno.gui;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ResultViewHolder {

	final ResultGUI owner;
	
	ResultViewHolder(ResultGUI gui) {
		owner = gui;
	}
	
	public LinearLayout bar;

	public ImageButton goButton;

	public TextView contentText;

	public TextView linkText;

}
